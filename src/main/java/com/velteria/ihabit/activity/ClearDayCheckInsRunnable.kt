/*
 * Clears one day's check-ins and then spreads the change to the statistics screen, the home-screen
 * widgets and any EventBus subscribers.
 */
package com.velteria.ihabit.activity

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.helpers.CommonHelpers
import com.haibin.calendarview.Calendar
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.DeleteCheckInRecordEvent
import org.greenrobot.eventbus.EventBus

/**
 * Deletes every check-in of one day: the day's record keeps no entry, is saved, and the screen,
 * the widgets and the other listeners are refreshed as after a backfill.
 */
class ClearDayCheckInsRunnable(
    val activity: HabitStatisticsActivity,
    val record: CheckInRecord,
    val calendar: Calendar
) : Runnable {
    override fun run() {
        // The list is emptied in place, so the same record object is saved with no entries rather
        // than removed.
        record.checkInTmArray.clear()
        record.updateTm = System.currentTimeMillis()
        CommonHelpers.saveCheckInRecord(record)
        // A one-time WidgetSyncWorker is enqueued so that the widgets pick up the emptied day.
        WorkManager.getInstance(activity).enqueue(OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java).build())

        // The month shown is rebuilt from the calendar cell's year and month.
        activity.refreshViews(calendar.year, calendar.month)
        EventBus.getDefault().post(DeleteCheckInRecordEvent())
    }
}
