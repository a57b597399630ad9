package com.velteria.ihabit.activity

import android.content.Intent
import android.view.View
import com.velteria.ihabit.util.HabitUtils
import java.util.Calendar

class HabitStatisticsNavListener(private val activity:HabitStatisticsActivity, private val action:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            CLICK_HEADER_ADD -> {
                val intent = Intent(activity, AddHabitActivity::class.java)
                intent.putExtra("habit", activity.habit)
                activity.startActivity(intent)
            }
            CLICK_HEADER_DATE -> {
                // This uses the second week calendar, so the first week is not touched.
                activity.secondWeekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
                activity.updateSecondWeek()
            }
            CLICK_CONTENT -> {
                val widget = activity.cvCalendarView
                // Only the first visible of e and c is advanced. b is used when neither is
                // visible.
                if (widget.e.visibility == View.VISIBLE) {
                    val viewPager = widget.e
                    // Moves to the page after the current one.
                    viewPager.w(viewPager.currentItem + 1, true)
                } else if (widget.c.visibility == View.VISIBLE) {
                    val viewPager = widget.c
                    viewPager.w(viewPager.currentItem + 1, true)
                } else {
                    val monthViewPager = widget.b
                    monthViewPager.w(monthViewPager.currentItem + 1, true)
                }
            }
            else -> {
                // Any action of 3 or above runs StatisticsLoadTask.
                HabitUtils.fetchSubscriptionState(StatisticsLoadTask(activity))
            }
        }
    }

    companion object {
        const val CLICK_HEADER_ADD = 0
        const val CLICK_HEADER_DATE = 1
        const val CLICK_CONTENT = 2
    }
}
