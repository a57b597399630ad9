// Stand-in for MPAndroidChart's value formatters (see utils/Utils.kt): a value or axis position
// to the text drawn for it.
package com.github.mikephil.charting.formatter

import com.github.mikephil.charting.components.AxisBase

open class ValueFormatter {
    /** One decimal by default; the app's formatters override this. */
    open fun getFormattedValue(value: Float): String = String.format("%.1f", value)

    open fun getAxisLabel(value: Float, axis: AxisBase?): String = getFormattedValue(value)
}

/** Axis labels taken from a list by index (the x position rounded); "" outside the list. */
open class IndexAxisValueFormatter(values: Collection<String>) : ValueFormatter() {
    private val values = values.toList()

    constructor(values: Array<String>) : this(values.asList())

    override fun getFormattedValue(value: Float): String {
        val index = Math.round(value)
        return if (index >= 0 && index < values.size) values[index] else ""
    }
}
