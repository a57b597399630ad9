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
                activity.punchCountWeekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
                activity.bindPunchCountChart()
            }
            CLICK_CONTENT -> {
                // Moves to the page after the current one.
                activity.cvCalendarView.scrollToNext(true)
            }
            else -> {
                // Any action of 3 or above runs StatisticsLoadTask.
                HabitUtils.getCustomerInfo(ProStatusListener(activity))

            }
        }
    }

    companion object {
        const val CLICK_HEADER_ADD = 0
        const val CLICK_HEADER_DATE = 1
        const val CLICK_CONTENT = 2
    }
}
