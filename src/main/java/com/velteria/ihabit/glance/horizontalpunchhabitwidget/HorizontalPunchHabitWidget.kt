/*
 * Shows one habit's check-in state for today as a Glance home-screen widget. provideGlance passes
 * the stored timestamp to WidgetContent, which reads habits and pro status from UserSession and
 * resolves the habit saved for this widget id in the database. It then loads both today's records
 * and every record of that habit. From these it derives a count of completed records, today's
 * progress and a punch colour, and hands them with the usable size to HorizontalPunchWidgetBody.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import android.content.Context
import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.Text
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.MainActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.weekstatistics.CurrentTimeStore
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.WidgetConfig
import com.velteria.ihabit.util.DateUtil
import androidx.glance.currentState
import com.velteria.ihabit.util.HabitUtils
import java.io.File
import session.UserSession

class HorizontalPunchHabitWidget : GlanceAppWidget(0) {


    /**
     * With a single size mode Glance composes one layout, and LocalSize below reports the widget's
     * minimum size rather than its current one.
     */
    override val sizeMode = SizeMode.Single


    override val stateDefinition: GlanceStateDefinition<*>?
        get() = HorizontalPunchStateDefinition()

    /**
     * Long-typed so currentState() yields the stored timestamp; the file lives in filesDir under
     * the key Glance supplies.
     */
    class HorizontalPunchStateDefinition : GlanceStateDefinition<Long> {
        override suspend fun getDataStore(context: Context, fileKey: String) =
            CurrentTimeStore(context)

        override fun getLocation(context: Context, fileKey: String): File =
            File(context.filesDir, fileKey)
    }


    @Composable
    fun WidgetContent(context: Context, id: GlanceId, timestamp: Long) {
        val uid = UserSession.getUserId()
        val habits = UserSession.getHabits()
        val appConfig = UserSession.getAppConfig()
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
            // Maps the Glance id to the platform widget id, the key of the stored configuration.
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

            // Today as a yyyy-MM-dd string, used as both start and end of the range query so only
            // today's records come back.
            val todayDate = DateUtil.formatTime(DateUtil.newCalendar().timeInMillis, "yyyy-MM-dd")
            val todayRecords = DatabaseHelper.getDatabase().checkInRecordDao()
                .queryRecordsInRange(uid, habit.id, todayDate, todayDate)
            val allRecords = DatabaseHelper.getDatabase().checkInRecordDao()
                .queryRecordsByHabit(habit.id, uid)
            // Tallies every record of the habit that HabitUtils judges complete, so finishedDays
            // spans all time, not just today.
            var finishedDays = 0
            for (record in allRecords!!) {
                if (HabitUtils.isRecordComplete(habit, record)) {
                    finishedDays += 1
                }
            }
            // Today's record, or a new empty one
            val todayRecord = if ( todayRecords.isNullOrEmpty() ){
                CheckInRecord().apply {
                    habitId  = habit.id
                    this.uid = uid
                    recordDate = todayDate
                }
            }else{
                todayRecords[0]
            }
            // Progress and colour keep these defaults unless today's record has at least one
            // check-in time.
            var progress = 0.0F

            var punchColor = Color.parseColor("#FAFAFC")
            if (!todayRecord.checkInTmArray.isEmpty()){
                // Swapping the "#FF" prefix for "#33" turns an opaque #AARRGGBB habit colour into
                // a translucent tint of it.
                punchColor = Color.parseColor(habit.color!!.replace("#FF", "#33") )
                progress = HabitUtils.getProgressPair(habit, todayRecord).second.toFloat()
            }


            val (width, height) = LocalSize.current

            // The 24 dp bottom padding is matched by taking 24 off the height given to the body: a
            // 250 by 110 dp widget gives the body 250 by 86.
            Box(
                modifier = GlanceModifier.fillMaxSize().padding(top=0.dp, start = 0.dp, end = 0.dp, bottom = 24.dp)
            ) {
                HorizontalPunchWidgetBody(
                     width.value.toInt()  ,
                    (height.value-24).toInt() ,
                    widgetId,
                    habit,
                    progress,
                    punchColor,
                    todayDate,
                    timestamp,
                    finishedDays,
                    context,
                    this,
                    todayRecord
                )
            }

        }
    }


    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The state holds the time it was read at, so an update redraws the widget.
            WidgetContent(
                context,
                id,
                currentState()
            )
        }
    }

}
