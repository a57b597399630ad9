// Stand-in for the calendar widget library com.haibin.calendarview (not served here): the calendar
// view with a month page and a week page, single selection, today's mark, scheme marks and the
// listeners the app sets. Written from the app's calls; it draws a plain grid (see BaseView.kt).
// XML attributes, read by name in any namespace: month_view / week_view (class name of a
// BaseMonthView / BaseWeekView subclass with a (Context) constructor) and calendar_show_mode
// ("only_week_view" shows the week strip; otherwise the month page shows).
package com.haibin.calendarview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import java.text.SimpleDateFormat
import java.util.Date

/** State shared by the calendar view and its pages. */
class CalendarViewDelegate {
    /** Today, as the view last learned it (set when the view is made). */
    val currentDate: Calendar = Calendar.of(java.util.Calendar.getInstance()).apply { setCurrentDay(true) }
    var selectedCalendar: Calendar = Calendar.of(java.util.Calendar.getInstance())
    /** java.util.Calendar.SUNDAY or MONDAY. */
    var weekStart = java.util.Calendar.SUNDAY
    var selectedThemeColor = 0xFF3F51B5.toInt()
    var schemeColor = 0xFF3F51B5.toInt()
    var schemeDates: Map<String?, Calendar?> = emptyMap()
}

object CalendarUtil {
    /** The part of [date] that [pattern] picks, as a number: ("MM", a March date) gives 3. */
    @JvmStatic
    fun getDate(pattern: String, date: Date) = SimpleDateFormat(pattern).format(date).toInt()
}

/** A plain vertical container around a calendar view. */
class CalendarLayout(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }
}

class CalendarView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnCalendarSelectListener {
        /**
         * Never called here because this stub has no range, whereas the library calls it when a
         * day outside the set range is chosen.
         */
        fun onCalendarOutOfRange(calendar: Calendar?)
        fun onCalendarSelect(calendar: Calendar, isClick: Boolean)
    }

    interface OnCalendarLongClickListener {
        fun onCalendarLongClickOutOfRange(calendar: Calendar?)
        fun onCalendarLongClick(calendar: Calendar)
    }

    interface OnMonthChangeListener {
        /** [month] is 1-based. */
        fun onMonthChange(year: Int, month: Int)
    }

    val delegate = CalendarViewDelegate()
    /** Holds the month page (a [BaseMonthView]). */
    val monthPager = FrameLayout(context)
    /** Holds the week page (a [BaseWeekView]). */
    val weekPager = FrameLayout(context)
    private val monthPage: BaseMonthView
    private val weekPage: BaseWeekView
    /** A day of the month and of the week the pages show. */
    private var shownMonth = delegate.selectedCalendar
    private var shownWeek = delegate.selectedCalendar
    private var selectListener: OnCalendarSelectListener? = null
    private var longClickListener: OnCalendarLongClickListener? = null
    private var preventLongPressedSelect = false
    private var monthChangeListener: OnMonthChangeListener? = null

    init {
        orientation = VERTICAL
        monthPage = page(attrs, "month_view", BaseMonthView::class.java)
        weekPage = page(attrs, "week_view", BaseWeekView::class.java)
        monthPager.addView(monthPage)
        weekPager.addView(weekPage)
        addView(monthPager)
        addView(weekPager)
        if (attribute(attrs, "calendar_show_mode") == "only_week_view") monthPager.visibility = GONE
        else weekPager.visibility = GONE
        refresh()
    }

    private fun attribute(attrs: AttributeSet?, name: String): String? =
        attrs?.let { a -> (0 until a.attributeCount).firstOrNull { a.getAttributeName(it) == name }?.let { a.getAttributeValue(it) } }

    private fun <T : BaseView> page(attrs: AttributeSet?, name: String, default: Class<T>): T {
        val type = attribute(attrs, name)?.let { Class.forName(it) } ?: default
        @Suppress("UNCHECKED_CAST")
        return (type.getConstructor(Context::class.java).newInstance(context) as T).also { it.owner = this }
    }

    val selectedCalendar: Calendar
        get() = delegate.selectedCalendar

    /** Today's day of the month, year and month (1-based), as the view knows today. */
    val curDay: Int
        get() = delegate.currentDate.day

    fun getCurYear() = delegate.currentDate.year

    fun getCurMonth() = delegate.currentDate.month

    /** The seven days of the week that the week page shows, from the week start. */
    val currentWeekCalendars: List<Calendar>
        get() = week(shownWeek)

    fun setWeekStartWithSun() {
        delegate.weekStart = java.util.Calendar.SUNDAY
        refresh()
    }

    fun setWeekStartWithMon() {
        delegate.weekStart = java.util.Calendar.MONDAY
        refresh()
    }

    /** Colour of the selected day's circle and of the scheme marks. */
    fun setThemeColor(selectedThemeColor: Int, schemeColor: Int) {
        delegate.selectedThemeColor = selectedThemeColor
        delegate.schemeColor = schemeColor
        refresh()
    }

    /** One day is selected at a time: the only mode this stand-in has. */
    fun setSelectSingleMode() {
        refresh()
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        selectListener = listener
    }

    /** With [preventLongPressedSelect] a long press does not also select the day. */
    fun setOnCalendarLongClickListener(listener: OnCalendarLongClickListener?, preventLongPressedSelect: Boolean) {
        longClickListener = listener
        this.preventLongPressedSelect = preventLongPressedSelect
    }

    fun setOnMonthChangeListener(listener: OnMonthChangeListener?) {
        monthChangeListener = listener
    }

    /** Marks: key = a day's toString(), value = the day with its scheme and schemeColor. */
    fun setSchemeDate(schemeDates: Map<String?, Calendar?>) {
        delegate.schemeDates = schemeDates
        refresh()
    }

    /** Selects today and shows its month and week; the select listener hears it as no click. */
    fun scrollToCurrent() {
        select(Calendar.of(java.util.Calendar.getInstance().apply { clear(); set(getCurYear(), getCurMonth() - 1, curDay) }), false)
    }

    /** Shows the previous month (or week, when the week page shows), as a fling back does. */
    fun scrollToPre(smoothScroll: Boolean) = shift(if (monthPager.visibility == VISIBLE) monthPage else weekPage, -1)

    /** Shows the next month (or week, when the week page shows), as a fling forward does. */
    fun scrollToNext(smoothScroll: Boolean) = shift(if (monthPager.visibility == VISIBLE) monthPage else weekPage, 1)

    internal fun onDayClick(calendar: Calendar) = select(calendar, true)

    internal fun onDayLongClick(calendar: Calendar) {
        longClickListener?.onCalendarLongClick(calendar)
        if (longClickListener == null || !preventLongPressedSelect) select(calendar, true)
    }

    /** Moves a page by [step] months (month page) or weeks (week page). */
    internal fun shift(page: BaseView, step: Int) {
        if (page is BaseMonthView) shownMonth = moved(shownMonth, java.util.Calendar.MONTH, step)
        else shownWeek = moved(shownWeek, java.util.Calendar.DAY_OF_MONTH, 7 * step)
        if (page is BaseMonthView) monthChangeListener?.onMonthChange(shownMonth.year, shownMonth.month)
        refresh()
    }

    private fun select(calendar: Calendar, isClick: Boolean) {
        val monthChanged = calendar.year != shownMonth.year || calendar.month != shownMonth.month
        delegate.selectedCalendar = calendar
        shownMonth = calendar
        shownWeek = calendar
        refresh()
        if (monthChanged) monthChangeListener?.onMonthChange(calendar.year, calendar.month)
        selectListener?.onCalendarSelect(calendar, isClick)
    }

    private fun moved(calendar: Calendar, field: Int, amount: Int) =
        Calendar.of(javaCalendar(calendar).apply { if (field == java.util.Calendar.MONTH) set(java.util.Calendar.DAY_OF_MONTH, 1); add(field, amount) })

    private fun javaCalendar(calendar: Calendar) =
        java.util.Calendar.getInstance().apply { clear(); set(calendar.year, calendar.month - 1, calendar.day) }

    /** The seven days from the week start on or before [calendar]. */
    private fun week(calendar: Calendar): List<Calendar> {
        val c = javaCalendar(calendar)
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - delegate.weekStart + 7) % 7))
        return (0 until 7).map { Calendar.of(c).also { c.add(java.util.Calendar.DAY_OF_MONTH, 1) } }
    }

    /** Whole weeks covering [calendar]'s month; the other months' days are not isCurrentMonth. */
    private fun month(calendar: Calendar): List<Calendar> {
        val first = javaCalendar(calendar).apply { set(java.util.Calendar.DAY_OF_MONTH, 1) }
        val offset = (first.get(java.util.Calendar.DAY_OF_WEEK) - delegate.weekStart + 7) % 7
        val cells = (offset + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7
        first.add(java.util.Calendar.DAY_OF_MONTH, -offset)
        return (0 until cells).map {
            Calendar.of(first).apply { isCurrentMonth = month == calendar.month }.also { first.add(java.util.Calendar.DAY_OF_MONTH, 1) }
        }
    }

    /** Rebuilds both pages' days, with today's mark and the scheme marks, and redraws them. */
    private fun refresh() {
        for ((page, days) in listOf(monthPage to month(shownMonth), weekPage to week(shownWeek))) {
            for (day in days) {
                day.setCurrentDay(day == delegate.currentDate)
                delegate.schemeDates[day.toString()]?.let { day.scheme = it.scheme; day.schemeColor = it.schemeColor }
            }
            page.items = days.toMutableList()
            page.requestLayout()
            page.invalidate()
        }
    }
}
