// Stand-in for the date-time picker library's view (com.loper7.date_time_picker, not served), with
// only what the app calls: it starts at a given time, shows one wheel (NumberPicker) per displayed
// field (0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second) with an optional label under each, and
// gives back the start time with the picked fields replaced.
package com.loper7.date_time_picker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import java.util.Calendar

class DateTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val calendar = Calendar.getInstance()
    private var types = intArrayOf(0, 1, 2, 3, 4)
    private var labels = true
    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    private val names = arrayOf("Y", "M", "D", "h", "m", "s")

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        build()
    }

    /** The start time, with the picked fields. */
    val millisecond: Long
        get() = calendar.timeInMillis

    fun setDefaultMillisecond(time: Long) {
        calendar.timeInMillis = time
        build()
    }

    fun setDisplayType(types: IntArray) {
        this.types = types
        build()
    }

    fun showLabel(show: Boolean) {
        labels = show
        build()
    }

    private fun build() {
        removeAllViews()
        for (type in types) {
            val field = fields[type]
            val column = LinearLayout(context).apply { orientation = VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }
            val picker = NumberPicker(context)
            val offset = if (field == Calendar.MONTH) 1 else 0
            // Years are fixed at 1970 through 2100 here; in the library the range is set with
            // setMinMillisecond and setMaxMillisecond.
            picker.minValue = if (field == Calendar.YEAR) 1970 else calendar.getActualMinimum(field) + offset
            picker.maxValue = if (field == Calendar.YEAR) 2100 else calendar.getActualMaximum(field) + offset
            picker.value = calendar.get(field) + offset
            picker.setOnValueChangedListener { _, _, value -> calendar.set(field, value - offset) }
            column.addView(picker)
            if (labels) column.addView(TextView(context).apply { text = names[type] })
            addView(column, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}
