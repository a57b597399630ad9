/*
 * Renders the week's date-range header: a leading space, then the start and end days joined by " -
 * ", in the text_333 color.
 */
package com.velteria.ihabit.glance.weeklyrate

import androidx.compose.runtime.Composer
import androidx.glance.LocalContext
import androidx.glance.layout.ColumnScope
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil

internal class DateRangeLambda(private val timestamp: Long) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(columnScope: ColumnScope, composer: Composer, composerCount: Int) {
        // Offsets 0 and 6 are the first and last days drawn by DayRowLambda's bars. Both ends use
        // the format_mm_dd string resource as the output pattern, read through the Glance
        // LocalContext.
        val startDate = DateUtil.formatWeekDay(0, outputPattern = LocalContext.current.getString(R.string.format_mm_dd))
        val endDate = DateUtil.formatWeekDay(6, outputPattern = LocalContext.current.getString(R.string.format_mm_dd))
        val dateText = if (timestamp > 0) {
            " $startDate - $endDate"
        } else {
            " $startDate - $endDate"
        }

        Text(
            text = dateText,
            style = TextStyle(
                color = ColorProvider(R.color.text_333),
            )
        )
    }
}
