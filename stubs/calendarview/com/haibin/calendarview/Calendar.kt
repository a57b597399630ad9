// Stand-in for the calendar widget library com.haibin.calendarview (not served here): one day of
// the calendar, with the scheme mark the app puts on it. Written from the app's calls.
package com.haibin.calendarview

import java.io.Serializable

class Calendar : Serializable {
    var year = 0
    /** 1-based: March is 3. */
    var month = 0
    var day = 0
    /** The mark's text ("" = no mark) and colour, set through [CalendarView.setSchemeDate]. */
    var scheme: String = ""
    var schemeColor = 0
    /** False for the neighbouring months' days that fill a month page. */
    var isCurrentMonth = true
    private var currentDay = false

    fun setCurrentDay(currentDay: Boolean) {
        this.currentDay = currentDay
    }

    fun isCurrentDay() = currentDay

    fun hasScheme() = scheme.isNotEmpty()

    /** Local midnight of this day. */
    val timeInMillis: Long
        get() = java.util.Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.timeInMillis

    override fun equals(other: Any?) = other is Calendar && other.year == year && other.month == month && other.day == day

    override fun hashCode() = (year * 100 + month) * 100 + day

    /** "yyyyMMdd": the key under which [CalendarView.setSchemeDate] looks a day up. */
    override fun toString() = String.format("%04d%02d%02d", year, month, day)

    companion object {
        internal fun of(c: java.util.Calendar) = Calendar().apply {
            year = c.get(java.util.Calendar.YEAR)
            month = c.get(java.util.Calendar.MONTH) + 1
            day = c.get(java.util.Calendar.DAY_OF_MONTH)
        }
    }
}
