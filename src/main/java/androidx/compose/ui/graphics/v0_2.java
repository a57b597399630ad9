/*
 * Static setters for content info flags and extras, and for placing a translation value on a view
 * translation request builder.
 */
package androidx.compose.ui.graphics;

import android.os.Bundle;
import android.view.ContentInfo;
import android.view.translation.TranslationRequestValue;
import android.view.translation.ViewTranslationRequest;

public final class v0_2 {
    public static void k() {}

    public static void m(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void n(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void p(ViewTranslationRequest.Builder builder, TranslationRequestValue value) {
        // Stores under the text key that the response reader helper looks up; changing one side
        // alone breaks the lookup.
        builder.setValue("android:text", value);
    }
}
