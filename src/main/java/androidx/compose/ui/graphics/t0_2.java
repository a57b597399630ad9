/*
 * Static one-line wrappers around newer platform calls: reading a window's top-left rounded
 * corner, marking a job expedited, attaching a render effect to a render node and setting a link
 * URI on content info.
 */
package androidx.compose.ui.graphics;

import android.app.job.JobInfo;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class t0_2 {
    public static RoundedCorner f(WindowInsets insets) {
        // Position 0 is RoundedCorner.POSITION_TOP_LEFT; the result is null when the display
        // reports no such corner.
        return insets.getRoundedCorner(0);
    }

    public static void i(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void j(RenderNode node, RenderEffect effect) {
        node.setRenderEffect(effect);
    }

    public static void k(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
