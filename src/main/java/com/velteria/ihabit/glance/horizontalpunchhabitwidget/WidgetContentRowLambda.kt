/*
 * Lays out one horizontal row in order. It starts with a 32 by 32 rounded badge in the habit's
 * color that holds the icon, then an 8-wide spacer and a text column built with a modifier from
 * the row scope. It ends with a 32 by 32 clickable check-in image and a 12-wide spacer. The image
 * and its click action both depend on HabitUtils.isHabitDue for today's day of month. The image
 * tint depends on whether the shared progress is exactly 1.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.w_2
import androidx.glance.g_2
import androidx.glance.layout.l_2
import androidx.glance.t_2
import com.velteria.ihabit.R
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.HabitUtils
import kotlin.jvm.internal.Ref
import shared.GlanceHelpers
import u1.d_2

internal class WidgetContentRowLambda(
    private val habit: Ref.ObjectRef<Habit>,
    private val todayOfMonth: String,
    private val progressValue: Ref.FloatRef,
    private val timestamp: Long,
    private val finishedDay: Ref.IntRef,
    private val context: Context,
    private val widget: HorizontalPunchHabitWidget,
    private val checkInRecord: CheckInRecord
) : Function3<l_2, Composer, Int, Unit> {
    /**
     * There is no skip check here, unlike the other lambdas, so every invocation emits all five
     * children, and i is unused.
     */
    override fun invoke(rowScope: l_2, composer: Composer, i: Int) {
        // The habit's color must be non-null and accepted by Color.parseColor. Otherwise `!!` or
        // parseColor throws and the row fails to compose. The bitmap is 32 by 32 with a radius of
        // 16, half its side.
        androidx.glance.layout.BoxKt.a(
            cornerRadiusCompatSimple(
                androidx.glance.layout.n_2.d(
                    androidx.glance.layout.n_2.f(androidx.glance.GlanceModifier, 32f),
                    32f
                ),
                composer.consume(androidx.glance.CompositionLocalsKt.b) as android.content.Context,
                16,
                android.graphics.Color.parseColor(habit.element.color!!),
                32,
                32
            ),
            androidx.glance.layout.a_2.e,
            androidx.compose.runtime.internal.a_2.b(
                composer,
                -1914515274,
                WidgetContentIconLambda(habit)
            ),
            composer,
            0x00000180,
            0
        )
        androidx.glance.layout.SpacerKt.a(
            androidx.glance.layout.n_2.f(androidx.glance.GlanceModifier, 8f),
            composer,
            0x00000000,
            0
        )
        // The habit ref, timestamp and finishedDay are forwarded to WidgetContentTextColumnLambda,
        // which reads the title and day count from them.
        androidx.glance.layout.ColumnKt.a(
            rowScope.a(androidx.glance.GlanceModifier),
            0,
            0,
            androidx.compose.runtime.internal.a_2.b(
                composer,
                646044574,
                WidgetContentTextColumnLambda(habit, timestamp, finishedDay)
            ),
            composer,
            0x00000C00,
            0x00000006
        )
        // isDue selects the image and is also passed first to HorizontalPunchClickAction, so the
        // shown image and the action's input always come from the same check. A due habit shows
        // ic_item_habit_finished; any other result shows ic_widget_no_need_punch.
        val isDue = HabitUtils.isHabitDue(habit.element, todayOfMonth)
        val checkmarkImage = if (isDue) {
            R.mipmap.ic_item_habit_finished
        } else {
            R.mipmap.ic_widget_no_need_punch
        }
        val image = androidx.glance.a_2(checkmarkImage)
        // The action receives the shared habit ref rather than the habit itself, together with
        // context, widget and checkInRecord. The 32 by 32 box gets padding 4 around the image.
        val modifier = GlanceHelpers.clickable(
           GlanceHelpers.padding(
                androidx.glance.layout.n_2.d(
                    androidx.glance.layout.n_2.f(androidx.glance.GlanceModifier, 32f),
                    32f
                ),
                4
           ),
           HorizontalPunchClickAction(
               isDue,
               context,
               widget,
               checkInRecord,
               habit
           ),
           composer
        )
        // This is an exact float comparison: a progress of 1.0f tints the image #8AD088. Any other
        // value tints it #AAAAAA, including 0.999f and values above 1.
        val color = if (progressValue.element == 1.0f) {
            g_2(t_2(d_2(w_2.b(android.graphics.Color.parseColor("#8AD088")))))
        } else {
            g_2(t_2(d_2(w_2.b(android.graphics.Color.parseColor("#AAAAAA")))))
        }
        androidx.glance.ImageKt.a(
            image,
            null,
            modifier,
            0,
            color,
            composer,
            0x00008038,
            0x00000008
        )
        // Ends the row with 12 of width after the check-in image.
        androidx.glance.layout.SpacerKt.a(
            androidx.glance.layout.n_2.f(androidx.glance.GlanceModifier, 12f),
            composer,
            0x00000000,
            0
        )
    }
}
