/*
 * Handles the statistics screen's navigation clicks by action code. The listener opens the habit
 * editor with the current habit as an extra, steps the punch-count chart back one week, scrolls
 * the month calendar forward, or otherwise checks pro status through a customer-info listener.
 */
package com.velteria.ihabit.activity

import android.content.Intent
import android.view.View
import com.velteria.ihabit.util.HabitUtils
import java.util.Calendar

class HabitStatisticsNavListener(private val activity:HabitStatisticsActivity, private val action:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            CLICK_EDIT -> {
                val intent = Intent(activity, AddHabitActivity::class.java)
                // habit is passed without a null check, so the editor may receive a null extra.
                intent.putExtra("habit", activity.habit)
                activity.startActivity(intent)
            }
            CLICK_PUNCH_COUNT_PRE_WEEK -> {
                // The calendar is shifted before the chart is rebound.
                activity.punchCountWeekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
                activity.bindPunchCountChart()
            }
            CLICK_NEXT_MONTH -> {
                // Scrolls the month calendar view to the next month.
                activity.cvCalendarView.scrollToNext(true)
            }
            else -> {
                // Any action of 3 or above shares the month once pro status is confirmed.
                HabitUtils.getCustomerInfo(ProStatusListener(activity))

            }
        }
    }

    companion object {
        const val CLICK_EDIT = 0
        const val CLICK_PUNCH_COUNT_PRE_WEEK = 1
        const val CLICK_NEXT_MONTH = 2
    }
}
