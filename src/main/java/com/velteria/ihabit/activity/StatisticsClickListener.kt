/*
 * Click handler for the statistics screen: type 0 asks PurchasesUtil for customer info with a
 * PaywallOpenAltListener, and any other type moves the punch-count week forward by one and redraws
 * its chart.
 */
package com.velteria.ihabit.activity

import android.view.View
import com.velteria.ihabit.util.PurchasesUtil
import java.util.Calendar

class StatisticsClickListener(val activity: HabitStatisticsActivity, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                PurchasesUtil.getCustomerInfo(PaywallOpenAltListener(activity))
            }
            else -> {
                activity.punchCountWeekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
                activity.bindPunchCountChart()

            }
        }
    }
}
