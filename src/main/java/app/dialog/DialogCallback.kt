/*
 * Callback contract for dialog results: picked dates, cancellation, confirmed text and numeric
 * value changes.
 */
package app.dialog

interface DialogCallback {
    fun onDateSelected(milliseconds: Long)
    fun onCancel()
    fun onTextConfirmed(text : String)
    fun onValueChanged(value : Double, text : String)
    fun onValueChangedWithTime(value : Double, text : String, time : Long)
}
