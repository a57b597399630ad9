package com.velteria.ihabit.glance.punchhabitswidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.Text
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.MainActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.CheckInRecordContainer
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitSortUtil
import com.velteria.ihabit.util.HabitUtils
import session.UserSession

class PunchHabitsWidget : GlanceAppWidget() {
    /**
     * Single mode gives one layout per widget, so LocalSize reports one fixed size, not the live
     * size.
     */
    override val sizeMode: SizeMode = SizeMode.Single

    override val stateDefinition: GlanceStateDefinition<Long>
        get() = PunchHabitsStateDefinition()

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The Long held in the state store is passed on as widgetId.
            WidgetContent(context, currentState<Long>())
        }
    }

    @Composable
    private fun WidgetContent(context: Context, widgetId: Long) {
        val userId = UserSession.getUserId()
        val config = UserSession.getAppConfig()
        // Non-pro users get only a tappable label that opens MainActivity, and the database is
        // never queried.
        if(!config.isPro) {
            Box(
                modifier = GlanceModifier.fillMaxSize()
                    .background(ColorProvider(R.color.white))
                    .clickable(actionStartActivity<MainActivity>()),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "iHabit")
            }
        } else {
            // The same "yyyy-MM-dd" string is used for filtering, for the record query and as the
            // date of new records, so all three must share this format.
            val today = DateUtil.formatTime(DateUtil.getCalendar().timeInMillis, "yyyy-MM-dd")
            val habits = HabitUtils.filterHabitsInRange(
                today,
                today,
                UserSession.getHabits()
            )
            val recordContainerList = ArrayList<CheckInRecordContainer>()

            val todayCheckedData = ArrayList<CheckInRecord>()
            val records =
                DatabaseHelper.getDatabase().checkInRecordDao().queryByDate(userId, today)
            // A null result from queryByDate is treated as no check-ins today.
            if (records != null) {
                todayCheckedData.addAll(records)
            }
            habits.forEach {  habit ->
                val dayInterval = DateUtil.diffDay(habit.beginTime, DateUtil.parseDate(today))
                // Habits that begin after today are skipped, then habits that are not due today.
                if(dayInterval < 0) {
                    return@forEach
                } else {
                    val cyc = HabitUtils.isHabitDue(habit, today)
                    if(!cyc) return@forEach
                }
                val recContainer = CheckInRecordContainer()
                recContainer.setHabit(habit)
                // If several records share a habitId, the first one found is used.
                val rec = todayCheckedData.find { rec -> rec.habitId == habit.id }
                // An unchecked habit gets a new, unsaved record for today, so every listed habit
                // carries a record.
                if(rec == null) {
                    val newRec = CheckInRecord()
                    newRec.habitId = habit.id
                    newRec.uid = userId
                    newRec.recordDate = today
                    recContainer.setCheckInRecord(newRec)
                } else {
                    recContainer.setCheckInRecord(rec)
                }
                recordContainerList.add(recContainer)
            }
            // This runs on every composition, with the list before any layout.
            HabitSortUtil.saveSortOrder(context, recordContainerList)
            val size = LocalSize.current
            Column(
                modifier = GlanceModifier.fillMaxSize()
                    .background(ColorProvider(R.color.white))
                    .cornerRadiusCompatSimple(
                        LocalContext.current, 8.dp, context.resources.getColor(R.color.white),
                        size.width.value.toInt(), size.height.value.toInt()
                    )
                    .padding(8.dp, 16.dp, 8.dp, 16.dp),
            ) {
                widgetContentBody(widgetId, recordContainerList, userId, size.width.value.toInt(), this@PunchHabitsWidget, context).invoke(this)
            }
        }
    }
}
