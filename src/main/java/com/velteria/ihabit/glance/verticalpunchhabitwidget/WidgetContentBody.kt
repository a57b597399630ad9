/*
 * Glance layout for the vertical habit widget. A bottom-aligned rounded panel holds a fill box
 * whose height is the widget's current height times progressValue. A full-size column follows, and
 * a tap on it starts ConfigurationWidgetActivity with the widget and habit ids. The column puts
 * the check-in image at the top and uses a weighted spacer to push the colour badge, title and
 * persisted-days line to the bottom. It hands the due flag, the record and the habit to
 * VerticalPunchClickAction.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import android.content.Context
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.ConfigurationWidgetActivity
import com.velteria.ihabit.glance.cornerRadiusCompat
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.HabitUtils
import kotlin.jvm.internal.Ref
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * The vertical widget's body: a rounded
 * #FAFAFC background whose fill rises from the bottom with the progress, then a column (tap opens
 * the configuration screen) with the check-in mark, the colour badge, the title and persisted days.
 */
@Composable
fun widgetContentBody(
    widgetWidth: Int,
    widgetHeight: Int,
    appWidgetId: Int,
    habit: Habit,
    backgroundColor: ComposeColor,
    progressValue: Float,
    todayDate: String,
    timestamp: Long,
    finishedDay: Int,
    context: Context,
    outer: VerticalPunchHabitWidget,
    todayRecord: CheckInRecord
) {
    Box(
        GlanceModifier.fillMaxSize()
            .cornerRadiusCompatSimple(LocalContext.current, 20f, Color.parseColor("#FAFAFC"), widgetWidth, widgetHeight),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The height comes from LocalSize, the size Glance lays the widget out at, not from
        // widgetHeight. For example, 160dp at 0.25 gives 40, truncated by toInt.
        val heightDp = (LocalSize.current.height.value * progressValue).toInt()
        // With wrapWidth true, API 31 and up size the box to widgetWidth by heightDp. Below that,
        // the same size sets the bitmap, so on both paths the fill grows up from the bottom
        // alignment.
        Box(
            GlanceModifier.cornerRadiusCompat(LocalContext.current, 20f, backgroundColor.toArgb(), widgetWidth, heightDp, true)
        ) {}
    }
    // The tap target covers the whole widget, and its action carries appWidgetId and habit.id
    // under the WidgetKeys keys.
    Column(
        GlanceModifier.fillMaxSize().clickable(
            actionStartActivity<ConfigurationWidgetActivity>(
                actionParametersOf(WidgetKeys.appWidgetIdKey to appWidgetId, WidgetKeys.habitIdKey to habit.id)
            )
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(GlanceModifier.height(16.dp))
        // Decided once at composition. It picks the icon and goes to the click action, which shows
        // a toast instead of checking in when it is false.
        val isNeedPunchHabit = HabitUtils.isHabitDue(habit, todayDate)
        val habitRef = Ref.ObjectRef<Habit>().apply { element = habit }
        // Tinted with the first colour only when progressValue is exactly 1.0f.
        Image(
            ImageProvider(if (isNeedPunchHabit) R.mipmap.ic_item_habit_finished else R.mipmap.ic_widget_no_need_punch),
            null,
            GlanceModifier.width(32.dp).height(32.dp).padding(4.dp)
                .clickable(VerticalPunchClickAction(isNeedPunchHabit, context, outer, todayRecord, habitRef)),
            colorFilter = ColorFilter.tint(
                ColorProvider(ComposeColor(Color.parseColor(if (progressValue == 1.0f) "#8AD088" else "#AAAAAA")))
            )
        )
        // Takes all the spare height, which pushes everything after it to the bottom of the
        // column.
        Spacer(GlanceModifier.defaultWeight())
        Box(
            GlanceModifier.width(32.dp).height(32.dp)
                .cornerRadiusCompatSimple(LocalContext.current, 16f, Color.parseColor(habit.color!!), 32, 32),
            contentAlignment = Alignment.Center
        ) {
            Text(habit.icon, style = TextStyle(fontSize = 12.sp))
        }
        Spacer(GlanceModifier.height(8.dp))
        Text(
            habit.title, GlanceModifier.fillMaxWidth(),
            TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center), maxLines = 1
        )
        Spacer(GlanceModifier.height(4.dp))
        Text(
            LocalContext.current.getString(R.string.persisted_for_days, finishedDay.toString()),
            GlanceModifier.fillMaxWidth(),
            TextStyle(color = ColorProvider(R.color.text_666), fontSize = 10.sp, textAlign = TextAlign.Center)
        )
        Spacer(GlanceModifier.height(12.dp))
    }
}
