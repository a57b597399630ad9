/*
 * Confirm-button handler for a date-time dialog. It dismisses the dialog, then reports the
 * picker's millisecond value through onDateSelected on the given DateTimeResultCallback.
 */
package app.dialog

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.loper7.date_time_picker.DateTimePicker

internal class DateTimeConfirmClickListener(
    private val dialog: MaterialDialog,
    private val onDialogCallback: DateTimeResultCallback,
    private val dateTimePicker: DateTimePicker,
) : View.OnClickListener{
    override fun onClick(view: View?) {
        dialog.dismiss()
        onDialogCallback.onDateSelected(dateTimePicker.millisecond)
    }
}
