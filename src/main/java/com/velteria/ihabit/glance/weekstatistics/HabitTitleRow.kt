/*
 * Draws the left part of a habit row: the icon centred in a 24dp circle filled with the habit
 * colour, an 8dp gap, then the bold 14sp title on one line. The title takes defaultWeight in the
 * row scope it is given, so it fills whatever width the circle and gap leave.
 */
package com.velteria.ihabit.glance.weekstatistics

import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.glance.cornerRadiusCompatSimple

class HabitTitleRow(
    private val habit: Habit,
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // A radius of 12 is half of the 24dp size, which turns the square into a circle.
        // habit.color must be a non-null string that Color.parseColor accepts.
        Box(
            modifier = cornerRadiusCompatSimple(
                modifier = GlanceModifier.size(24.dp, 24.dp),
                context = LocalContext.current,
                cornerRadiusDp = 12f,
                colorInt = Color.parseColor(habit.color!!),
                widthDp = 24,
                heightDp = 24
            ),
            contentAlignment = Alignment.Center
        ) {
            HabitIcon(habit)()
        }
        Spacer(modifier = GlanceModifier.width(8.dp))

        Text(
            text = habit.title,
            modifier = with(rowScope) { GlanceModifier.defaultWeight() },
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            ),
            maxLines = 1
        )
    }
}
