/*
 * Renders one widget instance's body: when called with a composer and flags, it reads a value from
 * the composer, casts it to Long and passes it with the stored context and GlanceId to
 * VerticalPunchHabitWidget.widgetContent.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.glance.CompositionLocalsKt
import androidx.glance.GlanceId
import kotlin.jvm.internal.Lambda

class ProvideGlanceLambda(
    private val outer: VerticalPunchHabitWidget,
    private val context: Context,
    private val id: GlanceId
) : Lambda<Unit>(2), (Composer, Int) -> Unit{

    override fun invoke(composer: Composer, changed: Int) {
        // Both parts must hold for the else branch: changed = 2 gives 2 and 11 = 2, then
        // composer.t() decides. changed = 0 gives 0 and 11 = 0, so it always renders.
        if ((changed and 11) != 2 || !composer.t()) {
            composer.e(-534706435)
            val now = (composer.M(CompositionLocalsKt.c_3) as Long)
            composer.I()
            outer.widgetContent(context, id, now, composer, 72)
        } else {
            composer.y()
        }
    }
}
