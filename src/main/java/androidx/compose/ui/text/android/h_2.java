/*
 * Static wrappers that set system window and gesture insets on a WindowInsets builder, and record
 * styleable attribute data on coordinator and pager views for layout inspection.
 */
package androidx.compose.ui.text.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

public final class h_2 {
    public static void m(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void n(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet set, TypedArray array, int i) {
        // Passes 0 as the default style attribute and the caller's value as the default style
        // resource.
        layout.saveAttributeDataForStyleable(context, styleable, set, array, 0, i);
    }

    public static void o(ViewPager2 pager, Context context, int[] styleable, AttributeSet set, TypedArray array) {
        // Both the default style attribute and the default style resource are fixed at 0 here.
        pager.saveAttributeDataForStyleable(context, styleable, set, array, 0, 0);
    }

    public static void q(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
