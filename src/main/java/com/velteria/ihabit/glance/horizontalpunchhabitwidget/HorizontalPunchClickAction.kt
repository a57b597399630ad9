/*
 * Tap action for the horizontal widget's check-in mark. On a due habit it appends one check-in
 * entry to the day's record, saves it, queues WidgetSyncWorker and posts
 * FinishedCheckInRecordEvent. Otherwise it only shows a toast.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velteria.ihabit.R
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.FinishedCheckInRecordEvent
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.HabitUtils
import app.helpers.CommonHelpers
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * Used as a Glance click lambda. isNeedPunchHabit is decided when the widget body is composed, not
 * at tap time, and the habit arrives through a Ref holder.
 */
internal class HorizontalPunchClickAction(
    private val isNeedPunchHabit: Boolean,
    private val context: Context,
    private val widget: HorizontalPunchHabitWidget,
    private val checkInRecord: CheckInRecord,
    private val habit: Ref.ObjectRef<Habit>
) : () -> Unit {
    override fun invoke() {
        // A habit that is not due today only shows a toast, and the record stays unchanged.
        if (!isNeedPunchHabit) {
            android.widget.Toast.makeText(
                context,
                context.getString(R.string.no_check_in_required_today),
                android.widget.Toast.LENGTH_SHORT
            ).show()
        } else {
            // The holder's current element is the habit used for the completeness check and for
            // the entry's step count and rate.
            val finalHabit = habit.element
            // This is the record's own list, so the add below changes checkInRecord itself before
            // it is saved.
            val datas = checkInRecord.checkInTmArray
            // A punch is added only while the record is incomplete, so taps after completion
            // change nothing.
            if (!HabitUtils.isRecordComplete(finalHabit, checkInRecord)) {
                // punchMode must be set on a due habit, or the !! throws.
                datas.add(
                    com.velteria.ihabit.model.CheckInEntry(
                        System.currentTimeMillis(),
                        finalHabit.punchMode!!.stepCount,
                        finalHabit.diffRate
                    )
                )
                // The update time is set after the punch is added, and the cache entry is evicted
                // after that.
                checkInRecord.updateTm = System.currentTimeMillis()
                // Called before the worker is queued and the event is posted, with the new entry
                // and updateTm already on the record.
                CommonHelpers.saveCheckInRecord(checkInRecord)

                // Create OneTimeWorkRequest
                val workRequest = OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java)
                    .build()
                // The WidgetSyncWorker request is passed on only after the record and cache are
                // updated.
                WorkManager.getInstance(context).enqueue(workRequest)

                // Notify listeners that a check-in was finished
                EventBus.getDefault().post(FinishedCheckInRecordEvent())
            }
        }
    }
}
