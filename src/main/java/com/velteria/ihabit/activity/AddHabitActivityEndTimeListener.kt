/*
 * Handles the picked end date: it stores the Calendar's milliseconds in endTime, replacing the -1
 * no-end marker, and shows them in the end label using onCreate's date format.
 */
package com.velteria.ihabit.activity

import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import java.util.Calendar

internal class AddHabitActivityEndTimeListener(private val activity: AddHabitActivity) :
    Function2<MaterialDialog, Calendar, Unit> {

    override fun invoke(dialog: MaterialDialog, datetime: Calendar) {
        activity.endTime = datetime.timeInMillis
        val view: TextView = activity.tvHabitEndTime
        view.setText(
            DateUtil.formatTime(
                activity.endTime,
                activity.getString(R.string.format_yyyy_mm_dd_desc)
            )
        )
    }

}
