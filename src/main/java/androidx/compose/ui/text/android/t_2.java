/*
 * Static wrappers for newer platform calls: opening a typed image stream from a content URI,
 * copying window insets into a builder and setting stable insets, turning off status bar contrast
 * enforcement, recording styleable data and enabling TLS session tickets.
 */
package androidx.compose.ui.text.android;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.net.Uri;
import android.net.ssl.SSLSockets;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.FileNotFoundException;

import javax.net.ssl.SSLSocket;

public final class t_2 {
    public static AssetFileDescriptor a(ContentResolver resolver, Uri uri, Bundle bundle) throws FileNotFoundException {
        // Requests any image MIME type with no cancellation signal; throws FileNotFoundException
        // when the provider offers no matching stream.
        return resolver.openTypedAssetFile(uri, "image/*", bundle, null);
    }

    public static WindowInsets.Builder c(WindowInsets insets) {
        // Starts the builder from the given insets so only values set afterwards differ from the
        // original.
        return new WindowInsets.Builder(insets);
    }

    public static void h(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static void i(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void j(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet set, TypedArray array, int i) {
        // Unlike the inset helper class's variant, the caller's value goes to the default style
        // attribute and the default style resource is 0.
        layout.saveAttributeDataForStyleable(context, styleable, set, array, i, 0);
    }

    public static void k(SSLSocket socket) {
        // Turns session tickets on for this socket only.
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
