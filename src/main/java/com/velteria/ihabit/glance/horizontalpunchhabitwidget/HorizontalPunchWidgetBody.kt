/*
 * Glance layout for the horizontal habit widget. Two boxes make the background: a full-size
 * rounded panel and a rounded fill whose width follows progressValue. After them comes a row whose
 * tap starts ConfigurationWidgetActivity with the widget id and habit id. Inside the row, the
 * check-in image picks its icon by whether the habit is due today and hands that flag, the record
 * and the habit to HorizontalPunchClickAction, which does the check-in.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import android.content.Context
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.ConfigurationWidgetActivity
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.HabitUtils
import kotlin.jvm.internal.Ref
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * The horizontal widget's body: a rounded
 * #FAFAFC background with the progress fill, then a row (tap opens the configuration screen) with
 * the colour badge, the title and persisted days, and the check-in mark.
 */
@Composable
fun HorizontalPunchWidgetBody(
    widgetWidth: Int,
    widgetHeight: Int,
    appWidgetId: Int,
    habit: Habit,
    progressValue: Float,
    backgroundColor: Int,
    todayDate: String,
    timestamp: Long,
    finishedDay: Int,
    context: Context,
    widget: HorizontalPunchHabitWidget,
    checkInRecord: CheckInRecord
) {
    Box(
        GlanceModifier.fillMaxSize()
            .cornerRadiusCompatSimple(LocalContext.current, 20f, Color.parseColor("#FAFAFC"), widgetWidth, widgetHeight)
    ) {
        // The fill's width is the widget width scaled by progress, used both as the layout width
        // and as the bitmap width below API 31. For example, 300dp at 0.4 gives 120dp.
        Box(
            GlanceModifier.width((widgetWidth * progressValue).dp).fillMaxHeight().cornerRadiusCompatSimple(
                LocalContext.current, 20f, backgroundColor, (widgetWidth * progressValue).toInt(), widgetHeight
            )
        ) {}
    }
    // The row spans the widget's full width and height, and its action carries appWidgetId and
    // habit.id under the HorizontalPunchWidgetKeys keys.
    Row(
        GlanceModifier.fillMaxWidth().height(widgetHeight.dp).padding(start = 16.dp).clickable(
            actionStartActivity<ConfigurationWidgetActivity>(
                actionParametersOf(
                    HorizontalPunchWidgetKeys.appWidgetIdKey to appWidgetId,
                    HorizontalPunchWidgetKeys.habitIdKey to habit.id
                )
            )
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // habit.color must be a string that Color.parseColor accepts, and a null colour throws on
        // the !!.
        Box(
            GlanceModifier.width(32.dp).height(32.dp)
                .cornerRadiusCompatSimple(LocalContext.current, 16f, Color.parseColor(habit.color!!), 32, 32),
            contentAlignment = Alignment.Center
        ) {
            Text(habit.icon, style = TextStyle(fontSize = 12.sp))
        }
        Spacer(GlanceModifier.width(8.dp))
        // defaultWeight lets the text column take whatever width the badge, mark and spacers
        // leave.
        Column(GlanceModifier.defaultWeight()) {
            Text(
                habit.title, GlanceModifier.defaultWeight(),
                TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold), maxLines = 1
            )
            Spacer(GlanceModifier.height(4.dp))
            Text(
                LocalContext.current.getString(R.string.persisted_for_days, finishedDay.toString()),
                style = TextStyle(color = ColorProvider(R.color.text_666), fontSize = 10.sp)
            )
        }
        // Whether the habit is due is fixed at composition, and the image and the click action
        // both use this one value.
        val isDue = HabitUtils.isHabitDue(habit, todayDate)
        val habitRef = Ref.ObjectRef<Habit>().apply { element = habit }
        // The tint uses the first colour only when progressValue is exactly 1.0f. Any smaller
        // share gets the second colour.
        Image(
            ImageProvider(if (isDue) R.mipmap.ic_item_habit_finished else R.mipmap.ic_widget_no_need_punch),
            null,
            GlanceModifier.width(32.dp).height(32.dp).padding(4.dp)
                .clickable(HorizontalPunchClickAction(isDue, context, widget, checkInRecord, habitRef)),
            colorFilter = ColorFilter.tint(
                ColorProvider(ComposeColor(Color.parseColor(if (progressValue == 1.0f) "#8AD088" else "#AAAAAA")))
            )
        )
        Spacer(GlanceModifier.width(12.dp))
    }
}
