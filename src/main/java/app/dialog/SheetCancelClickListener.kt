/*
 * Each click only dismisses the dialog; no callback is told about the cancel.
 */
package app.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

/** Cancel of a sheet: closes the dialog, whatever the mode. */
class SheetCancelClickListener(val mode: Int, private val dialog: MaterialDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
