/*
 * Calls VerticalPunchHabitWidget.widgetContent again with the captured context, id and timestamp.
 * The flags passed to invoke are ignored, and the captured changed value is used instead.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.glance.GlanceId
import com.android.billingclient.api.s0_2
import kotlin.jvm.internal.Lambda

class WidgetContent1(
    private val widget: VerticalPunchHabitWidget,
    private val context: Context,
    private val glanceId: GlanceId,
    private val timestamp: Long,
    private val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit  {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // The low bit is forced on before s0_2.u0 is applied. For example, changed = 72 becomes
        // 73.
        widget.widgetContent(context, glanceId, timestamp, composer, s0_2.u0(changed or 1))
    }
}
