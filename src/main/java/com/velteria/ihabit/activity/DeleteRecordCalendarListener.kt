/*
 * Long-pressing a calendar day that has check-ins opens a bottom sheet asking whether to delete
 * all of that day's records, with the day's yyyy-MM-dd key inserted into the prompt. Confirming
 * hands the dialog, the activity, the record and the calendar to ClearDayConfirmListener.
 */
package com.velteria.ihabit.activity

import android.widget.TextView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil

class DeleteRecordCalendarListener(private val activity: HabitStatisticsActivity) : CalendarView.OnCalendarLongClickListener {
    /**
     * Long presses outside the calendar's range are ignored.
     */
    override fun onCalendarLongClickOutOfRange(calendar: Calendar?) {
    }

    override fun onCalendarLongClick(calendar: Calendar) {
        val dateKey = DateUtil.formatTime(calendar.timeInMillis, "yyyy-MM-dd")
        // No sheet appears for a day without a record, or for one whose record holds no check-in
        // times. So whenever the sheet opens, there is something to delete.
        val record = activity.findRecordByDate(dateKey) ?: return
        if (record.checkInTmArray.isEmpty()) return

        MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            customView(R.layout.dialog_delete_checkin_record)
            val view = this.getCustomView()
            view.findViewById<TextView>(R.id.tv_content).text = activity.getString(R.string.are_you_sure_delete_all_day_record, dateKey)
            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(DismissClickListener(this, 4)
)
            view.findViewById<TextView>(R.id.tv_confirmed).setOnClickListener(ClearDayConfirmListener(this, activity, record, calendar))
            cornerRadius(res = R.dimen.md_corner_radius)
        }
    }
}
