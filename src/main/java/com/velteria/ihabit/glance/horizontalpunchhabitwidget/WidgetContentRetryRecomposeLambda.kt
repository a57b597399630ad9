/*
 * Has the same body as WidgetContentRecomposeLambda: it calls WidgetContent again with only the
 * captured arguments and discards the incoming i.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.glance.GlanceId
import com.android.billingclient.api.s0_2

internal class WidgetContentRetryRecomposeLambda(
    private val widget: HorizontalPunchHabitWidget,
    private val context: Context,
    private val glanceId: GlanceId,
    private val timestamp: Long,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // Only the captured changed value, with bit 0 set, reaches WidgetContent, so the
        // composer's current flags have no effect.
        widget.WidgetContent(context, glanceId, timestamp, composer, s0_2.u0(changed or 0x1))
    }
}
