/*
 * Static wrappers that create a file system exception from a message, clear a decoder's output
 * config, and clip a rectangle out of a canvas.
 */
package androidx.compose.ui.text.font;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.nio.file.FileSystemException;

public final class k0_2 {
    public static FileSystemException k(String s) {
        return new FileSystemException(s);
    }

    public static void u() {}

    public static void w(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void x(Canvas canvas, RectF rect) {
        // Removes the rectangle from the current clip, so later drawing inside it is discarded.
        canvas.clipOutRect(rect);
    }
}
