/*
 * Closes a dialog on click. Modes 0 and 1 pass the dialog and the clicked view to the share
 * listeners' dismissDialog helpers. Modes 2 and 3, and any other value, dismiss the dialog
 * directly.
 */
package com.velteria.ihabit.activity

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class DismissDialogClickListener(val dialog: MaterialDialog, val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                ShareMonthDialogClickListener.dismissDialog(dialog, v)
            }

            1 -> {
                SharePunchTmWeekDialogClickListener.dismissDialog(dialog, v)
            }

            2 -> {
                dialog.dismiss()
            }

            3 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
