/*
 * When the result is true, moves the fragment's shared calendar forward one month and rewrites
 * monthTitle from it. A false result changes nothing.
 */
package com.velteria.ihabit.fragment

import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.ResultCallback
import java.util.Calendar

class NextMonthListener(private val fragment: PersonalStatisticsMonthFragment) : ResultCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            return
        }
        // Calendar.add rolls the year over, so December plus one month gives January of the next
        // year.
        fragment.calendar.add(Calendar.MONTH, 1)
        fragment.monthTitle.value = DateUtil.formatTime(
            fragment.calendar.timeInMillis,
            fragment.getString(R.string.format_yyyy_mm)
        )
    }
}
