/*
 * Click handler for a dialog's confirm button. It dismisses the dialog first, then passes the edit
 * field's current text, as a string, to onTextConfirmed.
 */
package app.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.rengwuxian.materialedittext.MaterialEditText

internal class ConfirmClickListener(
    private val dialog: MaterialDialog,
    private val onDialogCallback: DialogCallback,
    private val editText : MaterialEditText
) : View.OnClickListener{
    override fun onClick(view: View?) {
        dialog.dismiss()
        onDialogCallback.onTextConfirmed(editText.text.toString())
    }
}
