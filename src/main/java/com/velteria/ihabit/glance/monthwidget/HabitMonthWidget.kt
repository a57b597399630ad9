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
import com.velteria.ihabit.glance.weekstatistics.CheckInRecordWidgetStore
import com.velteria.ihabit.model.WidgetConfig
import com.velteria.ihabit.util.DateUtil
import common.CalendarFields
import java.io.File
import java.util.Calendar
import kotlin.math.ceil
import session.UserSession

class HabitMonthWidget : GlanceAppWidget(0) {

    override val sizeMode = SizeMode.Single

    override val stateDefinition: GlanceStateDefinition<*>?
        get() = HabitMonthStateDefinition()

    class HabitMonthStateDefinition : GlanceStateDefinition<Long> {
        override suspend fun getDataStore(context: Context, fileKey: String) =
            CheckInRecordWidgetStore(context)

        override fun getLocation(context: Context, fileKey: String): File =
            throw NotImplementedError("An operation is not implemented: Not yet implemented")
    }
    @Composable
    fun WidgetContent(context: Context, id: GlanceId, key: Long) {
        val uid = UserSession.getUserId()
        val habits = UserSession.getHabits()
        val appConfig = UserSession.getAppConfig()
        // Free users and users with no habits get only the placeholder. The branch below relies on
        // habits being non-empty when it reads habits[0].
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
            val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
            // A widget with no stored config gets an unsaved default that points at the first
            // habit.
            val config = DatabaseHelper.getDatabase()
                .widgetConfigDao().findByWidgetId(widgetId = widgetId, uId = uid)
                ?: WidgetConfig().apply {
                    uId = uid
                    appWidgetId = widgetId
                    habitId = habits[0].id
                }
            // Fall back to the first habit when the configured one no longer exists
            val habit = UserSession.getHabit(config.habitId)
                ?: habits[0].apply {
                    config.habitId = this.id
                    // Saving the fallback keeps this widget on the first habit in later renders.
                    DatabaseHelper.getDatabase().widgetConfigDao().update(config)
                }
            // Ten shades are derived from the habit color, and habit.color must be non-null here.
            val levelColors = CalendarFields.colorShades(10, habit.color!!)
            // Define the week starting day

            val weekStart = DateUtil.getWeekStart()
            val calendar = DateUtil.newCalendar()
            // The calendar moves to day 1 first, because the start date, weekday index and row
            // count below all depend on it.
            calendar.set(Calendar.DAY_OF_MONTH, 1)

            // Format the first day of the month as "yyyy-MM-dd"
            val startDateStr = DateUtil.formatTime(calendar.timeInMillis, "yyyy-MM-dd")

            // Get the current month, the number of days in the month and the number of week rows
            val month = calendar.get(Calendar.MONTH) + 1
            // This index is used as the count of empty cells before day 1.
            val startDayOfWeek = DateUtil.getWeekdayIndex(calendar.timeInMillis)
            val daysInMonth = DateUtil.getDaysInMonth(calendar.get(Calendar.YEAR), month)
            // Leading cells plus days, rounded up to whole weeks. Index 5 with 31 days gives 36 /
            // 7 = 5.14, so 6 rows.
            val rows = ceil((startDayOfWeek + daysInMonth) / 7.0).toInt()
            // After this the calendar sits on the month's last day, and it is passed to the body
            // in that state.
            calendar.set(Calendar.DAY_OF_MONTH, daysInMonth)
            val endDateStr = DateUtil.formatTime(calendar.timeInMillis, "yyyy-MM-dd")
            // The whole month's records come from one query, first to last day inclusive.
            val recordList = DatabaseHelper.getDatabase().checkInRecordDao()
                .findByDateRange(uid, habit.id, startDateStr, endDateStr)


            val (width, height) = LocalSize.current
            val widgetContext = LocalContext.current

            // Tapping opens the configuration screen with this widget's id and its current habit
            // id.
            Column(
                modifier = cornerRadiusCompatSimple(
                    modifier = GlanceModifier,
                    context = widgetContext,
                    cornerRadius = 8,
                    colorWidget = widgetContext.getColor(R.color.white),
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
                HabitMonthWidgetBody(
                    habit,
                     key,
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
            WidgetContent(context, id, DateUtil.newCalendar().timeInMillis)
        }
    }


}
