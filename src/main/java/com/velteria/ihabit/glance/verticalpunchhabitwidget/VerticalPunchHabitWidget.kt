/*
 * Renders a widget for one habit, showing today's check-in state for the habit chosen for this
 * widget instance. WidgetContent reads the user id, habits and pro flag from UserSession. Without
 * habits or pro, it shows a tappable title. Otherwise it resolves the widget's config from the
 * database, defaulting to the first habit, and loads today's record and the habit's count of
 * complete records. It then derives a tint and a progress rate and passes everything to
 * widgetContentBody inside a rounded container. The Long state from CurrentTimeStore reaches
 * widgetContentBody as timestamp.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.datastore.core.DataStore
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.MainActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.glance.weekstatistics.CurrentTimeStore
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.WidgetConfig
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import session.UserSession
import java.io.File

class VerticalPunchHabitWidget : GlanceAppWidget() {
    /**
     * With Exact, LocalSize inside the content is the size the widget is currently shown at, which
     * WidgetContent reads to size its rounded container.
     */
    override val sizeMode = SizeMode.Exact

    /**
     * State is a Long timestamp served by CurrentTimeStore; a new StateDefinition is built
     * on every read.
     */
    override val stateDefinition: GlanceStateDefinition<Long>
        get() = StateDefinition()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // currentState() reads the Long held by the store that stateDefinition supplies.
            WidgetContent(context, id, currentState())
        }
    }

    class StateDefinition : GlanceStateDefinition<Long> {
        /**
         * The state file sits directly under the app's files directory and is named by fileKey.
         */
        override fun getLocation(context: Context, fileKey: String): File = File(context.filesDir, fileKey)

        /**
         * Every call returns a new CurrentTimeStore, and fileKey plays no part in choosing it.
         */
        override suspend fun getDataStore(context: Context, fileKey: String): DataStore<Long> {
            return CurrentTimeStore(context)
        }
    }

    @Composable
    private fun WidgetContent(context: Context, id: GlanceId, timestamp: Long) {
        var uId = UserSession.getUserId()
        var habits = UserSession.getHabits()
        val vipConfig = UserSession.getAppConfig()

        if (habits.isEmpty() || !vipConfig.isPro){
            // 无习惯或非会员时的默认布局
            Box(
                modifier = GlanceModifier.fillMaxSize()
                    .background(ColorProvider(R.color.white))
                    .clickable(actionStartActivity<MainActivity>()),
                contentAlignment = Alignment.Center,

                ) {
                Text("iHabit")
            }
        } else {
            // Maps the Glance id to the platform app-widget id, which together with the user id
            // keys the stored WidgetConfig.
            val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)

            var widgetConfig = DatabaseHelper.getDatabase().widgetConfigDao().getWidgetConfig(appWidgetId, uId)
            // With no saved config, one pointing at the first habit is built in memory; it is
            // written to the database only if the habit lookup below fails.
            if (widgetConfig == null) {
                widgetConfig = WidgetConfig().apply{
                    this.appWidgetId = appWidgetId
                    this.uId = uId
                    this.habitId = habits[0].id
                }
            }
            var habit = UserSession.getHabit(widgetConfig.habitId)
            // The configured habit no longer resolves through UserSession, so the widget falls
            // back to the first habit and saves that choice.
            if (habit == null) {
                habit = habits[0]
                widgetConfig.habitId = habit.id
                DatabaseHelper.getDatabase().widgetConfigDao().insertWidgetConfigs(listOf(widgetConfig))
            }

            // Today's date as yyyy-MM-dd is used as both ends of the range, so only today's
            // records are returned.
            var todayDate = DateUtil.formatTime(DateUtil.newCalendar().timeInMillis, "yyyy-MM-dd")
            var todayDataList = DatabaseHelper.getDatabase().checkInRecordDao()
                .queryRecordsInRange(uId, habit.id, todayDate, todayDate)
            // Counts every record of this habit, on any date, that HabitUtils treats as complete;
            // the !! throws if the query returns null.
            var habitCheckInDays = DatabaseHelper.getDatabase().checkInRecordDao()
                .queryRecordsByHabit(habit.id, uId)!!
                .count { HabitUtils.isRecordComplete(habit, it) }
            var todayRecord: CheckInRecord
            // Without a record for today, an empty record carrying this habit, user and date is
            // built; with several records, the first is used.
            if (todayDataList.isNullOrEmpty()) {
                todayRecord = CheckInRecord()
                todayRecord.run {
                    this.habitId = habit.id
                    this.uid = uId
                    this.recordDate = todayDate
                }
            } else {
                todayRecord = todayDataList[0]
            }

            var bgColor = Color(android.graphics.Color.parseColor("#FAFAFC"))
            var rate: Float = 0f
            // With at least one check-in today, the background becomes the habit colour with its
            // #FF alpha prefix turned into #33, so #FF4CAF50 becomes #334CAF50. The rate becomes
            // the second value of the progress pair. Otherwise the fixed default colour and 0 are
            // kept, and habit.color must be non-null here.
            if (todayRecord.checkInTmArray.isNotEmpty()) {
                bgColor = Color(android.graphics.Color.parseColor(habit.color!!.replace("#FF", "#33")))
                rate = HabitUtils.getProgressPair(habit, todayRecord).second.toFloat()
            }
            // The current size in dp, truncated to whole numbers, goes both to the corner helper
            // and to the body.
            val width = LocalSize.current.width.value.toInt()
            val height = LocalSize.current.height.value.toInt()
            Box(
                modifier = GlanceModifier.fillMaxSize()
                    .cornerRadiusCompatSimple(LocalContext.current, 20f, LocalContext.current.getColor(R.color.white), width, height),
            ) {
                // this@VerticalPunchHabitWidget hands the widget instance itself to
                // widgetContentBody alongside the computed values.
                widgetContentBody(width, height, appWidgetId, habit, bgColor, rate, todayDate, timestamp, habitCheckInDays, context, this@VerticalPunchHabitWidget, todayRecord = todayRecord)
            }
        }

    }

}
