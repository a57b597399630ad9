/*
 * Saves an edited summary into the check-in entry shown at one list position, then refreshes the
 * widget and the list. The entry is changed in place and its owning record is saved, after which
 * widget sync work is enqueued. Posting DeleteCheckInRecordEvent is handled in MyDayFragment by
 * calling scheduleReload.
 */
package com.velteria.ihabit.fragment

import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.DeleteCheckInRecordEvent
import app.helpers.CommonHelpers
import org.greenrobot.eventbus.EventBus

class UpdateSummaryTask(
    private val fragment: MyDayFragment,
    private val position: Int,
    private val summary: String
) : Runnable {
    override fun run() {
        // position must still point at the same MyDayRecordContainer when this runs. A null
        // checkInRecord or checkInEntry throws IllegalStateException.
        val checkInRecord =
            checkNotNull(fragment.myDayAdapter.items[position].checkInRecord)

        val checkInEntry =
            checkNotNull(fragment.myDayAdapter.items[position].checkInEntry)
        // Setting the summary on the entry is enough, because rows pair each entry with the record
        // whose checkInTmArray holds it, and that record is saved next.
        checkInEntry.summary = summary
        CommonHelpers.saveCheckInRecord(checkInRecord)
        val myRequest = OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java).build()
        WorkManagerImpl.getInstance(fragment.requireContext()).enqueue(myRequest)
        //更新加通知
        fragment.myDayAdapter.notifyDataSetChanged()
        EventBus.getDefault().post(DeleteCheckInRecordEvent())
    }

}
