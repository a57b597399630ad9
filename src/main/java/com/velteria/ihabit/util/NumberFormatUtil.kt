/*
 * Formats numbers through one shared DecimalFormat whose pattern each call replaces, rounding with
 * FLOOR. For example, formatDefault turns 3.99 into "3.9" and 4.0 into "4".
 */
package com.velteria.ihabit.util

import java.math.RoundingMode
import java.text.DecimalFormat

object NumberFormatUtil {
    val format = DecimalFormat("0.#")

    fun formatWithPattern(value: Double, pattern: String): String {
        return try {
            format.applyPattern(pattern)
            format.roundingMode = RoundingMode.FLOOR
            format.format(value)
        } catch (e: Exception) {
            ""
        }
    }

    fun formatDefault(value: Double): String {
        return formatWithPattern(value, "0.#")
    }

}
