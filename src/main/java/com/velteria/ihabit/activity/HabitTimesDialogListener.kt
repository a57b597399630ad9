/*
 * Validates the check-in count typed into a dialog and applies it to AddHabitActivity. Unparsable
 * text or a value of zero or less shows a toast and closes the dialog, leaving punchCount as it
 * was. A valid value is stored, shown formatted, and then updatePunchDesc runs.
 */
package com.velteria.ihabit.activity

import android.view.View
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import com.velteria.ihabit.util.NumberFormatUtil

class HabitTimesDialogListener(
    val editText: MaterialEditText,
    val activity: AddHabitActivity,
    val dialog: MaterialDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val times: Double
        try {
            // Text like "" or "abc" throws here and gets the same too-large message as any parse
            // failure.
            times = editText.text.toString().toDouble()
        } catch (e: Exception) {
            val errorMsg = activity.getString(R.string.the_value_is_too_large)
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
            dialog.dismiss()
            return
        }

        if (times <= 0) {
            val errorMsg = activity.getString(R.string.number_of_check_ins_must_be_greater_than_0)
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
            dialog.dismiss()
            return
        }
        activity.punchCount = times
        activity.tvPunchCount.setText(NumberFormatUtil.formatDefault(times))
        activity.updatePunchDesc()
        dialog.dismiss()
    }
}
