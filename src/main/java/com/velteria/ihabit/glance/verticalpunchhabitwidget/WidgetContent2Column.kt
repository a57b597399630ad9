/*
 * Lays out the card's column from top to bottom. First comes a spacer, then a tappable punch image
 * and a spacer built from columnScope. Next is a rounded box in the habit colour holding the habit
 * icon, then the title, a persisted-days line and a closing spacer. Whether the habit is due on
 * todayOfMonth picks the image. Progress picks its tint. Tapping the image runs
 * VerticalPunchClickAction with the due flag, context, outer widget, check-in record and habit
 * holder. The habit, progress and finished-day values are read from their Ref holders on every
 * composition.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import android.content.Context
import android.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.w_2
import androidx.glance.AndroidResourceImageProvider
import androidx.glance.CompositionLocalsKt
import androidx.glance.GlanceModifier
import androidx.glance.ImageKt
import androidx.glance.g_2
import androidx.glance.layout.BoxKt
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.SpacerKt
import androidx.glance.layout.n_2
import androidx.glance.t_2
import androidx.glance.text.TextKt
import androidx.glance.text.c
import androidx.glance.text.f_2
import com.velteria.ihabit.R
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.HabitUtils
import common.CalendarFields
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import m0.o_2
import u1.d_2

class WidgetContent2Column(
    private val habit: Ref.ObjectRef<Habit>,
    private val todayOfMonth: String,
    private val progressValue: Ref.FloatRef,
    private val timestamp: Long,
    private val finishedDay: Ref.IntRef,
    private val context: Context,
    private val outer: VerticalPunchHabitWidget,
    private val checkInRecord: CheckInRecord

) : Lambda<Unit>(3), (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Unlike the other lambdas here, invoke checks no flags and has no else branch. Every call
        // emits the whole column.
        SpacerKt.a(n_2.d(GlanceModifier, 16f), composer, 0, 0)
        // --- Punch action button ---

        val isNeedPunchHabit = HabitUtils.isHabitDue(habit.element, todayOfMonth)
        // The variable holds an image provider. A due habit shows ic_item_habit_finished, and a
        // habit that is not due shows ic_widget_no_need_punch.
        val imageModifier =
            if (isNeedPunchHabit) {
                AndroidResourceImageProvider(R.mipmap.ic_item_habit_finished)
            } else {
                AndroidResourceImageProvider(R.mipmap.ic_widget_no_need_punch)
            }


        // The click action gets the same isNeedPunchHabit value that chose the icon, so the icon
        // and the tap handler share one due check.
        ImageKt.a(
            imageModifier,
            null,
            CalendarFields.clickable(
                CalendarFields.padding(n_2.d(n_2.f(GlanceModifier, 32f), 32f), 4f),
                VerticalPunchClickAction(
                    isNeedPunchHabit,
                    context,
                    outer,
                    checkInRecord,
                    habit
                ),
                composer
            ),
            0,
            if (progressValue.element == 1.0f) {
                // The tint is green only when progress equals exactly 1.0f. Any other value, such
                // as 0.999f or 1.2f, falls through to the grey #AAAAAA.
                g_2(t_2(d_2(w_2.b(Color.parseColor("#8AD088")))))
            } else {
                g_2(t_2(d_2(w_2.b(Color.parseColor("#AAAAAA")))))
            },
            composer,
            32824,
            8
        )


        // This spacer takes its modifier from columnScope, not from a fixed size. The icon box
        // that follows needs habit.element.color to be non-null and a string that Color.parseColor
        // accepts, such as #FF8800. Otherwise an exception is thrown while composing.
        SpacerKt.a(columnScope.a(GlanceModifier), composer, 0, 0)

        // --- Habit icon and text ---

        BoxKt.a(
            n_2.d(n_2.f(GlanceModifier, 32f), 32f).cornerRadiusCompatSimple(
                context = composer.M(CompositionLocalsKt.b) as Context,
                roundedDp = 16f,
                defColor = Color.parseColor(habit.element.color!!),
                w = 32,
                h = 32
            ),
            androidx.glance.layout.a_2.e,
            androidx.compose.runtime.internal.a_2.b(composer, -949995118, WidgetContent2IconText(habit)),
            composer,
            384,
            0
        )

        // The icon box above uses roundedDp 16 on a 32 by 32 size, half of each side.
        SpacerKt.a(n_2.d(GlanceModifier, 8f), composer, 0, 0)

        // The title is read from habit.element each time the column composes, so a new habit in
        // the holder shows its own title.
        TextKt.a(
            habit.element.title,
            n_2.c(GlanceModifier),
            f_2(null, o_2(CalendarFields.sp(14)), c(700), androidx.glance.text.d_2(3), 105),
            1,
            composer,
            3072,
            0
        )

        SpacerKt.a(n_2.d(GlanceModifier, 4f), composer, 0, 0)

        // The string is looked up through the Context read from the composer, not the context
        // field. finishedDay.element becomes the only format argument, so 12 is passed as "12".
        TextKt.a(
            (composer.M(CompositionLocalsKt.b) as Context).getString(
                R.string.persisted_for_days,
                "${finishedDay.element}"
            ),
            n_2.c(GlanceModifier),
            f_2(u1.e_2(R.color.text_666), o_2(CalendarFields.sp(10)), null, androidx.glance.text.d_2(3), 108),
            0,
            composer,
            0,
            8
        )

        SpacerKt.a(n_2.d(GlanceModifier, 12f), composer, 0, 0)
    }

}
