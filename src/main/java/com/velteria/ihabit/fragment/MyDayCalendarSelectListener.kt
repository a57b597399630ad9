/*
 * Reloads MyDayFragment's records for each selected calendar date through loadRecordsForDate,
 * whether the date was tapped or set in code; dates outside the range do nothing.
 */
package com.velteria.ihabit.fragment

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class MyDayCalendarSelectListener(val owner: MyDayFragment) : CalendarView.OnCalendarSelectListener {
    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {

        // The selected date's records load after a 200 ms delay.
        owner.calendarView.postDelayed(
            Runnable {
                // 加载新日期的数据
                owner.loadRecordsForDate(calendar)
            }, 200
        )
    }
}
