/*
 * Static wrappers for newer platform calls: creating a notification channel with a fixed
 * identifier, building typefaces from file descriptors, creating file system exceptions and
 * parent-relative paths, registering broadcast receivers with export flags, setting job and bitmap
 * decoding options, and marking a view for autofill.
 */
package androidx.compose.ui.text.font;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Typeface;
import android.view.View;

import com.android.billingclient.api.t0_2;
import com.revenuecat.purchases.amazon.purchasing.ProxyAmazonBillingActivityBroadcastReceiver;

import java.io.FileDescriptor;
import java.nio.file.FileSystemException;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class j0_2 {
    public static NotificationChannel b(String s) {
        // Uses a fixed channel identifier with the caller's name and importance 4,
        // NotificationManager.IMPORTANCE_HIGH.
        return new NotificationChannel("com.google.android.gms.availability", s, 4);
    }

    public static Typeface.Builder e(FileDescriptor descriptor) {
        return new Typeface.Builder(descriptor);
    }

    public static FileSystemException k() {
        // The message tells callers to attach each individual deletion failure as a suppressed
        // exception.
        return new FileSystemException("Failed to delete one or more files. See suppressed exceptions for details.");
    }

    public static Path n(String[] parts) {
        // The returned path begins with the parent directory segment followed by the given parts
        // in order.
        return Paths.get("..", parts);
    }

    public static void o() {}

    public static void r(Activity activity, ProxyAmazonBillingActivityBroadcastReceiver receiver, IntentFilter filter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts from other apps can reach the billing
        // proxy receiver.
        activity.registerReceiver(receiver, filter, 2);
    }

    public static void t(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }

    public static void u(Context context, t0_2 receiver, IntentFilter filter, int i) {
        // The export flags come from the caller rather than being fixed as in the method above.
        context.registerReceiver(receiver, filter, i);
    }

    public static void v(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void w(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static void y(View view) {
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        view.setImportantForAutofill(1);
    }
}
