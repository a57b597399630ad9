/*
 * Receives a chosen date-time in milliseconds and shows it in a TextView, formatted with a string
 * resource. It also stores the value in a shared Ref.LongRef, which the creator can read
 * afterwards. Its other DialogCallback methods do nothing.
 */
package app.dialog

import android.content.Context
import android.widget.TextView
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import kotlin.jvm.internal.Ref

class DateTimeResultCallback (private val display : TextView, private val context :Context, private val selectedTimeInMillis : Ref.LongRef) :DialogCallback{
    override fun onValueChanged(value: Double, text: String) {

    }

    override fun onDateSelected(milliseconds: Long) {
        val format = context.getString(R.string.format_yyyy_mm_dd_hh_mm_desc)
        val desc = DateUtil.formatTime(milliseconds, format)
        display.text = desc
        // Written after the display update so the holder of the LongRef sees the latest selection.
        selectedTimeInMillis.element = milliseconds
    }

    override fun onTextConfirmed(text: String) {
    }

    override fun onValueChangedWithTime(value: Double, text: String, time: Long) {
    }

    override fun onCancel() {
    }
}
