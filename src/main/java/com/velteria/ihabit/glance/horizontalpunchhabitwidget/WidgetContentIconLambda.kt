/*
 * Renders the habit's icon string as 12sp text; it is used as the child of the colored badge in
 * WidgetContentRowLambda.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import androidx.compose.runtime.Composer
import androidx.glance.text.f_2
import com.velteria.ihabit.model.Habit
import kotlin.jvm.internal.Ref
import m0.o_2
import shared.GlanceHelpers

internal class WidgetContentIconLambda(private val habit: Ref.ObjectRef<Habit>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        if ((i and 0x0000000B) == 0x00000002 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // habit.element is read when this runs, so the text shows whatever habit the shared
            // ref holds at that moment.
            androidx.glance.text.TextKt.a(
                habit.element.icon,
                null,
                f_2(null, o_2(GlanceHelpers.toSp(12)), null, null, 125),
                0,
                composer,
                0x00000180,
                10
            )
        }
    }
}
