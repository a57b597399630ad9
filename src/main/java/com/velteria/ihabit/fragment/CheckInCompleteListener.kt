/*
 * Reacts when a habit's check-in progress bar finishes. If the record now counts as complete, it
 * schedules a celebration on the home fragment and then either a feedback-note prompt or a
 * review/subscription prompt; otherwise it only posts an AddCheckInRecordEvent. Either way it
 * re-sorts the adapter items and enqueues a widget sync. The nested SummaryEditListener stores
 * confirmed text on the record's latest entry, saves it, and then asks for a review.
 */
package com.velteria.ihabit.fragment

import app.dialog.DialogCallback
import app.helpers.CommonHelpers
import com.velteria.ihabit.custom.widget.HorizontalProgressBar
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.AddCheckInRecordEvent
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.CheckInRecordContainer
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.HabitSortUtil
import com.velteria.ihabit.util.HabitUtils
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.WorkManagerImpl
import org.greenrobot.eventbus.EventBus

/**
 * Listener for horizontal progress bar completion
 */
class CheckInCompleteListener(
    private val habit: Habit,
    private val record: CheckInRecord,
    private val fragment: HomeFragment
) : HorizontalProgressBar.OnFinishedListener {
    override fun onFinished() {
        val isComplete = HabitUtils.isRecordComplete(habit, record)
        if (isComplete) {
            // The 300 ms celebration fires before the follow-up prompt, which waits 1300 ms or 600
            // ms, so the prompt always lands after it.
            fragment.habitRecycler.postDelayed({
                fragment.onEvent(CelebrateWinEvent())
            }, 300)
            // Only the value 1 opens the feedback note; any other value goes to the
            // review/subscription path.
            if (habit.showFeedbackPopup == 1) {
                fragment.habitRecycler.postDelayed({
                    fragment.onEvent(ShowFeedbackNoteRequestEvent(record))
                }, 1300)
            } else {
                fragment.habitRecycler.postDelayed({
                    fragment.showReviewOrSubscription()
                }, 600)
            }
        } else {
            EventBus.getDefault().post(AddCheckInRecordEvent())
        }
        // Copies the current items into a fresh list, then sorts it by the saved order and hands
        // the list back to the adapter.
        val list = ArrayList<CheckInRecordContainer>()
        // The adapter must be non-null here, or the !! throws.
        list.addAll(fragment.habitAdapter!!.items)
        HabitSortUtil.sortBySavedOrder(fragment.requireContext(), list)
        fragment.habitAdapter!!.submitList(list)
        val context = fragment.requireContext()
        val workRequest = OneTimeWorkRequest.Builder(WidgetSyncWorker::class.java).build()
        // A one-time worker refreshes the widgets after every finish, whether complete or not.
        WorkManagerImpl.getInstance(context).enqueue(workRequest)
    }

    class SummaryEditListener(
        private val fragment: HomeFragment,
        private val record: CheckInRecord
    ) : DialogCallback {
        override fun onCancel() {
        }

        override fun onValueChanged(value: Double, num: String) {
        }

        override fun onTextConfirmed(text: String) {
            // The text goes on the last entry, so the array must be non-empty, or the index of -1
            // throws.
            record.checkInTmArray[record.checkInTmArray.size - 1].summary = text
            CommonHelpers.saveCheckInRecord(record)
            EventBus.getDefault().post(AddCheckInRecordEvent())
            fragment.habitRecycler.postDelayed({
                fragment.onEvent(RequestReviewEvent())
            }, 600)
        }

        override fun onDateSelected(date: Long) {
        }

        override fun onValueChangedWithTime(value: Double, num: String, time: Long) {
        }
    }
}
