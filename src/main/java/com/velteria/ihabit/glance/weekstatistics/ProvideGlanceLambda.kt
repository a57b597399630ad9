/*
 * Reads the widget's current Glance state as a Long timestamp and renders
 * HabitWeekStatisticsWidget.WidgetContent with it.
 */
package com.velteria.ihabit.glance.weekstatistics

import androidx.compose.runtime.Composable
import androidx.glance.currentState

class ProvideGlanceLambda(
    private val widget: HabitWeekStatisticsWidget,
) {
    @Composable
    operator fun invoke() {
        val timestamp = currentState<Long>()
        widget.WidgetContent(timestamp)
    }
}
