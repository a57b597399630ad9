/*
 * Handles the picked begin date: it stores the Calendar's milliseconds in the activity's beginTime
 * and shows them in the begin label, using the same date format as onCreate.
 */
package com.velteria.ihabit.activity

import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import java.util.Calendar

internal class AddHabitActivityBeginTimeListener(private val activity: AddHabitActivity) :
    Function2<MaterialDialog, Calendar, Unit> {

    override fun invoke(dialog: MaterialDialog, datetime: Calendar) {
        activity.beginTime = datetime.timeInMillis
        val view: TextView = activity.tvHabitBeginTime
        view.setText(
            DateUtil.formatTime(
                activity.beginTime,
                activity.getString(R.string.format_yyyy_mm_dd_desc)
            )
        )
    }

}
