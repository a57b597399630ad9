/*
 * Builds the widget body from two parts. The first is a full-size rounded track in #FAFAFC with
 * radius 20, whose child is WidgetContentBackgroundLambda drawing the progress fill. The second is
 * a clickable Row that holds WidgetContentRowLambda's badge, texts and check-in image. The Ref
 * holders are passed down unchanged, so both children read the same habit, progress, color and
 * finished-day values at the moment they compose. The row's click action names
 * ConfigurationWidgetActivity and carries this widget's id and the habit's id.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import android.content.Context
import androidx.compose.runtime.Composer
import com.velteria.ihabit.activity.ConfigurationWidgetActivity
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import kotlin.jvm.internal.Ref
import p1.d_2
import p1.h_2
import shared.GlanceHelpers

/**
 * widgetWidth and widgetHeight size both the track bitmap and the fill. appWidgetId is used only
 * as a parameter of the row's click action.
 */
internal class WidgetContentBoxLambda(
    private val widgetWidth: Int,
    private val widgetHeight: Int,
    private val appWidgetId: Int,
    private val habit: Ref.ObjectRef<Habit>,
    private val progressValue: Ref.FloatRef,
    private val backgroundColor: Ref.IntRef,
    private val todayOfMonth: String,
    private val timestamp: Long,
    private val finishedDay: Ref.IntRef,
    private val context: Context,
    private val widget: HorizontalPunchHabitWidget,
    private val checkInRecord: CheckInRecord
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        if ((i and 0x0000000B) == 0x00000002 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The track always uses the full widgetWidth by widgetHeight bitmap, whatever the
            // progress. Only the nested fill built by WidgetContentBackgroundLambda scales with
            // progressValue.
            androidx.glance.layout.BoxKt.a(
                cornerRadiusCompatSimple(
                    androidx.glance.layout.n_2.b(androidx.glance.GlanceModifier),
                    composer.consume(androidx.glance.CompositionLocalsKt.b) as android.content.Context,
                    20,
                    android.graphics.Color.parseColor("#FAFAFC"),
                    widgetWidth,
                    widgetHeight
                ),
                null,
                androidx.compose.runtime.internal.a_2.b(
                    composer,
                    -161966822,
                    WidgetContentBackgroundLambda(
                        widgetWidth,
                        progressValue,
                        backgroundColor,
                        widgetHeight
                    )
                ),
                composer,
                0x00000180,
                0x00000002
            )
            // The row height is widgetHeight converted to a float, and 16 is passed to
            // GlanceHelpers.paddingWithDefaults. habit.element.id is read at composition, so the
            // habit ref must already hold a habit or this throws.
            androidx.glance.layout.RowKt.a(
                GlanceHelpers.clickableWithAction(
                    GlanceHelpers.paddingWithDefaults(
                        androidx.glance.layout.n_2.d(
                            androidx.glance.layout.n_2.c(androidx.glance.GlanceModifier),
                            widgetHeight.toFloat()
                        ),
                        16,
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    ),
                    h_2(
                        ConfigurationWidgetActivity::class.java,
                        d_2.a(
                            p1.c.b_2(
                                HorizontalPunchWidgetKeys.appWidgetIdKey,
                                appWidgetId
                            ),
                            p1.c.b_2(
                                HorizontalPunchWidgetKeys.habitIdKey,
                                habit.element.id
                            )
                        )
                    )
                ),
                0,
                1,
                androidx.compose.runtime.internal.a_2.b(
                    composer,
                    -1833421996,
                    WidgetContentRowLambda(
                        habit,
                        todayOfMonth,
                        progressValue,
                        timestamp,
                        finishedDay,
                        context,
                        widget,
                        checkInRecord
                    )
                ),
                composer,
                0x00000C00,
                0x00000002
            )
        }
    }
}
