/*
 * When the result is true, moves the fragment's shared calendar back one month and reformats
 * monthTitle from it. A false result leaves both unchanged.
 */
package com.velteria.ihabit.fragment

import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.ResultCallback
import java.util.Calendar

class PreviousMonthListener(private val fragment: PersonalStatisticsMonthFragment) : ResultCallback {
    override fun onResult(result: Boolean) {
        if (!result) {
            return
        }
        // Calendar.add with -1 clamps the day, so March 31 becomes the last day of February, and
        // January moves to December of the year before.
        fragment.calendar.add(Calendar.MONTH, -1)
        fragment.monthTitle.value = DateUtil.formatTime(
            fragment.calendar.timeInMillis,
            fragment.getString(R.string.format_yyyy_mm)
        )
    }
}
