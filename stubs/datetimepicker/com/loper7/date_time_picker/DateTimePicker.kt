// Stand-in for the date-time picker library com.loper7.date_time_picker (not served here): a row
// of number wheels (year, month, day, hour, minute, second) starting at a default time; the display
// type chooses which wheels show. Written from the app's calls.
package com.loper7.date_time_picker

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar

class DateTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val calendar = Calendar.getInstance()
    private val fields = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND)
    /** One wheel per field of [fields], in that order. */
    val wheels = fields.map { field ->
        NumberPicker(context).apply {
            setOnValueChangedListener { _, _, value -> calendar.set(field, if (field == Calendar.MONTH) value - 1 else value) }
            addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
    private var showLabel = true

    init {
        orientation = HORIZONTAL
        refresh()
    }

    /** The time the wheels show, in milliseconds. */
    val millisecond: Long
        get() = calendar.timeInMillis

    fun setDefaultMillisecond(time: Long) {
        calendar.timeInMillis = time
        refresh()
    }

    /** Which wheels show: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5 second. */
    fun setDisplayType(types: IntArray?) {
        wheels.forEachIndexed { i, wheel -> wheel.visibility = if (types == null || i in types) VISIBLE else GONE }
    }

    fun showLabel(show: Boolean) {
        showLabel = show
    }

    private fun refresh() {
        wheels.forEachIndexed { i, wheel ->
            val field = fields[i]
            val offset = if (field == Calendar.MONTH) 1 else 0
            wheel.minValue = calendar.getActualMinimum(field) + offset
            wheel.maxValue = if (field == Calendar.YEAR) 9999 else calendar.getActualMaximum(field) + offset
            wheel.value = calendar.get(field) + offset
        }
    }
}
