/*
 * Draws the widget card as two siblings. The first is a rounded box with a #FAFAFC default colour,
 * holding WidgetContent2Background as its content. The second is a clickable column whose content
 * is WidgetContent2Column. Habit, colour, progress and finished-day values arrive as Ref holders
 * and are passed on unchanged. Each nested lambda therefore reads a holder's element when it runs,
 * not a value copied at construction. checkInRecord, context and outer only pass through to the
 * column content.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import android.content.Context
import android.graphics.Color
import androidx.compose.runtime.Composer
import androidx.glance.CompositionLocalsKt
import androidx.glance.GlanceModifier
import androidx.glance.layout.BoxKt
import androidx.glance.layout.ColumnKt
import androidx.glance.layout.n_2
import com.velteria.ihabit.activity.ConfigurationWidgetActivity
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import common.CalendarFields
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import p1.c
import p1.d_2
import p1.h_2

class WidgetContent2(
    private val widgetWidth: Int,
    private val widgetHeight: Int,
    private val appWidgetId: Int,
    private val habit: Ref.ObjectRef<Habit>,
    private val backgroundColor: Ref.LongRef,
    private val progressValue: Ref.FloatRef,
    private val todayOfMonth: String,
    private val timestamp: Long,
    private val finishedDay: Ref.IntRef,
    private val context: Context,
    private val outer: VerticalPunchHabitWidget,
    private val checkInRecord: CheckInRecord,

    ) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Nothing is emitted only when changed and 11 equals 2 and composer.t() returns true; in
        // that case composer.y() runs instead.
        if ((changed and 11) != 2 || !composer.t()) {
            // widgetWidth and widgetHeight size the outer box through cornerRadiusCompatSimple
            // with a 20 dp radius. The background lambda gets only widgetWidth and progressValue,
            // so its fill height comes from its own calculation, not from widgetHeight.
            BoxKt.a(
                n_2.b(GlanceModifier).cornerRadiusCompatSimple(
                    context = composer.M(CompositionLocalsKt.b) as Context,
                    roundedDp = 20f,
                    defColor = Color.parseColor("#FAFAFC"),
                    w = widgetWidth,
                    h = widgetHeight
                ),
                androidx.glance.layout.a_2.f,
                androidx.compose.runtime.internal.a_2.b(
                    composer, -97751736, WidgetContent2Background(backgroundColor, widgetWidth, progressValue)
                ),
                composer,
                384,
                0
            )

            // A click on the column opens ConfigurationWidgetActivity with two parameters:
            // appWidgetId under WidgetKeys.appWidgetIdKey and habit.element.id under
            // WidgetKeys.habitIdKey. habit.element is dereferenced here during composition, so it
            // must already be set.
            ColumnKt.a(
                CalendarFields.clickableAction(
                    n_2.b(GlanceModifier),
                    h_2(
                        ConfigurationWidgetActivity::class.java, d_2.a(
                            c.b_2(WidgetKeys.appWidgetIdKey, appWidgetId),
                            c.b_2(WidgetKeys.habitIdKey, habit.element.id)
                        )
                    )
                ),
                0,
                1,
                androidx.compose.runtime.internal.a_2.b(
                    composer,
                    -868901840,
                    WidgetContent2Column(
                        habit,
                        todayOfMonth,
                        progressValue,
                        timestamp,
                        finishedDay,
                        context,
                        outer,
                        checkInRecord
                    )
                ),
                composer,
                3072,
                2
            )

        } else {
            composer.y()
        }
    }
}
