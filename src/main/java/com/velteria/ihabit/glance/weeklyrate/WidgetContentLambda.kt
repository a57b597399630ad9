/*
 * Calls widget.WidgetContent with the captured timestamp. It passes the captured changed flags,
 * lowest bit set, through s0_2.u0.
 */
package com.velteria.ihabit.glance.weeklyrate

import androidx.compose.runtime.Composer
import com.android.billingclient.api.s0_2

internal class WidgetContentLambda(private val widget: WeeklyRateWidget, private val timestamp: Long, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, composerCount: Int) {
        widget.WidgetContent(timestamp, composer, s0_2.u0(changed or 1))
    }
}
