/*
 * Dismisses before calling onCancel, so the callback always runs with the dialog already closing.
 */
package app.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

/** Closes the dialog, then hands the click to the callback's onCancel. */
class DismissCallbackListener(private val dialog: MaterialDialog, private val callback: DialogCallback) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        callback.onCancel()
    }
}
