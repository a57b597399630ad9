/*
 * Fills the middle column of the row with two lines of text. The first is the habit title at 14sp,
 * and the second, after a 4-high spacer, is a 10sp line in text_666 formatted from
 * R.string.persisted_for_days.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import androidx.compose.runtime.Composer
import androidx.glance.layout.b_2
import androidx.glance.text.c
import androidx.glance.text.f_2
import com.velteria.ihabit.R
import com.velteria.ihabit.model.Habit
import kotlin.jvm.internal.Ref
import m0.o_2
import shared.GlanceHelpers
import u1.e_2

internal class WidgetContentTextColumnLambda(
    private val habit: Ref.ObjectRef<Habit>,
    private val timestamp: Long,
    private val finishedDay: Ref.IntRef
) : Function3<b_2, Composer, Int, Unit> {
    override fun invoke(columnScope: b_2, composer: Composer, i: Int) {
        // The title is read from the shared habit ref each time this runs, so it follows whatever
        // habit the ref currently holds.
        androidx.glance.text.TextKt.a(
            habit.element.title,
            columnScope.a(androidx.glance.GlanceModifier),
            f_2(
                null,
                o_2(GlanceHelpers.toSp(14)),
                c(700),
                null,
                0x00000079
            ),
            1,
            composer,
            0x00000C00,
            0x00000000
        )
        androidx.glance.layout.SpacerKt.a(
            androidx.glance.layout.n_2.d(androidx.glance.GlanceModifier, 4f),
            composer,
            0x00000000,
            0
        )
        // The context comes from the composition, not from a captured field. finishedDay is turned
        // into a String before formatting, so the resource's placeholder receives text: a
        // finishedDay of 12 passes "12".
        androidx.glance.text.TextKt.a(
            (composer.consume(androidx.glance.CompositionLocalsKt.b) as android.content.Context).getString(
                R.string.persisted_for_days,
                finishedDay.element.toString()
            ),
            null,
            f_2(e_2(R.color.text_666), o_2(GlanceHelpers.toSp(10)), null, null, 0x0000007C),
            0,
            composer,
            0,
            10
        )
    }
}
