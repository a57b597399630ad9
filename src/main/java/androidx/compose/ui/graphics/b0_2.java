/*
 * One tagged object serving three callback interfaces: the integer tag picks which cast is applied
 * to the wrapped object, so a tag that does not match the object's real type fails with a
 * ClassCastException. The color path either applies a platform RGB color space's transfer function
 * or inverts a parametric one, and the touch listener adjusts a text field view's accessibility
 * importance.
 */
package androidx.compose.ui.graphics;

import android.graphics.ColorSpace;
import android.view.View;
import android.widget.TextView;

import java.util.WeakHashMap;

public final class b0_2 implements androidx.compose.ui.graphics.colorspace.j_2, guard.SyncGuard.Section, accessibility.TouchExplorationListener {
    public final int a;
    public final Object b;

    public b0_2(int i, Object o) {
        a = i;
        b = o;
    }

    // The kind tag passed to the constructor selects which wrapped object is used.
    @Override
    public final Object run() {
        int a = this.a;
        Object b = this.b;
        // Tag 2 treats the object as a cleaner; any other tag treats it as an upload task.
        switch (a) {
            case 2:
                return ((cleanup.Cleaner) b).clean();
            default:
                {
                    upload.UploadTask task = (upload.UploadTask) b;
                    // Loads the stored routes once and schedules each of them with the same
                    // argument; an empty store schedules nothing.
                    for (route.Route item : task.store.loadRoutes()) {
                        task.scheduler.schedule(item, 1);
                    }
                    return null;
                }
        }
    }

    @Override
    public final double d(double x) {
        int a = this.a;
        Object b = this.b;
        switch (a) {
            case 0:
                // Tag 0 delegates to the platform color space's EOTF; any other tag uses the
                // parametric inverse below.
                return ((ColorSpace.Rgb) (ColorSpace) b).getEotf().applyAsDouble(x);
            default:
                {
                    // Inverse of the parametric transfer function.
                    androidx.compose.ui.graphics.colorspace.q_2 params = (androidx.compose.ui.graphics.colorspace.q_2) b;
                    double paramB = params.b;
                    double paramE = params.e;
                    double paramD = params.d;
                    // Above the threshold e*d the power branch applies, below it the linear one:
                    // with a=2, b=1, c=0, d=0.5, e=0.2 the threshold is 0.1, so x=0.25 gives
                    // (0.5-0)/1=0.5 and x=0.05 gives 0.05/0.5=0.1.
                    return x >= paramE * paramD ? (Math.pow(x, 1.0 / params.a) - params.c) / paramB : x / paramD;
                }
        }
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        com.google.android.material.textfield.k_2 b = (com.google.android.material.textfield.k_2) this.b;
        TextView h = b.h;
        if (h != null) {
            int inputType = h.getInputType();
            int i = 1;
            // Continues only when the input type is 0, which skips the change for text-entry
            // views.
            if ((inputType != 0 ? 1 : 0) == 0) {
                // Uses View.IMPORTANT_FOR_ACCESSIBILITY_NO (2) while touch exploration is on,
                // otherwise IMPORTANT_FOR_ACCESSIBILITY_YES (1).
                int mode = z ? 2 : i;
                WeakHashMap<View, androidx.core.view.r0_2> views = androidx.core.view.i0_2.a;
                b.d.setImportantForAccessibility(mode);
            }
        }
    }
}
