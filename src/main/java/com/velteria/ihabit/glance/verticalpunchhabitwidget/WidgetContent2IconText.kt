/*
 * Renders the habit's icon string as one text with a size of sp(12). WidgetContent2Column uses it
 * as the content of the coloured rounded box.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import androidx.compose.runtime.Composer
import androidx.glance.text.TextKt
import androidx.glance.text.f_2
import com.velteria.ihabit.model.Habit
import common.CalendarFields
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import m0.o_2

class WidgetContent2IconText(
    private val habit: Ref.ObjectRef<Habit>

) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Emission is skipped only when changed and 11 equals 2 and composer.t() is true. For
        // example, changed = 0 always renders.
        if ((changed and 11) != 2 || !composer.t()) {
            // habit.element.icon is read at composition time, so a new element placed in the
            // shared holder appears the next time this lambda runs.
            TextKt.a(
                habit.element.icon,
                null,
                f_2(null, o_2(CalendarFields.sp(12)), null, null, 125),
                0,
                composer,
                384,
                10
            )

        } else {
            composer.y()
        }
    }

}
