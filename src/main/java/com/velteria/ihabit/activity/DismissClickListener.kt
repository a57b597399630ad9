/*
 * Dismisses its dialog on click. Both mode branches do the same thing, so mode does not change the
 * behaviour.
 */
package com.velteria.ihabit.activity

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

class DismissClickListener(val dialog: MaterialDialog, val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
