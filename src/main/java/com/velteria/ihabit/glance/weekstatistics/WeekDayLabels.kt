/*
 * Builds the header row of the week grid: a weighted date text on the left, then one cellSize
 * square per weekday short name. Today's square is a colorPrimary circle and the others are plain
 * white squares. DayLabel picks matching text colours.
 */
package com.velteria.ihabit.glance.weekstatistics

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.text.Text
import com.velteria.ihabit.R
import com.velteria.ihabit.glance.cornerRadiusCompat
import com.velteria.ihabit.util.DateUtil

class WeekDayLabels(
    private val timestamp: Long,
    private val todayIndex: Int,
    private val cellSize: Float,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A timestamp of zero or less shows empty text. Otherwise the date is formatted as
        // yyyy-MM-dd.
        val weekNum = if (timestamp > 0) DateUtil.formatTime(timestamp, "yyyy-MM-dd") else ""
        Text(text = weekNum, modifier = with(rowScope) { GlanceModifier.defaultWeight() })

        val context = LocalContext.current
        val labels = DateUtil.getWeekDayShortNames(context)
        // For today, a radius of half the cell size makes the square a circle; for example,
        // cellSize 32 gives radius 16. Other days get radius 0. Each box also has 6dp start and
        // end padding.
        labels.forEachIndexed { i, text ->
            Box(
                modifier = cornerRadiusCompat(
                    modifier = GlanceModifier.padding(start = 6.dp, end = 6.dp),
                    context = LocalContext.current,
                    cornerRadiusDp = if (todayIndex == i) cellSize / 2 else 0f,
                    colorInt = if (todayIndex == i) LocalContext.current.getColor(R.color.colorPrimary) else LocalContext.current.getColor(R.color.white),
                    widthDp = cellSize.toInt(),
                    heightDp = cellSize.toInt(),
                    useAntiAlias = true
                ),
                contentAlignment = Alignment.Center
            ) {
                DayLabel(text = text, todayIndex = todayIndex, index = i)()
            }
        }
    }
}
