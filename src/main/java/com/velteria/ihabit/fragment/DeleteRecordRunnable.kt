/*
 * Deletes the check-in entry shown at an adapter position in MyDayFragment by removing it from its
 * record's entry collection, saves the updated record, queues a one-time WidgetSyncWorker, redraws
 * the list and posts a DeleteCheckInRecordEvent. The record is changed in place and saved before
 * the refresh and event, so everything that reacts later sees the record without the entry.
 */
package com.velteria.ihabit.fragment

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.DeleteCheckInRecordEvent
import com.velteria.ihabit.model.CheckInEntry
import org.greenrobot.eventbus.EventBus
import app.helpers.CommonHelpers

class DeleteRecordRunnable(val fragment: MyDayFragment, val position: Int) : Runnable  {
    override fun run() {
        val myDayRecordContainer = fragment.myDayAdapter.items[position]
        val checkInRecord = myDayRecordContainer.checkInRecord
        val checkInEntries = checkInRecord!!.checkInTmArray
        val checkInEntry = myDayRecordContainer.checkInEntry
        (checkInEntries as MutableCollection<CheckInEntry?>).remove(checkInEntry)
        CommonHelpers.saveCheckInRecord(checkInRecord)// 添加，移除打卡记录
        val mWorkManager = WorkManager.getInstance(fragment.requireContext())
        val oneTimeWorkRequest = OneTimeWorkRequest.Builder(
            WidgetSyncWorker::class.java).build()//配置WorkRequest，无论是OneWorkRequest还是periodWorkRequest

        mWorkManager.enqueue(oneTimeWorkRequest) //将WorkRequest交给WorkManager队列

        // The adapter's items are not removed here; the whole list is redrawn from what the
        // adapter now holds.
        fragment.myDayAdapter.notifyDataSetChanged()
        EventBus.getDefault().post(DeleteCheckInRecordEvent())
    }
}
