/*
 * Truncates chart values toward zero, so 3.9 shows 3 and -2.7 shows -2.
 */
package com.velteria.ihabit.fragment

import com.github.mikephil.charting.formatter.ValueFormatter

class IntLabelFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }
}
