package com.velteria.ihabit.glance.monthwidget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R
import com.velteria.ihabit.glance.cornerRadiusCompat
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import java.util.Calendar

class HabitMonthWidget : GlanceAppWidget() {

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The timestamp in widget state also controls whether the icon is shown. Updating it
            // redraws the widget.
            WidgetContent(context, id, currentState<Long>())
        }
    }

    @Composable
    private fun WidgetContent(context: Context, glanceId: GlanceId, timestamp: Long) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)
        // Without a habit bound to this widget, nothing is drawn.
        var habit: Habit = HabitUtils.getWidgetHabit(context, appWidgetId) ?: return

        val calendar = DateUtil.getCalendar()
        // Moving to day 1 makes indexOfWeek the first column of the month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // Offset of the first day of the month inside its week
        val indexOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.firstDayOfWeek + 7) % 7
        val monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Ceiling of the cell count over 7. For example, indexOfWeek 3 and 31 days give (3 + 31 +
        // 6) / 7 = 5 rows.
        val rows = (indexOfWeek + monthDays + 6) / 7
        val checkInRecordList = HabitUtils.getCheckInRecordList(context, habit)
        val colorList = HabitUtils.getColorList(habit)

        Column(modifier = GlanceModifier.fillMaxSize()) {
            Row(
                modifier = GlanceModifier.fillMaxWidth().wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // habit.color must be non-null and parseable, or this throws.
                Box(
                    modifier = GlanceModifier.width(24.dp).height(24.dp)
                        .cornerRadiusCompatSimple(LocalContext.current, 12f, Color.parseColor(habit.color!!), 24, 24),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = if (timestamp > 0L) habit.icon else "",
                        style = TextStyle(fontSize = 12.sp)
                    )
                }
                Spacer(modifier = GlanceModifier.width(8.dp))
                Text(
                    text = habit.title,
                    modifier = GlanceModifier.defaultWeight(),
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                )
            }
            Spacer(modifier = GlanceModifier.height(8.dp))
            Row(modifier = GlanceModifier.fillMaxWidth().wrapContentHeight()) {
                DateUtil.getWeekDayNames(context).forEach { weekDay ->
                    Text(
                        text = weekDay,
                        modifier = GlanceModifier.defaultWeight(),
                        style = TextStyle(fontSize = 12.sp, textAlign = TextAlign.Center)
                    )
                }
            }
            Spacer(modifier = GlanceModifier.height(8.dp))
            // Running cell counter shared by every row. Rows must be composed in order, once each,
            // or cells get the wrong dates.
            var dateIndex = 0
            val todayOfMonth = DateUtil.getCalendar().get(Calendar.DAY_OF_MONTH)
            // Once set, this stays true for all later cells, because cells run in date order and
            // later dates are also past the end.
            var isHabitExpired = false
            LazyColumn(modifier = GlanceModifier.fillMaxSize()) {
                items(rows) {
                    Row(
                        modifier = GlanceModifier.fillMaxWidth().padding(top = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // One cell per weekday name, the same list as the header, so columns line
                        // up. The row math above assumes this list has 7 entries.
                        DateUtil.getWeekDayNames(context).forEach { _ ->
                            var targetDate = ""
                            // -1 marks padding cells before or after the month. The branch at 158
                            // relies on it.
                            var targetDayOfMonth = -1
                            // Only cells inside the month get a date
                            if (dateIndex >= indexOfWeek && dateIndex <= indexOfWeek + monthDays - 1) {
                                // Reuses the month calendar set to day 1 above. For example,
                                // indexOfWeek 3 and dateIndex 3 give day 1.
                                calendar.set(Calendar.DAY_OF_MONTH, dateIndex - indexOfWeek + 1)
                                targetDate = DateUtil.formatDate(calendar.timeInMillis, "yyyy-MM-dd")
                                targetDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                                if (!isHabitExpired) {
                                    // Expired once the date lies after the start of the habit's end day
                                    isHabitExpired = if (habit.endTime <= 0L) {
                                        false
                                    } else {
                                        val endCalendar = DateUtil.getCalendar()
                                        endCalendar.timeInMillis = habit.endTime
                                        endCalendar.set(Calendar.HOUR_OF_DAY, 0)
                                        endCalendar.set(Calendar.MINUTE, 0)
                                        endCalendar.set(Calendar.SECOND, 0)
                                        DateUtil.parseDate(targetDate) - endCalendar.timeInMillis > 0L
                                    }
                                }
                            }
                            var hasDatePunched = false
                            // Padding cells have an empty date, so they skip the punch lookup and
                            // use rate 0.0.
                            val rate = if (!TextUtils.isEmpty(targetDate)) {
                                val pair = HabitUtils.getPunchInfo(targetDate, habit, checkInRecordList)
                                hasDatePunched = pair.first
                                pair.second
                            } else {
                                0.0
                            }
                            // A punched day takes its color from the completion rate. Unpunched
                            // earlier days get the darker grey, today and later the lighter one,
                            // and padding cells are transparent.
                            val color = if (dateIndex >= indexOfWeek && dateIndex <= indexOfWeek + monthDays - 1) {
                                if (hasDatePunched) {
                                    ComposeColor(Color.parseColor(HabitUtils.getColorByRate(colorList, rate)))
                                } else if (targetDayOfMonth < todayOfMonth) {
                                    ComposeColor(Color.parseColor("#FFEDEDED"))
                                } else {
                                    ComposeColor(Color.parseColor("#FFF5F5F5"))
                                }
                            } else {
                                ComposeColor.Transparent
                            }
                            // Must run after the color is chosen, since that check reads the
                            // current cell's index.
                            dateIndex++
                            Box(
                                modifier = GlanceModifier.defaultWeight(),
                                contentAlignment = Alignment.Center
                            ) {
                                // Padding cells pass an empty date here.
                                val isNeedPunch = HabitUtils.isNeedPunch(habit, targetDate)
                                // Days that need no punch, or lie after the end, get the tinted
                                // no-need-punch image. Other days get a plain colored square.
                                if (targetDayOfMonth != -1 && (!isNeedPunch || isHabitExpired)) {
                                    Box(
                                        modifier = GlanceModifier.width(14.dp).height(14.dp)
                                            .cornerRadiusCompatSimple(LocalContext.current, 4f, color.toArgb(), 14, 14),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        val radius = 3.4285717f
                                        // The 12 equals the 14 outer square minus the 1dp padding
                                        // on each side.
                                        val cellSize = 12f
                                        Box(
                                            modifier = GlanceModifier
                                                .cornerRadiusCompatSimple(LocalContext.current, 4f, color.toArgb(), 14, 14)
                                                .padding(1.dp),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Box(
                                                modifier = GlanceModifier.cornerRadiusCompat(
                                                    LocalContext.current,
                                                    radius,
                                                    LocalContext.current.getColor(R.color.white),
                                                    cellSize.toInt(),
                                                    cellSize.toInt(),
                                                    true
                                                ),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                if (targetDayOfMonth < todayOfMonth) {
                                                    val punched = hasDatePunched
                                                }
                                                Text(
                                                    text = "",
                                                    modifier = GlanceModifier.fillMaxSize().background(
                                                        ImageProvider(R.mipmap.ic_bg_no_need_punch),
                                                        colorFilter = ColorFilter.tint(ColorProvider(color))
                                                    ),
                                                    style = TextStyle(
                                                        color = ColorProvider(ComposeColor.White),
                                                        textAlign = TextAlign.Center
                                                    )
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    Box(
                                        modifier = GlanceModifier
                                            .cornerRadiusCompatSimple(LocalContext.current, 4f, color.toArgb(), 14, 14),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        if (targetDayOfMonth < todayOfMonth) {
                                            val punched = hasDatePunched
                                        }
                                        Text(
                                            text = "",
                                            modifier = GlanceModifier.width(14.dp).height(14.dp),
                                            style = TextStyle(
                                                color = ColorProvider(ComposeColor.White),
                                                textAlign = TextAlign.Center
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
