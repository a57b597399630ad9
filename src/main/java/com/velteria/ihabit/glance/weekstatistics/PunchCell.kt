/*
 * Draws the inner part of a day that needs a punch: a white rounded box with the tinted
 * PunchBackground centred inside it. The box is cellSize minus 8, the same size as DayCell's
 * coloured square. DayCell's 1.5dp padding keeps it slightly inside that square, so a thin
 * coloured edge shows.
 */
package com.velteria.ihabit.glance.weekstatistics

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import com.velteria.ihabit.R
import com.velteria.ihabit.glance.cornerRadiusCompatSimple

class PunchCell(
    private val cellSize: Float,
    private val index: Int,
    private val todayIndex: Int,
    private val hasDatePunched: Boolean,
    private val color: ComposeColor,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = cornerRadiusCompatSimple(
                modifier = GlanceModifier,
                context = LocalContext.current,
                cornerRadiusDp = 5.357143f,
                colorInt = LocalContext.current.getColor(R.color.white),
                widthDp = cellSize.toInt() - 8,
                heightDp = cellSize.toInt() - 8
            ),
            contentAlignment = Alignment.Center
        ) {
            PunchBackground(
                index = index,
                todayIndex = todayIndex,
                hasDatePunched = hasDatePunched,
                color = color
            )()
        }
    }
}
