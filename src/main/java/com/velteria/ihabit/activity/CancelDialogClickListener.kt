/*
 * Closes a share sheet when its cancel button is tapped, and mode picks which helper does it.
 */
package com.velteria.ihabit.activity

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class CancelDialogClickListener(val dialog: MaterialDialog, val mode: Int) :
    View.OnClickListener {

    /**
     * Mode 0 hands the dialog and view to the week-count share helper. Any other mode only
     * dismisses.
     */
    override fun onClick(v: View) {
        // Both branches end in dialog.dismiss(), since the helper used for mode 0 only dismisses
        // too.
        when (mode) {
            0 -> {
                SharePunchCountWeekDialogClickListener.dismissDialog(dialog, v)
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
