/*
 * Date helpers built around one week-start setting. weekStart sets firstDayOfWeek on every
 * Calendar that newCalendar creates. It also decides how positions 0 to 6 map to weekdays in
 * formatWeekDay, getWeekdayIndex, getWeekOrder and the name arrays. Day strings use yyyy-MM-dd,
 * and parseDateToMillis turns them back into local midnight, which getMonthRange and diffDay rely
 * on.
 */
package com.velteria.ihabit.util

import android.content.Context
import android.text.format.DateFormat
import com.velteria.ihabit.R
import session.UserSession
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 日期工具类
 */
object DateUtil {

    // ====================== 周起始策略 ======================
    var weekStart: Int = if (UserSession.getAppConfig().weekStart == 0)
        /**
         * weekStart is read from UserSession once, when DateUtil is first used: 0 selects Sunday
         * and any other value selects Monday. It is a var, and each method below reads its current
         * value on every call.
         */
        Calendar.SUNDAY
    else
        Calendar.MONDAY

    // ====================== 基础工具 ======================

    /** 解析日期 → 毫秒 */
    fun parseDateToMillis(time: String): Long {
        // A fresh formatter is built on each call, and the parsed result is midnight of that day
        // in the default time zone.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return try {
            format.parse(time)?.time ?: 0L
        } catch (e: ParseException) {
            e.printStackTrace()
            // Unparseable text yields 0L, the same value as the epoch instant, so callers get the
            // epoch date back.
            0L
        }
    }

    /** 时间戳格式化 */
    fun formatTime(millis: Long, format: String): String {
        return DateFormat.format(format, millis).toString()
    }

    /** 完整时间格式化 */
    fun formatDateTime(millis: Long): String {
        return formatTime(millis, "yyyy-MM-dd HH:mm:ss")
    }

    // ====================== 日历核心 ======================
    fun newCalendar(): Calendar {
        return Calendar.getInstance().apply {
            // firstDayOfWeek controls how sets of WEEK_OF_YEAR and DAY_OF_WEEK resolve, so every
            // calendar built here follows weekStart.
            firstDayOfWeek = weekStart
        }
    }

    // ====================== 周日期逻辑 ======================
    /** 把指定星期位置格式化成日期字符串 */
    fun formatWeekDay(
        dayIndex: Int,
        calendar: Calendar = newCalendar(),
        format: String = "yyyy-MM-dd"
    ): String {
        // Copies the caller's instant so that the set below does not change the caller's calendar.
        val cal = newCalendar().apply { timeInMillis = calendar.timeInMillis }

        if (weekStart == Calendar.SUNDAY) {
            cal.set(Calendar.DAY_OF_WEEK, dayIndex + 1)
        } else {
            // For a Monday-first week, dayIndex 0 gives 2 (MONDAY), 5 gives 7 (SATURDAY), and 6
            // gives 8, which is replaced by SUNDAY; with a Monday week start, that Sunday is the
            // last day of the same week. A Sunday-first week just adds 1, since SUNDAY is 1.
            val day = dayIndex + 2
            cal.set(Calendar.DAY_OF_WEEK, if (day <= 7) day else Calendar.SUNDAY)
        }
        return DateFormat.format(format, cal.time.time).toString()
    }

    /** 月起止日期 */
    fun getMonthRange(date: String): Pair<Date, Date> {
        val calendar = newCalendar().apply {
            clear()
            firstDayOfWeek = weekStart
            // The parsed time is local midnight, so start and end both carry 00:00. An unparseable
            // date falls back to the epoch's month.
            timeInMillis = parseDateToMillis(date)
        }

        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val start = calendar.time

        // Calendar.MONTH is 0-based while getDaysInMonth takes 1 to 12, hence the +1.
        val endDay = getDaysInMonth(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1
        )
        calendar.set(Calendar.DAY_OF_MONTH, endDay)
        val end = calendar.time

        return Pair(start, end)
    }

    /** 年 + 第几周 → 开始结束 */
    fun getWeekRange(year: Int, weekOfYear: Int): Pair<Date, Date> {
        // Time-of-day fields keep the current clock time. How week 1 is counted depends on
        // firstDayOfWeek and on the locale's minimal days in the first week.
        val calendar = newCalendar().apply {
            set(Calendar.YEAR, year)
            set(Calendar.WEEK_OF_YEAR, weekOfYear)
            set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        }
        val start = calendar.time
        calendar.add(Calendar.DAY_OF_WEEK, 6)
        val end = calendar.time

        return Pair(start, end)
    }

    /** 时间 → 星期位置 */
    fun getWeekdayIndex(millis: Long): Int {
        val calendar = newCalendar().apply { timeInMillis = millis }
        // DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), which gives 0 to 6 in Sunday-first
        // order.
        var index = calendar.get(Calendar.DAY_OF_WEEK) - 1

        if (weekStart == Calendar.SUNDAY) {
            if (index < 0) index = 0
        } else {
            index -= 1
            // A Monday-first week shifts down by one: Monday (2) becomes 0, and Sunday (1) becomes
            // -1, which wraps to 6. This is the inverse of formatWeekDay's mapping.
            if (index < 0) index = 6
        }

        return index
    }

    // ====================== 月份翻译 ======================
    fun getMonthNames(context: Context): Array<String> {
        return arrayOf(
            context.getString(R.string.month_jan),
            context.getString(R.string.month_feb),
            context.getString(R.string.month_mar),
            context.getString(R.string.month_apr),
            context.getString(R.string.month_may),
            context.getString(R.string.month_jun),
            context.getString(R.string.month_jul),
            context.getString(R.string.month_aug),
            context.getString(R.string.month_sep),
            context.getString(R.string.month_oct),
            context.getString(R.string.month_mov),
            context.getString(R.string.month_dec),
        )
    }

    fun getDaysInMonth(year: Int, month: Int): Int {
        val calendar = newCalendar().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
            set(Calendar.DAY_OF_MONTH, 1)
            // Rolling day 1 back by one wraps to the last day of the same month without changing
            // the month; for month 2 of a leap year it returns 29.
            roll(Calendar.DAY_OF_MONTH, -1)
        }
        return calendar.get(Calendar.DAY_OF_MONTH)
    }
    /**
     * Whole days from the day of startMillis to the day of endMillis; negative when the end day is
     * earlier.
     */
    fun diffDay(startMillis: Long, endMillis: Long): Int = Math.round(
        (parseDateToMillis(formatTime(endMillis, "yyyy-MM-dd")) - parseDateToMillis(formatTime(startMillis, "yyyy-MM-dd"))) / 86400000.0
    ).toInt()

    /**
     * Numbers weekdays from 1 (Monday) through 7 (Sunday), listed in display order, so position i
     * here matches index i from getWeekdayIndex.
     */
    fun getWeekOrder(): Array<Int> = if (weekStart == Calendar.SUNDAY)
        arrayOf(7, 1, 2, 3, 4, 5, 6)
    else arrayOf(1, 2, 3, 4, 5, 6, 7)

    // ====================== 周文字翻译 ======================
    fun getWeekDayNames(context: Context): Array<String> = if (weekStart == Calendar.SUNDAY) {
        // Position 0 is the first day of the configured week, matching getWeekdayIndex and
        // formatWeekDay.
        arrayOf(context.getString(R.string.week_desc_sun), context.getString(R.string.week_desc_mon), context.getString(R.string.week_desc_tue), context.getString(R.string.week_desc_wed), context.getString(R.string.week_desc_thu), context.getString(R.string.week_desc_fri), context.getString(R.string.week_desc_sat))
    } else {
        arrayOf(context.getString(R.string.week_desc_mon), context.getString(R.string.week_desc_tue), context.getString(R.string.week_desc_wed), context.getString(R.string.week_desc_thu), context.getString(R.string.week_desc_fri), context.getString(R.string.week_desc_sat), context.getString(R.string.week_desc_sun))
    }

    fun getWeekDayShortNames(context: Context): Array<String> = if (weekStart == Calendar.SUNDAY) {
        arrayOf(context.getString(R.string.week_desc_simple_sun), context.getString(R.string.week_desc_simple_mon), context.getString(R.string.week_desc_simple_tue), context.getString(R.string.week_desc_simple_wed), context.getString(R.string.week_desc_simple_thu), context.getString(R.string.week_desc_simple_fri), context.getString(R.string.week_desc_simple_sat))
    } else {
        arrayOf(context.getString(R.string.week_desc_simple_mon), context.getString(R.string.week_desc_simple_tue), context.getString(R.string.week_desc_simple_wed), context.getString(R.string.week_desc_simple_thu), context.getString(R.string.week_desc_simple_fri), context.getString(R.string.week_desc_simple_sat), context.getString(R.string.week_desc_simple_sun))
    }
}
