/*
 * Builds one lazy-list row for the habit at the given position. It loads that habit's check-in
 * records for the week and a colour ramp, then passes them to HabitRow inside a 32dp-high,
 * full-width row.
 */
package com.velteria.ihabit.glance.weekstatistics

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.DateUtil
import common.buildColorList

class HabitItem(
    private val habits: List<Habit>,
    private val uId: String,
    private val todayIndex: Int,
    private val cellSize: Float,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val habit = habits[index]
        // The query runs on every composition of the item and covers the dates from weekday 0
        // through weekday 6.
        val checkInRecordList = DatabaseHelper.getDatabase().checkInRecordDao().query(uId, habit.id, DateUtil.formatWeekDay(0), DateUtil.formatWeekDay(6))
        // habit.color must be non-null, because !! throws otherwise. HabitRow picks from this ramp
        // by completion rate.
        val colorList = buildColorList(10, habit.color!!)
        Row(
            modifier = GlanceModifier.height(32.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            HabitRow(habit, checkInRecordList, colorList, todayIndex, cellSize)(this)
        }
    }
}
