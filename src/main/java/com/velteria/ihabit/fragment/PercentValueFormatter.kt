/*
 * Shows each chart value as a percentage of maxRef.element with one decimal; for example, 3 with a
 * max of 8 gives 37.5%. A value of zero shows blank.
 */
package com.velteria.ihabit.fragment

import com.github.mikephil.charting.formatter.ValueFormatter

import kotlin.jvm.internal.Ref

class PercentValueFormatter(val maxRef: Ref.FloatRef) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (value == 0.0f) {
            ""
        } else {
            String.format("%.1f", (value / maxRef.element) * 100) + "%"
        }
    }
}
