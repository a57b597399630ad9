/*
 * Shows chart values as integers by dropping the fraction, e.g. 12.6 becomes 12.
 */
package com.velteria.ihabit.fragment

import com.github.mikephil.charting.formatter.ValueFormatter

class IntValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }
}
