/*
 * Feeds the values from a backfill check-in dialog into a delayed save for one calendar day. The
 * record may be null and is passed on to CheckInSaveRunnable unchanged.
 */
package com.velteria.ihabit.activity

import com.haibin.calendarview.Calendar
import com.velteria.ihabit.model.CheckInRecord
import app.dialog.DialogCallback

class BackfillCheckInCallback(
    val calendar: Calendar,
    val activity: HabitStatisticsActivity, // 持有引用
    val record: CheckInRecord?,
    val selectDate: String
) : DialogCallback {

    /**
     * The other DialogCallback methods are empty, so dialogs that report only text, a value or a
     * date save nothing here.
     */
    override fun onTextConfirmed(text: String) {
        // 不需要处理其他
    }

    override fun onValueChanged(value: Double, text: String) {

    }

    override fun onDateSelected(time: Long) {

    }

    /**
     * Only this callback saves. value becomes the amount, text the note and time the timestamp,
     * and the save runs 300 ms later.
     */
    override fun onValueChangedWithTime(value: Double, text: String, time: Long) {
        activity.cvCalendarView.postDelayed(CheckInSaveRunnable(activity,record, selectDate, value, text,time, calendar),300)

    }

    override fun onCancel() {

    }
}
