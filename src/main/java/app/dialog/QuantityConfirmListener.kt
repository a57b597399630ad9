/*
 * Gatekeeps the amount: the callback is reached only after a parse that yields more than 0, and
 * the dialog is dismissed just before it.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R

/**
 * Confirm of the check-in sheet: an amount above 0 closes the sheet and goes to the callback with
 * the note; any other entry leaves the sheet open and asks for the amount.
 */
class QuantityConfirmListener(
    private val quantity: MaterialEditText,
    private val context: Context,
    private val summary: MaterialEditText,
    private val dialog: MaterialDialog,
    private val callback: DialogCallback
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Blank or non-numeric text gives null and is refused like "0" or "-1"; "2.5" gives 2.5
        // and passes.
        val value = quantity.text.toString().toDoubleOrNull()
        if (value == null || value <= 0) {
            Toast.makeText(context, R.string.pls_enter_the_quantity, Toast.LENGTH_SHORT).show()
            return
        }
        dialog.dismiss()
        // The note goes as raw text, possibly empty.
        callback.onValueChanged(value, summary.text.toString())
    }
}
