package com.velteria.ihabit.activity

import android.view.View
import com.velteria.ihabit.util.HabitUtils
import java.util.Calendar

class StatisticsNavListener(private val activity: HabitStatisticsActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            1 -> {
                // Page back in whichever calendar pager is showing
                val view = activity.cvCalendarView
                if (view.e.visibility == View.VISIBLE) {
                    view.e.setCurrentItem(view.e.currentItem - 1, true)
                } else if (view.c.visibility == View.VISIBLE) {
                    view.c.setCurrentItem(view.c.currentItem - 1, true)
                } else {
                    view.b.setCurrentItem(view.b.currentItem - 1, true)
                }
            }
            0 -> {
                activity.chartCalendar.add(Calendar.WEEK_OF_YEAR, 1)
                activity.refreshWeekChart()
            }
            else -> {
                HabitUtils.fetchSubscriptionState(SharePunchCountProListener(activity))
            }
        }
    }
}
