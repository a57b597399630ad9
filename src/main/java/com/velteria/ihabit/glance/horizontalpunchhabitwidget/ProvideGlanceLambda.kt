/*
 * Connects the widget's composable entry point to WidgetContent. When it is invoked, it reads a
 * Long from the composition and renders the content for the captured widget, context and GlanceId.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.glance.GlanceId

internal class ProvideGlanceLambda(
    private val widget: HorizontalPunchHabitWidget,
    private val context: Context,
    private val id: GlanceId
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // The group is skipped only when the incoming flags match and the composer allows
        // skipping. Otherwise the timestamp is read again and the content is rebuilt.
        if ((i and 0x0000000B) == 0x00000002 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-534706435)
            // The consumed value is cast to Long, so a value of another type throws a
            // ClassCastException here.
            val timestamp = composer.consume(androidx.glance.CompositionLocalsKt.c_3) as Long
            composer.endReplaceableGroup()
            widget.WidgetContent(context, id, timestamp, composer, 0x00000048)
        }
    }
}
