/*
 * Click handler for the statistics screen keyed by type: 1 pages the calendar back, 0 moves the
 * punch-time week forward one week and redraws that chart, and any other value fetches customer
 * info for SharePunchCountProListener.
 */
package com.velteria.ihabit.activity

import android.view.View
import com.velteria.ihabit.util.HabitUtils
import java.util.Calendar

class StatisticsNavListener(private val activity: HabitStatisticsActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            1 -> {
                // Page back in whichever calendar pager is showing
                activity.cvCalendarView.scrollToPre(true)
            }
            0 -> {
                activity.punchTmWeekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
                activity.bindPunchTimeChart()
            }
            else -> {
                HabitUtils.getCustomerInfo(SharePunchCountProListener(activity))

            }
        }
    }
}
