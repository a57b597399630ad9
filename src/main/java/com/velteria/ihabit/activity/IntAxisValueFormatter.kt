/*
 * Formats chart axis values as whole numbers.
 */
package com.velteria.ihabit.activity

import com.github.mikephil.charting.formatter.ValueFormatter

//自定义解析器，取整显示
class IntAxisValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {

        // toInt truncates toward zero, so 2.9 shows as "2" and -1.5 as "-1".
        return value.toInt().toString()
    }
}
