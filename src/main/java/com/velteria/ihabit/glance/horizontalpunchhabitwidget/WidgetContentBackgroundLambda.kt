/*
 * Draws the progress fill as a childless Box with rounded corners. Its width comes from the widget
 * width scaled by the shared progress value, and it is painted in the shared background color with
 * corner radius 20.
 */
package com.velteria.ihabit.glance.horizontalpunchhabitwidget

import androidx.compose.runtime.Composer
import com.velteria.ihabit.glance.cornerRadiusCompatSimple
import kotlin.jvm.internal.Ref

internal class WidgetContentBackgroundLambda(
    private val widgetWidth: Int,
    private val progressValue: Ref.FloatRef,
    private val backgroundColor: Ref.IntRef,
    private val widgetHeight: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        if ((i and 0x0000000B) == 0x00000002 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The progress and color refs are read only when this lambda runs, so values the
            // caller stores beforehand are the ones drawn. For example, a width of 300 and
            // progress 0.4 give a 120f modifier width and a 120 bitmap width after toInt
            // truncates. The height stays at the full widgetHeight.
            androidx.glance.layout.BoxKt.a(
                cornerRadiusCompatSimple(
                    androidx.glance.layout.n_2.a(
                        androidx.glance.layout.n_2.f(
                            androidx.glance.GlanceModifier,
                            widgetWidth.times(progressValue.element)
                        )
                    ),
                    composer.consume(androidx.glance.CompositionLocalsKt.b) as android.content.Context,
                    20,
                    backgroundColor.element,
                    widgetWidth.times(progressValue.element).toInt(),
                    widgetHeight
                ),
                null,
                `ComposableSingletons$HorizontalPunchHabitWidgetKt`.emptyLambda,
                composer,
                0x00000180,
                0x00000002
            )
        }
    }
}
