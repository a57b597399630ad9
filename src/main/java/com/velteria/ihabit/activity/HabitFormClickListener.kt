/*
 * Handles three clicks on the add-habit form, chosen by the action code. Code 0 calls
 * updateFrequencyUi(0, false), but only while no habit is held. Code 1 opens a bottom sheet for
 * entering the number of check-ins per day, confirmed through HabitTimesDialogListener. Any other
 * code hides the keyboard and opens a modal date picker seeded with the activity's begin time,
 * whose result goes to AddHabitActivityBeginTimeListener.
 */
package com.velteria.ihabit.activity

import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.datetime.datePicker
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.NumberFormatUtil

class HabitFormClickListener(
    private val activity: AddHabitActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 ->{
                // When the activity already holds a habit, this click does nothing.
                if (activity.habit == null) {
                    activity.updateFrequencyUi(0, false)
                }
            }
            1 -> {
                val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
                dialog.customView(R.layout.dialog_edit_habit_check_in)
                val view = dialog.getCustomView()
                val etvCheckTimeView = dialog.findViewById<MaterialEditText>(R.id.met_info)
                etvCheckTimeView.setHint(activity.getString(R.string.pls_enter_numbers_of_check_ins_per_day))
                val punchCount = activity.punchCount
                // A count of zero or less leaves the field blank so that its hint shows; a
                // positive count such as 3.0 is filled in through formatDefault.
                if (punchCount > 0.0) {
                    etvCheckTimeView.setText(NumberFormatUtil.formatDefault(punchCount))
                }
                val tvCancelView = view.findViewById<TextView>(R.id.tv_cancel)
                tvCancelView.setOnClickListener(DismissDialogClickListener(dialog, 1))
                val tvConfirmedView = view.findViewById<TextView>(R.id.tv_confirmed)
                tvConfirmedView.setOnClickListener(HabitTimesDialogListener(etvCheckTimeView, activity, dialog))
                dialog.cornerRadius(res = R.dimen.md_corner_radius)
                dialog.show()
            }
            else -> {
                // The keyboard is hidden before the date picker opens.
                com.loper7.date_time_picker.ext.AppHelpers.hideKeyboard(activity)
                MaterialDialog(activity, ModalDialog)
                    .cornerRadius(res = R.dimen.md_corner_radius)
                    .also {
                        // The picker opens on the stored begin time rather than on today.
                        val calendar =  DateUtil.newCalendar().apply {
                            timeInMillis = activity.beginTime
                        }
                        it.datePicker(currentDate = calendar, dateCallback = AddHabitActivityBeginTimeListener(activity))
                    }
                    .show()
            }
        }
    }
}
