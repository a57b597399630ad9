/*
 * Routes clicks on the habit statistics screen by the action code the listener was built with. The
 * actions step the punch-time chart back a week, close the screen, open the notes list for the
 * current habit, or start one of two customer-info lookups whose listeners take over from there.
 * Any unmatched code, including values outside the four constants, takes the share-punch-time
 * branch.
 */
package com.velteria.ihabit.activity

import android.content.Intent
import android.view.View
import com.velteria.ihabit.util.HabitUtils
import com.velteria.ihabit.util.PurchasesUtil
import java.util.Calendar

class HabitStatisticsClickListener(private val activity:HabitStatisticsActivity, private val action:Int) :View.OnClickListener{
    override fun onClick(view: View?) {
        when(action){
            CLICK_PUNCH_TM_PRE_WEEK->{
                // The shared calendar is moved back before the chart is bound again.
                activity.punchTmWeekCalendar.add(Calendar.WEEK_OF_YEAR,-1)
                activity.bindPunchTimeChart()
            }
            CLICK_BACK -> {
                activity.finish()
            }
            CLICK_MORE_NOTES -> {
                val intent = Intent(activity, HabitNotesActivity::class.java)
                // habit must already be loaded, because the !! throws NullPointerException when it
                // is null.
                intent.putExtra("habitId", activity.habit!!.id)
                activity.startActivity(intent)
            }
            CLICK_SUBSCRIPTION -> {
                PurchasesUtil.getCustomerInfo(PaywallOpenListener(activity))
            }
            else -> {
                HabitUtils.getCustomerInfo(SharePunchTmProListener(activity))

            }
        }
    }

    companion object{
        const val CLICK_PUNCH_TM_PRE_WEEK = 1
        const val CLICK_MORE_NOTES = 3
        const val CLICK_BACK = 2
        const val CLICK_SUBSCRIPTION = 0
    }
}
