package com.velteria.ihabit.fragment

import app.dialog.DialogCallback
import app.helpers.CommonHelpers
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.AddCheckInRecordEvent
import com.velteria.ihabit.model.CheckInRecordContainer
import com.velteria.ihabit.model.CheckInEntry
import com.velteria.ihabit.util.HabitSortUtil
import com.velteria.ihabit.util.HabitUtils
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import org.greenrobot.eventbus.EventBus

class PunchRecordListener(
    private val container: CheckInRecordContainer,
    private val fragment: HomeFragment
) : DialogCallback {
    override fun onCancel() {
    }

    /**
     * Appends a punch stamped now with the entered value, summary and the habit's diffRate. The
     * container's habit and checkInRecord must be non-null, or the !! calls throw.
     */
    override fun onValueChanged(value: Double, summary: String) {
        val checkInTmArray = container.checkInRecord!!.checkInTmArray
        // Completion is read before the punch is added, so the celebration fires only on the punch
        // that reaches the goal, not on later punches.
        val isCompleteBefore = HabitUtils.isRecordComplete(container.habit!!, container.checkInRecord!!)
        checkInTmArray.add(CheckInEntry(System.currentTimeMillis(), value, container.habit!!.diffRate, summary));
        container.checkInRecord!!.updateTm = System.currentTimeMillis()
        // Evicted after the mutation so later reads see the appended punch.
        CommonHelpers.saveCheckInRecord(container.checkInRecord!!)

        // Check if the habit task is complete after punching
        val isCompleteAfter = HabitUtils.isRecordComplete(container.habit!!, container.checkInRecord!!)

        // Only when the record just became complete (transition from incomplete to complete)
        if (!isCompleteBefore && isCompleteAfter) {
            fragment.habitRecycler.postDelayed({
                fragment.onEvent(CelebrateWinEvent())
            }, 300)
        }

        // Posted on every punch, whether or not the record became complete.
        EventBus.getDefault().post(AddCheckInRecordEvent())
        val list = ArrayList<CheckInRecordContainer>()
        list.addAll(fragment.habitAdapter!!.items)
        HabitSortUtil.sortBySavedOrder(fragment.requireContext(), list)
        fragment.habitAdapter!!.submitList(list)
        val context = fragment.requireContext()
        // A one-off sync so home screen widgets reflect the punch.
        val workRequest = OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java).build()
        WorkManagerImpl.getInstance(context).enqueue(workRequest)
    }

    override fun onTextConfirmed(text: String) {
    }

    override fun onDateSelected(date: Long) {
    }

    override fun onValueChangedWithTime(value: Double, num: String, time: Long) {
    }

}
