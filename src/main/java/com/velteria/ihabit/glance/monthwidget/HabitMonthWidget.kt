/*
 * Draws a month calendar widget for one habit with Glance, shading each day by how fully it was
 * checked in. provideGlance passes the state's timestamp to WidgetContent, which checks
 * UserSession for habits and pro status and resolves the widget's configured habit. It then works
 * out the current month's first weekday, length and row count, and loads that month's records.
 * HabitMonthWidgetBody draws the title row, weekday names and a lazy grid of day cells from those
 * values. One Calendar instance is shared: WidgetContent moves it through the month, and the body
 * keeps resetting its day for each cell.
 */
package com.velteria.ihabit.glance.monthwidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.actionParametersOf
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.Text
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.ConfigurationWidgetActivity
import com.velteria.ihabit.activity.MainActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.glance.weekstatistics.CurrentTimeStore
import com.velteria.ihabit.model.WidgetConfig
import com.velteria.ihabit.util.DateUtil
import common.CalendarFields
import java.io.File
import java.util.Calendar
import kotlin.math.ceil
import session.UserSession
import android.graphics.Color
import android.text.TextUtils
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.ImageProvider
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.currentState
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.glance.cornerRadiusCompat
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.HabitUtils

class HabitMonthWidget : GlanceAppWidget(0) {

    /**
     * Single size mode: one layout, with LocalSize giving the widget's minimum size.
     */
    override val sizeMode = SizeMode.Single

    override val stateDefinition: GlanceStateDefinition<*>?
        get() = HabitMonthStateDefinition()

    /**
     * Long-typed so the body receives the stored timestamp; the backing file lives under filesDir,
     * named by the key Glance supplies.
     */
    class HabitMonthStateDefinition : GlanceStateDefinition<Long> {
        override suspend fun getDataStore(context: Context, fileKey: String) =
            CurrentTimeStore(context)

        override fun getLocation(context: Context, fileKey: String): File =
            File(context.filesDir, fileKey)
    }
    @Composable
    fun WidgetContent(context: Context, id: GlanceId, timestamp: Long) {
        // Read anew on every composition, so session changes appear on the next update.
        val uid = UserSession.getUserId()
        val habits = UserSession.getHabits()
        val appConfig = UserSession.getAppConfig()
        // With no habits or without pro status, the widget shows only a tappable name and skips
        // every database read.
        if (habits.isEmpty() || !appConfig.isPro) {
            // Placeholder that opens the app
            Box(
                modifier = GlanceModifier.fillMaxSize().background(R.color.white)
                    .clickable(actionStartActivity<MainActivity>()),
                contentAlignment = Alignment.CenterStart,
            ) {
                Text("iHabit")
            }
        } else {
            // Platform widget id, used both to look up the stored configuration and as a click
            // parameter.
            val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
            val config = DatabaseHelper.getDatabase()
                .widgetConfigDao().getWidgetConfig(widgetId, uid)
                ?: WidgetConfig().apply {
                    uId = uid
                    appWidgetId = widgetId
                    habitId = habits[0].id
                }
            // Fall back to the first habit when the configured one no longer exists
            val habit = UserSession.getHabit(config.habitId)
                ?: habits[0].apply {
                    config.habitId = this.id
                    DatabaseHelper.getDatabase().widgetConfigDao().insertWidgetConfigs(listOf(config))
                }
            // Ten shade strings derived from the habit colour; the body picks one per punched day
            // through getColorForRate.
            val levelColors = CalendarFields.colorShades(10, habit.color!!)
            val calendar = DateUtil.newCalendar()
            // Moved to day 1 so the start date and first weekday describe this month.
            calendar.set(Calendar.DAY_OF_MONTH, 1)

            // Format the first day of the month as "yyyy-MM-dd"
            val startDateStr = DateUtil.formatTime(calendar.timeInMillis, "yyyy-MM-dd")

            // Get the current month, the number of days in the month and the number of week rows
            val month = calendar.get(Calendar.MONTH) + 1
            // Offset of day 1 within a week row, which is also the number of padding cells drawn
            // before it in the grid.
            val startDayOfWeek = DateUtil.getWeekdayIndex(calendar.timeInMillis)
            val daysInMonth = DateUtil.getDaysInMonth(calendar.get(Calendar.YEAR), month)
            // Cells needed are padding plus days, rounded up to whole weeks: day 1 at offset 3 in
            // a 31-day month needs ceil(34 / 7) = 5 rows, while a 28-day month starting at offset
            // 0 fits in exactly 4.
            val rows = ceil((startDayOfWeek + daysInMonth) / 7.0).toInt()
            // Moved to the last day for the range end; the body later sets its own day on this
            // same instance, so the value left here serves only endDateStr.
            calendar.set(Calendar.DAY_OF_MONTH, daysInMonth)
            val endDateStr = DateUtil.formatTime(calendar.timeInMillis, "yyyy-MM-dd")
            // Records from the first to the last day of the month; the body takes the list as
            // nullable and hands it to getCheckStateForDate for each day.
            val recordList = DatabaseHelper.getDatabase().checkInRecordDao()
                .queryRecordsInRange(uid, habit.id, startDateStr, endDateStr)


            // Integer dp sizes given to cornerRadiusCompatSimple for the rounded white background.
            val (width, height) = LocalSize.current
            val widgetContext = LocalContext.current

            // Tapping anywhere on the card opens ConfigurationWidgetActivity with this widget's id
            // and current habit id, under the keys in HabitMonthWidgetKeys.
            Column(
                modifier = cornerRadiusCompatSimple(
                    modifier = GlanceModifier,
                    context = widgetContext,
                    cornerRadius = 8,
                    bgColor = widgetContext.getColor(R.color.white),
                    width = width.value.toInt(),
                    height = height.value.toInt()
                ).padding(16.dp).clickable(
                    actionStartActivity<ConfigurationWidgetActivity>(
                        parameters = actionParametersOf(
                            HabitMonthWidgetKeys.appWidgetIdKey to widgetId,
                            HabitMonthWidgetKeys.habitIdKey to habit.id
                        )
                    )
                )
            ){
                // Passes the month layout values and the shared calendar, whose day the body
                // changes for every in-month cell.
                HabitMonthWidgetBody(
                    habit,
                     timestamp,
                    context,
                    rows,
                    startDayOfWeek,
                     daysInMonth,
                    calendar,
                    recordList,
                    levelColors
                )
            }

        }
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The timestamp in widget state is the time of reading; updating it redraws the widget.
            WidgetContent(context, id, currentState<Long>())
        }
    }


    /**
     * The month grid under the habit's title and the weekday names: each day's cell is coloured by
     * its completion rate.
     */
    @Composable
    private fun HabitMonthWidgetBody(
        habit: Habit,
        timestamp: Long,
        context: Context,
        rows: Int,
        indexOfWeek: Int,
        monthDays: Int,
        calendar: Calendar,
        checkInRecordList: List<CheckInRecord>?,
        colorList: List<String>
    ) {
        Column(modifier = GlanceModifier.fillMaxSize()) {
            Row(
                modifier = GlanceModifier.fillMaxWidth().wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 24 dp circle in the habit colour, with radius 12 being half its side.
                Box(
                    modifier = GlanceModifier.width(24.dp).height(24.dp)
                        .cornerRadiusCompatSimple(LocalContext.current, 12f, Color.parseColor(habit.color!!), 24, 24),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon appears only while the stored timestamp is positive; at 0 or below
                    // the circle stays empty.
                    Text(
                        text = if (timestamp > 0L) habit.icon else "",
                        style = TextStyle(fontSize = 12.sp)
                    )
                }
                Spacer(modifier = GlanceModifier.width(8.dp))
                // defaultWeight lets the title take the row's remaining width after the icon and
                // spacer.
                Text(
                    text = habit.title,
                    modifier = GlanceModifier.defaultWeight(),
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                )
            }
            Spacer(modifier = GlanceModifier.height(8.dp))
            Row(modifier = GlanceModifier.fillMaxWidth().wrapContentHeight()) {
                // One equally weighted label per name; the grid rows below iterate the same list,
                // so columns line up with these headers.
                DateUtil.getWeekDayNames(context).forEach { weekDay ->
                    Text(
                        text = weekDay,
                        modifier = GlanceModifier.defaultWeight(),
                        style = TextStyle(fontSize = 12.sp, textAlign = TextAlign.Center)
                    )
                }
            }
            Spacer(modifier = GlanceModifier.height(8.dp))
            // dateIndex counts cells from the top-left and is shared by all rows, so each row
            // continues where the previous one ended.
            var dateIndex = 0
            // Only the day of month is compared below, as the grid's month and today both come
            // from DateUtil.newCalendar().
            val todayOfMonth = DateUtil.newCalendar().get(Calendar.DAY_OF_MONTH)
            // Latched: once a cell lies past the habit's end, the flag stays true for every later
            // cell, since cells run in date order.
            var isHabitExpired = false
            LazyColumn(modifier = GlanceModifier.fillMaxSize()) {
                items(rows) {
                    Row(
                        modifier = GlanceModifier.fillMaxWidth().padding(top = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        DateUtil.getWeekDayNames(context).forEach { _ ->
                            var targetDate = ""
                            // -1 marks padding cells before or after the month. The choice of the
                            // no-need-punch image below relies on it.
                            var targetDayOfMonth = -1
                            // Only cells inside the month get a date
                            if (dateIndex >= indexOfWeek && dateIndex <= indexOfWeek + monthDays - 1) {
                                // Cell index to day of month: with day 1 at offset 3, cell 3 is
                                // day 1 and cell 33 is day 31 of a 31-day month, while cell 34
                                // falls outside and stays -1.
                                calendar.set(Calendar.DAY_OF_MONTH, dateIndex - indexOfWeek + 1)
                                targetDate = DateUtil.formatTime(calendar.timeInMillis, "yyyy-MM-dd")
                                targetDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                                if (!isHabitExpired) {
                                    // Expired once the date lies after the start of the habit's end day
                                    isHabitExpired = if (habit.endTime <= 0L) {
                                        false
                                    } else {
                                        val endCalendar = DateUtil.newCalendar()
                                        endCalendar.timeInMillis = habit.endTime
                                        endCalendar.set(Calendar.HOUR_OF_DAY, 0)
                                        endCalendar.set(Calendar.MINUTE, 0)
                                        endCalendar.set(Calendar.SECOND, 0)
                                        DateUtil.parseDateToMillis(targetDate) - endCalendar.timeInMillis > 0L
                                    }
                                }
                            }
                            // Padding cells skip the lookup, keeping a rate of 0.0 and no punch.
                            var hasDatePunched = false
                            val rate = if (!TextUtils.isEmpty(targetDate)) {
                                // The pair gives whether the day was punched and its completion
                                // rate, which then picks the shade.
                                val pair = HabitUtils.getCheckStateForDate(targetDate, habit, checkInRecordList)
                                hasDatePunched = pair.first
                                pair.second
                            } else {
                                0.0
                            }
                            // Punched days take a shade by rate; unpunched days before today and
                            // those from today on get two different fixed colours; padding cells
                            // are transparent.
                            val color = if (dateIndex >= indexOfWeek && dateIndex <= indexOfWeek + monthDays - 1) {
                                if (hasDatePunched) {
                                    ComposeColor(Color.parseColor(HabitUtils.getColorForRate(colorList, rate)!!))
                                } else if (targetDayOfMonth < todayOfMonth) {
                                    ComposeColor(Color.parseColor("#FFEDEDED"))
                                } else {
                                    ComposeColor(Color.parseColor("#FFF5F5F5"))
                                }
                            } else {
                                ComposeColor.Transparent
                            }
                            // Advanced here, once every index check for this cell is done, so the
                            // next cell sees the next position.
                            dateIndex++
                            Box(
                                modifier = GlanceModifier.defaultWeight(),
                                contentAlignment = Alignment.Center
                            ) {
                                // For padding cells targetDate is empty, but the result is then
                                // ignored because targetDayOfMonth is -1.
                                val isNeedPunch = HabitUtils.isHabitDue(habit, targetDate)
                                // Days in the month that are not due, or that lie past the habit's
                                // end, show the no-need-punch image tinted with the cell colour
                                // inside a white inset; all other cells are a plain rounded square
                                // of that colour.
                                if (targetDayOfMonth != -1 && (!isNeedPunch || isHabitExpired)) {
                                    Box(
                                        modifier = GlanceModifier.width(14.dp).height(14.dp)
                                            .cornerRadiusCompatSimple(LocalContext.current, 4f, color.toArgb(), 14, 14),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // Sizes for the inner white square: cellSize 12 is the 14
                                        // dp box less the 1 dp padding on each side.
                                        val radius = 3.4285717f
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
                                                // An empty Text serves as the image holder: its
                                                // background fills the inset, and ColorFilter tints
                                                // it with the cell colour.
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
                                    // Plain cell: a 14 dp square filled with the cell colour and
                                    // no image.
                                    Box(
                                        modifier = GlanceModifier
                                            .cornerRadiusCompatSimple(LocalContext.current, 4f, color.toArgb(), 14, 14),
                                        contentAlignment = Alignment.Center
                                    ) {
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
