/*
 * Static one-line wrappers for content info and view translation: building content info from clip
 * data and a source, reading the top-right rounded corner, and creating or reading translation
 * values.
 */
package androidx.compose.ui.graphics;

import android.content.ClipData;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public final class u0_2 {
    public static ContentInfo.Builder c(ClipData data, int i) {
        return new ContentInfo.Builder(data, i);
    }

    public static RoundedCorner e(WindowInsets insets) {
        // Position 1 is RoundedCorner.POSITION_TOP_RIGHT; null when no such corner exists.
        return insets.getRoundedCorner(1);
    }

    public static TranslationResponseValue g(ViewTranslationResponse response) {
        // Reads the value under the same text key that the request builder helper writes, so both
        // keys must stay equal.
        return response.getValue("android:text");
    }

    public static ViewTranslationRequest.Builder h(AutofillId id, long l) {
        return new ViewTranslationRequest.Builder(id, l);
    }
}
