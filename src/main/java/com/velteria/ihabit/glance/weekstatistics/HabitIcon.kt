/*
 * Renders the habit's icon string as 12sp text, which HabitTitleRow centres inside the 24dp
 * habit-coloured circle.
 */
package com.velteria.ihabit.glance.weekstatistics

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.velteria.ihabit.model.Habit

class HabitIcon(
    private val habit: Habit,
) {
    @Composable
    operator fun invoke() {
        Text(
            text = habit.icon,
            style = TextStyle(
                fontSize = 12.sp
            )
        )
    }
}
