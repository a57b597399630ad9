/*
 * Derives habit schedules and progress from Habit and CheckInRecord data, with days written as
 * yyyy-MM-dd. Wherever check-in values are summed, an entry whose checkInValue is 0 counts as 1,
 * and the sum is compared with the target in punchMode.value. frequency.type picks the schedule.
 * For type 0, the JSON list in frequency.value is matched against DateUtil.getWeekOrder values.
 * For types 1 and 2, its first element is a target count per week or per month. getCheckedDates
 * queries the current user's records, and countCheckedDays and isHabitDue build on it.
 */
package com.velteria.ihabit.util

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import session.UserSession

import java.util.Calendar
import java.util.Date

object HabitUtils {
    /**
     * Keeps each habit whose span overlaps startDate..endDate, compared as whole days. Its begin
     * day must not be after endDate, and it must either have no end (endTime zero or less) or end
     * on or after startDate. A habit ending on startDate or beginning on endDate is kept, and
     * input order is preserved.
     */
    fun filterHabitsInRange(
        startDate: String,
        endDate: String,
        habits: List<Habit>
    ): ArrayList<Habit> {
        if (habits.isEmpty()) return arrayListOf()
        val filtered = arrayListOf<Habit>()
        habits.forEach {
            val beginTimeDate =
                DateUtil.formatTime(it.beginTime, "yyyy-MM-dd")
            if (DateUtil.parseDateToMillis(beginTimeDate) > DateUtil.parseDateToMillis(
                    endDate
                )
            ) {
                return@forEach
            }
            if (it.endTime <= 0) {
                filtered.add(it)
            } else {
                val endTimeDate = DateUtil.formatTime(it.endTime, "yyyy-MM-dd")
                if (DateUtil.parseDateToMillis(endTimeDate) < DateUtil.parseDateToMillis(
                        startDate
                    )
                ) {
                    return@forEach
                }
                filtered.add(it)
            }
        }
        return filtered
    }

    /**
     * Maps a completion rate to one of eight colors by band. A rate of 1 or more gives
     * colorList[0], each lower band gives the next index, and a rate below 0.15 gives
     * colorList[7]. For example, 0.5 falls in the 0.45 band and returns colorList[4]. A rate of
     * zero or less gives null, colorList needs at least eight entries, and NaN fails every test
     * and lands on colorList[7].
     */
    fun getColorForRate(colorList: List<String>, rate: Double): String? {
        if (rate <= 0) {
            return null
        } else if (rate >= 1) {
            return colorList[0]
        } else if (rate >= 0.9) {
            return colorList[1]
        } else if (rate >= 0.75) {
            return colorList[2]
        } else if (rate >= 0.6) {
            return colorList[3]
        } else if (rate >= 0.45) {
            return colorList[4]
        } else if (rate >= 0.3) {
            return colorList[5]
        } else if (rate >= 0.15) {
            return colorList[6]
        }
        return colorList[7]
    }

    /**
     * Sums the record's check-in values with each zero counted as 1, so entries 0 and 2.5 give
     * 3.5. The habit is only tested for null, which gives 0.0; its target is not applied here.
     */
    fun computeRecordValue(baseHabit: Habit?, record: CheckInRecord): Double {
        if (baseHabit == null) {
            return 0.0
        }
        return record.checkInTmArray.sumOf {
            if (it.checkInValue == 0.0) {
                1.0
            } else {
                it.checkInValue
            }
        }
    }

    /**
     * Decodes frequency.value as a JSON integer list. A null frequency or value, or a parse
     * failure, is printed and gives an empty list. countCheckedDays and isHabitDue read element 0
     * for types 1 and 2, so those types need a non-empty list.
     */
    fun parseFrequencyDays(habit: Habit): List<Int> {
        return try {
            val type = FrequencyTypeToken().type
            Gson().fromJson<List<Int>>(habit.frequency!!.value!!, type)
        } catch (e: Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    /**
     * Returns the first habit whose id equals habitId, or null for an empty id, a null or empty
     * list, or no match.
     */
    fun findHabitById(habitId: String?, habits: ArrayList<Habit>?): Habit? {
        if (!TextUtils.isEmpty(habitId) && habits != null && habits.isNotEmpty()) {
            for (habit in habits) {
                if (habit.id == habitId) {
                    return habit
                }
            }
        }
        return null
    }

    /**
     * 计算打卡进度
     */
    fun getProgressPair(baseHabit: Habit, record: CheckInRecord?): Pair<String, Double> {
        // With a target of 4 and entries 0, 0 and 1.5, the sum is 3.5, giving "3.5/4" and 0.875. A
        // sum above the target caps the fraction at 1.0, while the text keeps the full sum.
        // formatDefault floors both numbers to one decimal.
        if (record != null && record.checkInTmArray.isNotEmpty()) {
            val value = record.checkInTmArray.sumOf {
                if (it.checkInValue == 0.0) {
                    1.toDouble()
                } else {
                    it.checkInValue
                }
            }
            val rate = if (value / baseHabit.punchMode!!.value > 1) {
                1.0
            } else {
                value / baseHabit.punchMode!!.value
            }
            val growthValue =
                NumberFormatUtil.formatDefault(value) + "/" + NumberFormatUtil.formatDefault(
                    baseHabit.punchMode!!.value
                )
            return Pair(growthValue, rate)
        } else {
            val growthValue =
                "0/" + NumberFormatUtil.formatDefault(
                    baseHabit.punchMode!!.value
                )
            return Pair(growthValue, 0.0)
        }
    }

    /**
     * Returns the dates on which the habit's check-ins met the target within the period holding
     * date: that day for type 0, its week for type 1, and its calendar month for type 2. Other
     * types, or no completed record, give an empty list. Each call queries the database for the
     * current user, and the dates follow the DAO's record order.
     */
    fun getCheckedDates(habit: Habit, date: String): ArrayList<String> {
        when (habit.frequency!!.type) {
            0 -> {
                val records = DatabaseHelper.getDatabase().checkInRecordDao()
                    .queryRecordsInRange(UserSession.getUserId(), habit.id, date, date)
                val complete = isRecordComplete(habit, if (records != null && records.isNotEmpty()) {
                    records[0]
                } else {
                    null
                })
                return if (complete) {
                    arrayListOf(date)
                } else {
                    arrayListOf()
                }
            }
            1 -> {
                val calendar = DateUtil.newCalendar()
                calendar.apply {
                    timeInMillis = DateUtil.parseDateToMillis(date)
                }
                // The week is found from the calendar's week year and WEEK_OF_YEAR, so its bounds
                // follow the calendar that DateUtil.newCalendar returns.
                val range: Pair<Date, Date> = DateUtil.getWeekRange(
                    calendar.weekYear, calendar[Calendar.WEEK_OF_YEAR]
                )
                val beginDate = DateUtil.formatTime(range.first.time, "yyyy-MM-dd")
                val endDate = DateUtil.formatTime(range.second.time, "yyyy-MM-dd")
                val records = DatabaseHelper.getDatabase().checkInRecordDao()
                    .queryRecordsInRange(UserSession.getUserId(), habit.id, beginDate, endDate)
                val dates = arrayListOf<String>()
                if (records != null && records.isNotEmpty()) {
                    records.forEach {
                        val complete = isRecordComplete(habit, it)
                        if (complete) {
                            dates.add(it.recordDate)
                        }
                    }
                }
                return dates
            }
            2 -> {
                val range: Pair<Date, Date> = DateUtil.getMonthRange(date)
                val beginDate = DateUtil.formatTime(range.first.time, "yyyy-MM-dd")
                val endDate = DateUtil.formatTime(range.second.time, "yyyy-MM-dd")
                val records = DatabaseHelper.getDatabase().checkInRecordDao()
                    .queryRecordsInRange(UserSession.getUserId(), habit.id, beginDate, endDate)
                val dates = arrayListOf<String>()
                if (records != null && records.isNotEmpty()) {
                    records.forEach {
                        val complete = isRecordComplete(habit, it)
                        if (complete) {
                            dates.add(it.recordDate)
                        }
                    }
                }
                return dates
            }
        }
        return arrayListOf()
    }

    /**
     * 统计周期完成天数
     * @param forcePunchState true: 判断是否完成， false 统计完成天数
     */
    fun countCheckedDays(
        habit: Habit,
        startDate: String,
        endDate: String,
        forcePunchState: Boolean
    ): Int {
        // Walks each day from startDate to endDate inclusive, within the habit's span. Without
        // forcePunchState, it counts scheduled days for type 0. For types 1 and 2, it counts days
        // whose week or month target is still unmet, plus completed days once the target is met.
        // With forcePunchState, types 1 and 2 instead return a check-in count on the first such
        // day.
        var count = 0
        val beginTime = DateUtil.parseDateToMillis(
            DateUtil.formatTime(habit.beginTime, "yyyy-MM-dd")
        )
        val startTimestamp = DateUtil.parseDateToMillis(startDate)
        var beginTimestamp = startTimestamp
        val endTimestamp = DateUtil.parseDateToMillis(endDate)
        val oneDayDuration = 86400000L
        val frequencyDays = parseFrequencyDays(habit)
        while (beginTimestamp <= endTimestamp) {
            if (beginTimestamp < beginTime) {
                beginTimestamp += oneDayDuration
                continue
            }
            val selectedDate = DateUtil.formatTime(beginTimestamp, "yyyy-MM-dd")
            // The loop stops rather than skipping once a day is past the end date, since every
            // later day is past it too.
            if (isPastEndDate(habit, selectedDate)) {
                break
            }
            val weekDay = DateUtil.getWeekdayIndex(beginTimestamp)
            if (habit.frequency!!.type == 0) {
                val dayOfWeek = DateUtil.getWeekOrder()
                if (frequencyDays.contains(dayOfWeek[weekDay])) {
                    count++
                }
            } else if (habit.frequency!!.type == 1) {
                val completedDates = getCheckedDates(habit, selectedDate)
                if (completedDates.size < frequencyDays[0]) {
                    if (forcePunchState) {
                        var leftCount = 0
                        completedDates.forEach {
                            val completedTime = DateUtil.parseDateToMillis(it)
                            var isCount = false
                            if (startTimestamp <= completedTime && completedTime <= endTimestamp) {
                                isCount = true
                            }
                            if (isCount) {
                                leftCount++
                            }
                        }
                        // This is the count still needed this week plus this week's completed days
                        // inside the range. A target of 3 with two completed days, one of them in
                        // range, gives 3 - 2 + 1 = 2. The result is capped at 6 - weekDay, so at
                        // weekDay 5 it is at most 1.
                        val tempCount = frequencyDays[0] - completedDates.size + leftCount
                        val maxCount = (6 - weekDay)
                        return if (tempCount > maxCount) maxCount else tempCount
                    }
                    count++
                } else {
                    // Target met: with forcePunchState the target itself is returned; otherwise
                    // only days that were themselves completed are counted.
                    if (forcePunchState) {
                        return frequencyDays[0]
                    }
                    if (completedDates.contains(selectedDate)) {
                        count++
                    }
                }
            } else if (habit.frequency!!.type == 2) {
                val recordDate = DateUtil.formatTime(beginTimestamp, "yyyy-MM-dd")
                val completedDates = getCheckedDates(habit, recordDate)
                if (completedDates.size < frequencyDays[0]) {
                    if (forcePunchState) {
                        var leftCount = 0
                        completedDates.forEach {
                            val completedTime = DateUtil.parseDateToMillis(it)
                            var isCount = false
                            if (startTimestamp <= completedTime && completedTime <= endTimestamp) {
                                isCount = true
                            }
                            if (isCount) {
                                leftCount++
                            }
                        }
                        // Same rule as the weekly case, but capped by the days left in the month
                        // after this one, so day 28 of a 30-day month allows at most 2.
                        // Calendar.MONTH is 0-based, hence the + 1 before getDaysInMonth.
                        val monthlyCount = frequencyDays[0] - completedDates.size + leftCount
                        val monthLastDate = DateUtil.newCalendar()
                        monthLastDate.timeInMillis = beginTimestamp
                        val monthLastDay =
                            DateUtil.getDaysInMonth(monthLastDate[Calendar.YEAR], monthLastDate[Calendar.MONTH] + 1)
                        val maxCount = (monthLastDay - monthLastDate[Calendar.DATE])
                        return if (monthlyCount > maxCount) maxCount else monthlyCount
                    }
                    count++
                } else {
                    // Monthly target met: unlike the weekly branch, this returns only the month's
                    // completed days that lie between startDate and endDate.
                    if (forcePunchState) {
                        var leftCount = 0
                        completedDates.forEach {
                            val completedTime = DateUtil.parseDateToMillis(it)
                            var isCount = false
                            if (startTimestamp <= completedTime && completedTime <= endTimestamp) {
                                isCount = true
                            }
                            if (isCount) {
                                leftCount++
                            }
                        }
                        return leftCount
                    }
                    if (completedDates.contains(selectedDate)) {
                        count++
                    }
                }
            } else {
                beginTimestamp += oneDayDuration
                continue
            }
            beginTimestamp += oneDayDuration
        }
        return count
    }

    fun getCheckStateForDate(
        date: String,
        habit: Habit,
        records: List<CheckInRecord>?
    ): Pair<Boolean, Double> {
        // Uses the first record whose recordDate equals date. It returns whether that record's
        // summed value is above 0, along with the value divided by the target. The rate is not
        // capped, so 6 against a target of 4 gives 1.5; no match gives (false, 0.0).
        if (records == null || records.isEmpty()) {
            return Pair(false, 0.0)
        }
        for (record in records) {
            if (date == record.recordDate) {
                val growthValue = computeRecordValue(habit, record)
                val isChecked = growthValue > 0
                val rate = growthValue / habit.punchMode!!.value
                return Pair(isChecked, rate)
            }
        }
        return Pair(false, 0.0)
    }

    /**
     * record 是否完成
     */
    fun isRecordComplete(habit: Habit?, record: CheckInRecord?): Boolean {
        // A null habit or record is never complete. A record with no entries sums to 0 and is
        // complete only when the target is 0 or less.
        var isComplete = false
        if (record != null && habit != null) {
            val sum = record.checkInTmArray.sumOf {
                if (it.checkInValue == 0.0) 1.toDouble() else it.checkInValue
            }
            isComplete = sum >= habit.punchMode!!.value
        }
        return isComplete
    }

    /**
     * True only for days strictly after the day of endTime. The end day itself, and any date when
     * endTime is zero or less, are not past.
     */
    fun isPastEndDate(
        habit: Habit,
        date: String,
    ): Boolean {
        if (habit.endTime <= 0) {
            return false
        }
        val calendar = DateUtil.newCalendar()
        calendar.timeInMillis = habit.endTime
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val habitEndTime = calendar.timeInMillis
        val duration = DateUtil.parseDateToMillis(date) - habitEndTime
        return duration > 0
    }

    /**
     * True when date is the habit's begin day or later, comparing whole days.
     */
    fun isOnOrAfterBeginDate(
        habit: Habit,
        date: String,
    ): Boolean {
        val habitBeginDate =
            DateUtil.parseDateToMillis(
                DateUtil.formatTime(
                    habit.beginTime,
                    "yyyy-MM-dd"
                )
            )
        val duration = DateUtil.parseDateToMillis(date) - habitBeginDate
        return duration >= 0
    }

    /**
     * An empty date counts as due, and days before the begin day or past the end day are not. Type
     * 0 habits are due on the weekdays listed in frequencyDays. Other types are due every day
     * until the week's or month's target is met, and after that only on days that were themselves
     * completed.
     */
    fun isHabitDue(
        habit: Habit,
        date: String
    ): Boolean {
        if (TextUtils.isEmpty(date)) {
            return true
        }
        val beginDate = DateUtil.formatTime(habit.beginTime, "yyyy-MM-dd")
        val beginTime = DateUtil.parseDateToMillis(beginDate)
        val selectedDate = DateUtil.parseDateToMillis(date)
        if (selectedDate < beginTime) {
            return false
        }
        val currentDate = DateUtil.formatTime(selectedDate, "yyyy-MM-dd")
        if (isPastEndDate(habit, currentDate)) {
            return false
        }
        val weekDay = DateUtil.getWeekdayIndex(selectedDate)
        val frequencyDays = parseFrequencyDays(habit)
        if (habit.frequency!!.type == 0) {
            val weekdayOrder = DateUtil.getWeekOrder()
            if (!frequencyDays.contains(weekdayOrder[weekDay])) {
                return false
            }
        } else {
            val completedDates = getCheckedDates(habit, date)
            if (completedDates.size >= frequencyDays[0]) {
                return completedDates.contains(date)
            }
        }
        return true
    }

    /**
     * Reports whether the premium entitlement is active in the current RevenueCat customer info.
     * On an error the callback is never called, so the caller gets no result at all.
     */
    fun getCustomerInfo(callback: ResultCallback) {
        Purchases.sharedInstance.getCustomerInfoWith(
            // Errors are ignored
            { },
            { customerInfo ->
                callback.onResult(customerInfo.entitlements["premium"]?.isActive == true)
            }
        )
    }

    /**
     * Its type supplies the List<Int> type that parseFrequencyDays passes to Gson.
     */
    class FrequencyTypeToken : TypeToken<List<Int>>()
}
