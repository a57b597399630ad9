/*
 * Routes a click by kind to one of three actions: kind 0 cancels the share dialog, kind 1 checks
 * customer info for HomeFragment with a paywall listener, and any other kind turns
 * PersonalStatisticsWeekFragment's week of check-ins into a Chinese text prompt for
 * WeeklyReportActivity. The prompt is built in a single pass over records sorted by habit then
 * date, writing one line per habit each time the habit id changes. A final line for the last habit
 * is appended after the loop.
 */
package com.velteria.ihabit.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.WeeklyReportActivity
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import com.velteria.ihabit.util.NumberFormatUtil

/**
 * target is typed as View.OnCreateContextMenuListener, which both dialogs and fragments implement,
 * so one field can carry whichever object the chosen kind casts it to.
 */
class ClickListener(val target: View.OnCreateContextMenuListener, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                ShareDialogHelper.onCancelClick(target as MaterialDialog, v)
            }

            1 -> {
                HabitUtils.getCustomerInfo(AddHabitPaywallListener(target as HomeFragment))
            }

            else -> {
                val fragment = target as PersonalStatisticsWeekFragment
                // With no records this week nothing happens at all: no report is built and no
                // screen opens.
                if (!fragment.checkInRecords.isNullOrEmpty()) {
                    val recordList = ArrayList<CheckInRecord>()
                    // Sorting a copy leaves the fragment's own record list in its original order.
                    recordList.addAll(fragment.checkInRecords)
                    // Group the records by habit, then by date
                    recordList.sortWith(compareBy<CheckInRecord> { it.habitId }.thenBy { it.recordDate })
                    // The header names the week range with " - " replaced by 至, the number of
                    // habits, and each habit's daily target value and unit.
                    var summary = fragment.weekRangeText.value.replace(" - ", "至") +
                        "，我共有" + fragment.habits.size + "个习惯需要打卡："
                    for (habit in fragment.habits) {
                        summary = summary + habit.title + "每天需要打卡" +
                            habit.punchMode!!.value + habit.punchMode!!.unit + '，'
                    }
                    var report = summary + "实际打卡情况如下："
                    var dayCount = 0
                    var habitTitle: String? = ""
                    var detail = ""
                    // An empty id marks that no habit has been seen yet; the first record whose
                    // habit is found sets both the id and the title.
                    var currentHabitId: String? = ""
                    for (record in recordList) {
                        val habit = HabitUtils.findHabitById(record.habitId, fragment.habits)
                        if (habit != null) {
                            if (TextUtils.isEmpty(currentHabitId)) {
                                currentHabitId = record.habitId
                                habitTitle = habit.title
                            }
                            val punchValue = HabitUtils.computeRecordValue(habit, record)
                            // Records with a computed value of zero or below are skipped. They add
                            // no day and do not end the current habit's line.
                            if (punchValue <= 0.0) continue
                            // Sorting keeps each habit's records together, so a change of id means
                            // the previous habit is finished. For example, with A on day 1, A on
                            // day 2 and B on day 1, reaching B appends "A共计打卡2天:" plus A's two
                            // entries, then resets the counter and detail for B.
                            if (currentHabitId != record.habitId) {
                                // The habit changed: flush the finished habit's line
                                report = report + habitTitle + "共计打卡" + dayCount + "天:" + detail
                                currentHabitId = record.habitId
                                habitTitle = habit.title
                                dayCount = 0
                                detail = ""
                            }
                            // One is added per counted record, so two positive records for the
                            // same date would count as two days.
                            dayCount++
                            val recordTime = DateUtil.parseDateToMillis(record.recordDate)
                            val datePattern = fragment.getString(R.string.format_mm_dd)
                            val dateText = DateUtil.formatTime(recordTime, datePattern)
                            // Values are written with at most two decimals and no trailing zeros,
                            // e.g. 2.50 becomes 2.5 and 3.0 becomes 3.
                            val valueText = NumberFormatUtil.formatWithPattern(punchValue, "0.##")
                            detail = detail + dateText + "打卡" + valueText + habit.punchMode!!.unit + "，"
                        }
                    }
                    // The loop only writes a habit's line on a change of id, so the last habit is
                    // written here. If no record had a positive value, this writes the first found
                    // habit's title with 0 days, or an empty title if no habit was found.
                    val prompt = report + habitTitle + "共计打卡" + dayCount + "天:" + detail +
                        "请对我本周的打卡情况做一个总结，字数在150字以内"
                    val intent = Intent(fragment.requireContext(), WeeklyReportActivity::class.java)
                    intent.putExtra("summary", prompt)
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
