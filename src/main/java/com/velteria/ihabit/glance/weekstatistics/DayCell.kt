/*
 * Draws one day square of a habit's week row, sized to fit inside the 4dp-padded box that HabitRow
 * gives it. Which of the two shapes is drawn depends on HabitUtils.isNeedPunch for that weekday's
 * date and on the expiry flag that HabitRow shares across the row. HabitRow always chooses the
 * colour.
 */
package com.velteria.ihabit.glance.weekstatistics

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.glance.cornerRadiusCompat
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import com.velteria.ihabit.model.Habit
import kotlin.jvm.internal.Ref
import androidx.compose.ui.graphics.Color as ComposeColor

/**
 * One day's square in a habit row. If the day needs no punch or the habit has expired, it is a
 * solid colour square. Otherwise it is a coloured square with PunchCell inside.
 */
class DayCell(
    private val habit: Habit,
    private val cellSize: Float,
    private val index: Int,
    private val isHabitExpired: Ref.BooleanRef,
    private val todayIndex: Int,
    private val hasDatePunched: Boolean,
    private val color: ComposeColor,
) {
    @Composable
    operator fun invoke() {
        // index is the weekday position, turned into a date string by DateUtil.formatWeekDay, the
        // same conversion HabitRow uses for this cell.
        val needPunch = HabitUtils.isNeedPunch(habit, DateUtil.formatWeekDay(index))
        // The flag is read during composition. HabitRow updates it just before building this cell
        // and never resets it, so once a day is past the end date, every later day in the row also
        // takes this branch.
        if (!needPunch || isHabitExpired.element) {
            // An empty Text serves only as a sized, rounded colour block. Width and height are
            // cellSize minus 8, so a cellSize of 36.0 gives 28dp, matching the 4dp padding on each
            // side.
            Text(
                text = "",
                modifier = cornerRadiusCompat(
                    modifier = GlanceModifier,
                    context = LocalContext.current,
                    cornerRadiusDp = 6f,
                    colorInt = color.toArgb(),
                    widthDp = cellSize.toInt() - 8,
                    heightDp = cellSize.toInt() - 8,
                    useAntiAlias = true
                ),
                style = TextStyle(
                    color = ColorProvider(ComposeColor.Unspecified),
                    textAlign = TextAlign.Center
                )
            )
        } else {
            // The 1.5dp padding keeps the white PunchCell slightly inside this coloured square.
            Box(
                modifier = cornerRadiusCompatSimple(
                    modifier = GlanceModifier,
                    context = LocalContext.current,
                    cornerRadiusDp = 6f,
                    colorInt = color.toArgb(),
                    widthDp = cellSize.toInt() - 8,
                    heightDp = cellSize.toInt() - 8
                ).padding(1.5.dp),
                contentAlignment = Alignment.Center
            ) {
                PunchCell(
                    cellSize = cellSize,
                    index = index,
                    todayIndex = todayIndex,
                    hasDatePunched = hasDatePunched,
                    color = color
                )()
            }
        }
    }
}
