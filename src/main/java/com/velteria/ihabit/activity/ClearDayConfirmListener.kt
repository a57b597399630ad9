/*
 * Confirm button of the clear-day dialog, which dismisses the dialog and schedules
 * ClearDayCheckInsRunnable for the chosen record and calendar cell.
 */
package com.velteria.ihabit.activity

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.haibin.calendarview.Calendar
import com.velteria.ihabit.model.CheckInRecord

class ClearDayConfirmListener(
    val dialog: MaterialDialog,
    val activity: HabitStatisticsActivity,
    val checkInRecord: CheckInRecord,
    val calendar: Calendar
) : View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        // Dismissing comes first, so a repeated tap cannot reach a dialog that is still showing.
        dialog.dismiss()
        // The check-in event is posted 300 ms after the dialog is dismissed, so it starts once the
        // dismissal has had time to run.
        activity.cvCalendarView.postDelayed(
            ClearDayCheckInsRunnable(
                activity,
                checkInRecord,
                calendar
            ), 300
        )
    }
}
