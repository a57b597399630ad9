/*
 * Undoes a day's check-ins for one Home row. It empties the record's list of check-in times,
 * stamps updateTm with the current time and saves the record through CommonHelpers. It then queues
 * a one-off WidgetSyncWorker and posts DeleteCheckInRecordEvent.
 */
package com.velteria.ihabit.fragment

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.helpers.CommonHelpers
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.CheckInRecordContainer
import com.velteria.ihabit.model.DeleteCheckInRecordEvent
import org.greenrobot.eventbus.EventBus

/** Undoes a completed day on Home: every check-in of the row's record goes, other days stay. */
class ClearDayRunnable(private val item: CheckInRecordContainer, private val fragment: HomeFragment) : Runnable {
    override fun run() {
        // The !! throws if the container holds no record, before anything is changed.
        val record = item.checkInRecord!!
        record.checkInTmArray.clear()
        record.updateTm = System.currentTimeMillis()
        CommonHelpers.saveCheckInRecord(record)
        WorkManager.getInstance(fragment.requireContext()).enqueue(OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java).build())
        // HomeFragment and MyDayFragment reload on this event.
        EventBus.getDefault().post(DeleteCheckInRecordEvent())
    }
}
