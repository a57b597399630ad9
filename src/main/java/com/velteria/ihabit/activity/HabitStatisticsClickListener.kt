package com.velteria.ihabit.activity

import android.content.Intent
import android.view.View
import com.velteria.ihabit.util.HabitUtils
import com.velteria.ihabit.util.PurchasesUtil
import java.util.Calendar

class HabitStatisticsClickListener(private val activity:HabitStatisticsActivity, private val action:Int) :View.OnClickListener{
    override fun onClick(view: View?) {
        when(action){
            CLICK_HEADER_DATE->{
                // Moves the first week back by one week before redrawing it.
                activity.punchTmWeekCalendar.add(Calendar.WEEK_OF_YEAR,-1)
                activity.bindPunchTimeChart()
            }
            CLICK_HEADER_DONE -> {
                activity.finish()
            }
            CLICK_HEADER_EDIT -> {
                val interval = Intent(activity, HabitNotesActivity::class.java)
                // The habit must already be loaded, because the !! throws when it is null.
                interval.putExtra("habitId", activity.habit!!.id)
                activity.startActivity(interval)
            }
            CLICK_REFRESH_BUTTON -> {
                PurchasesUtil.getCustomerInfo(PaywallOpenListener(activity))
            }
            else -> {
                // Every action outside 0 to 3 ends up here.
                HabitUtils.getCustomerInfo(SharePunchTmProListener(activity))

            }
        }
    }

    companion object{
        /**
         * The values are not declared in numeric order, so check for clashes before adding one.
         */
        const val CLICK_HEADER_DATE = 1
        const val CLICK_HEADER_EDIT = 3
        const val CLICK_HEADER_DONE = 2
        const val CLICK_REFRESH_BUTTON = 0
    }
}
