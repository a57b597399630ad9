/*
 * The time travels in a Ref.LongRef shared with whoever built the sheet, so this listener sends
 * whatever was last stored there.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import kotlin.jvm.internal.Ref

/**
 * Confirm button of a backfill sheet: reads the amount and the note, closes the sheet and hands
 * both to the callback with the picked time. An amount that is not a number above 0 is refused
 * with a toast, as the habit editor refuses it.
 */
class TimedQuantityConfirmListener(
    private val quantity: MaterialEditText,
    private val context: Context,
    private val summary: MaterialEditText,
    private val dialog: MaterialDialog,
    private val callback: DialogCallback,
    private val selectedTm: Ref.LongRef
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Blank or non-numeric text gives null; "0" and "-3" parse but are refused too, leaving
        // the sheet open.
        val value = quantity.text.toString().toDoubleOrNull()
        if (value == null || value <= 0) {
            Toast.makeText(context, context.getString(R.string.number_of_check_ins_must_be_greater_than_0), Toast.LENGTH_SHORT).show()
            return
        }
        dialog.dismiss()
        // element is read at click time, not at construction, so a time picked while the sheet was
        // open is the one sent.
        callback.onValueChangedWithTime(value, summary.text.toString(), selectedTm.element)
    }
}
