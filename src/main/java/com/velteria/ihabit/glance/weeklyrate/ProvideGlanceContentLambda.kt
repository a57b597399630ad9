/*
 * Passes the widget's current Glance state, read as a Long, to WeeklyRateWidget.WidgetContent. It
 * skips the group instead when the changed flags and composer allow it.
 */
package com.velteria.ihabit.glance.weeklyrate

import androidx.compose.runtime.Composer
import androidx.glance.currentState

internal class ProvideGlanceContentLambda(private val widget: WeeklyRateWidget) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, composerCount: Int) {
        if (!0xb.and(composerCount).equals(2) || !composer.skipping) {
            widget.WidgetContent(
                currentState<Long>(),
                composer,
                0
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
