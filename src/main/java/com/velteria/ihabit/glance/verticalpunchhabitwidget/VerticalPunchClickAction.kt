/*
 * Check-in tap for the vertical widget, with two early returns guarding the change: a habit not
 * due today, and a record that HabitUtils already counts as complete. Past them, the record is
 * changed in memory first, then saved. Only after that are the sync worker queued and
 * FinishedCheckInRecordEvent posted.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.widget.Toast
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.velteria.ihabit.R
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.FinishedCheckInRecordEvent
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.CheckInEntry
import com.velteria.ihabit.util.HabitUtils
import app.helpers.CommonHelpers
import kotlin.jvm.internal.Ref

/**
 * Click handler for the punch button. It adds a check-in to checkInRecord, saves it and queues
 * WidgetSyncWorker.
 */
class VerticalPunchClickAction(
    private val isNeedPunchHabit: Boolean,
    private val context: Context,
    private val outer: VerticalPunchHabitWidget,
    private val checkInRecord: CheckInRecord,
    private val habit: Ref.ObjectRef<Habit>,

    ) : () -> Unit {

    /**
     * Called by Glance when the check-in image is tapped. Each call appends at most one entry.
     */
    override fun invoke() {

        // A habit that is not due only gets a toast. The record, the cache and the worker are left
        // untouched.
        if (!isNeedPunchHabit) {
            Toast.makeText(context, context.getString(R.string.no_check_in_required_today), Toast.LENGTH_SHORT).show()
            return
        }
        val habitItem: Habit = habit.element
        // The record's own mutable list, so adding to it changes checkInRecord directly.
        val checkInRecordList: MutableList<CheckInEntry> = checkInRecord.checkInTmArray

        // 已经完成，就不再执行
        if (HabitUtils.isRecordComplete(habitItem, checkInRecord)) {
            return
        }
        // Each tap appends one entry with the mode's stepCount. A null punchMode throws here,
        // before anything is changed.
        val checkInEntry = CheckInEntry(
            System.currentTimeMillis(),
            habitItem.punchMode!!.stepCount,
            habitItem.diffRate
        )
        // Reached only after both guards have passed.
        checkInRecordList.add(checkInEntry)
        // This is a second clock read, so updateTm can be a few milliseconds later than the
        // entry's own time.
        checkInRecord.updateTm = System.currentTimeMillis()

        // The record is saved before the worker is queued, with the new entry and updateTm already
        // set.
        CommonHelpers.saveCheckInRecord(checkInRecord)
        // No input data is attached to the request.
        val syncRequest = OneTimeWorkRequestBuilder<WidgetSyncWorker>().build()
        WorkManager.getInstance(context).enqueue(syncRequest)
        // 通知app
        EventBus.getDefault().post(FinishedCheckInRecordEvent())

    }
}
