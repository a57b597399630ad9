/*
 * Lays out one habit's week: a weighted title area, then one fixed cellSize box per weekday label.
 * For each day it gets the check state and completion rate from HabitUtils, updates a shared
 * expiry flag and picks a colour. All of this goes to DayCell.
 */
package com.velteria.ihabit.glance.weekstatistics

import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.Row
import androidx.glance.layout.padding
import androidx.glance.layout.size
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import kotlin.jvm.internal.Ref

class HabitRow(
    private val habit: Habit,
    private val checkInRecordList: List<CheckInRecord>,
    private val colorList: List<String>,
    private val todayIndex: Int,
    private val cellSize: Float,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Row(
            modifier = with(rowScope) { GlanceModifier.defaultWeight() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            HabitTitleRow(habit)(this)
        }

        // Every DayCell in this row shares this flag. It only ever switches from false to true, so
        // once set, expiry holds for the rest of the week.
        val isHabitExpired = Ref.BooleanRef()
        // Only the number of labels is used here. Each position i becomes a date through
        // DateUtil.formatWeekDay.
        val labels = DateUtil.getWeekDayShortNames(LocalContext.current)
        labels.forEachIndexed { i, _ ->
            val dateStr = DateUtil.formatWeekDay(i)
            val result = HabitUtils.getCheckStateForDate(dateStr, habit, checkInRecordList)
            // The pair's first item must be a Boolean and its second a Number, or these casts
            // throw.
            val isChecked = result.first as Boolean
            val completionRate = (result.second as Number).toDouble()
            if (!isHabitExpired.element) {
                isHabitExpired.element = HabitUtils.isPastEndDate(habit, dateStr)
            }

            Box(
                modifier = GlanceModifier.size(cellSize.dp).padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                // A checked day takes the ramp colour for its rate. An unchecked day before today
                // gets #FFEDEDED, and today or later gets #FFF5F5F5. With todayIndex 3, unchecked
                // day 1 gets #FFEDEDED and unchecked day 4 gets #FFF5F5F5.
                DayCell(
                    habit = habit,
                    cellSize = cellSize,
                    index = i,
                    isHabitExpired = isHabitExpired,
                    todayIndex = todayIndex,
                    hasDatePunched = isChecked,
                    color = if (isChecked) ComposeColor(Color.parseColor(HabitUtils.getColorForRate(colorList, completionRate))) else if (i < todayIndex) ComposeColor(Color.parseColor("#FFEDEDED")) else ComposeColor(Color.parseColor("#FFF5F5F5"))
                )()
            }
        }
    }
}
