/*
 * Passes each HomeFragment calendar selection to afterCalendarSelected, whether it came from a tap
 * or from code, and ignores dates outside the calendar's range.
 */
package com.velteria.ihabit.fragment

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class HomeCalendarSelectListener(val fragment: HomeFragment) : CalendarView.OnCalendarSelectListener {
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // Waits 200 ms after a selection, posted on the calendar view so it runs on the UI thread.
        fragment.calendarView.postDelayed({ fragment.afterCalendarSelected(calendar) }, 200)
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }
}
