/*
 * Composes the widget body: the weekday header row, an 8dp gap, then a LazyColumn with one
 * HabitItem row per habit. If the habit list is empty, the header still shows but the list has no
 * rows.
 */
package com.velteria.ihabit.glance.weekstatistics

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.wrapContentHeight
import com.velteria.ihabit.model.Habit

class WidgetContent2(
    private val timestamp: Long,
    private val todayIndex: Int,
    private val cellSize: Float,
    private val habits: List<Habit>,

    private val uId: String,
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Row(
            modifier = GlanceModifier.fillMaxWidth().wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            WeekDayLabels(timestamp, todayIndex, cellSize)(this)
        }
        Spacer(modifier = GlanceModifier.height(8.dp))

        LazyColumn(modifier = GlanceModifier.fillMaxSize()) {
            // One HabitItem is built for the list and shared by all rows. Each row passes only its
            // position, which HabitItem uses to index habits.
            val habitItem = HabitItem(habits, uId, todayIndex, cellSize)
            items(habits.size) { index ->
                habitItem(this, index)
            }
        }
    }
}
