package com.velteria.ihabit.fragment

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class CalendarSelectListener2(val owner: MyDayFragment) : CalendarView.e_2 {
    override fun a() {
    }

    override fun b(calendar: Calendar) {

        // The selected date's records load after a 200 ms delay.
        owner.cvCalendar.postDelayed(
            Runnable {
                // 加载新日期的数据
                owner.loadRecordsForDate(calendar)
            }, 200
        )
    }
}
