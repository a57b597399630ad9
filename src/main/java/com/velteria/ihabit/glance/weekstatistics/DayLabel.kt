/*
 * Shows one weekday short name as 12sp centred text inside a header box built by WeekDayLabels.
 */
package com.velteria.ihabit.glance.weekstatistics

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R

class DayLabel(
    private val text: String,
    private val todayIndex: Int,
    private val index: Int,
) {
    @Composable
    operator fun invoke() {
        // When todayIndex equals index the text is white, to sit on the colorPrimary circle that
        // WeekDayLabels draws. Other days use text_333.
        Text(
            text = text,
            style = TextStyle(
                fontSize = 12.sp,
                color = if (todayIndex == index) ColorProvider(R.color.white) else ColorProvider(R.color.text_333),
                textAlign = TextAlign.Center
            )
        )
    }
}
