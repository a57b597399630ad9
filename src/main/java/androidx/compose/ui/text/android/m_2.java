/*
 * Static wrappers for newer platform options: creating precomputed text parameters from a paint,
 * marking a job important while foreground, choosing a decoder allocator, and toggling fallback
 * line spacing.
 */
package androidx.compose.ui.text.android;

import android.app.job.JobInfo;
import android.graphics.ImageDecoder;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class m_2 {
    public static PrecomputedText.Params.Builder g(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static void j(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void k(ImageDecoder decoder) {
        // 1 is ImageDecoder.ALLOCATOR_SOFTWARE, so decoded bitmaps are kept in software memory.
        decoder.setAllocator(1);
    }

    public static void l(StaticLayout.Builder builder, boolean z) {
        builder.setUseLineSpacingFromFallbacks(z);
    }
}
