/*
 * Draws the progress fill behind the card. It takes a value from the composer through h_2.a and
 * scales it by progressValue to get a pixel height. It then draws a box in backgroundColor at that
 * height, rounded by 20 dp with bottomEdgeFill set to true. The box content is a fixed lambda that
 * captures nothing from this class.
 */
package com.velteria.ihabit.glance.verticalpunchhabitwidget

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.w_2
import androidx.glance.CompositionLocalsKt
import androidx.glance.GlanceModifier
import androidx.glance.layout.BoxKt
import com.velteria.ihabit.glance.cornerRadiusCompat
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import m0.h_2

class WidgetContent2Background(
    private val backgroundColor: Ref.LongRef,
    private val widgetWidth:Int,
    private val progressValue: Ref.FloatRef) : Lambda<Unit>(2), (Composer, Int) -> Unit{
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) != 2 || !composer.t()) {

            // Worked example: if h_2.a returns 300 and progressValue is 0.25, heightPx is 75.
            // Progress 0 gives a height of 0. toInt() truncates toward zero, so 300 × 0.5f = 150.0
            // gives 150, and a product of 99.9 gives 99.
            val heightPx = (h_2.a((composer.M(CompositionLocalsKt.a) as h_2).a) * progressValue.element).toInt()
            val cornerRadiusCompat = GlanceModifier.cornerRadiusCompat(
                // 圆角背景
                context = composer.M(CompositionLocalsKt.b) as Context,
                roundedDp = 20f,
                defColor = w_2.h(backgroundColor.element),
                w = widgetWidth,
                h = heightPx,
                bottomEdgeFill = true
            )
            // The content comes from ComposableSingletons$VerticalPunchHabitWidgetKt.boxContent,
            // so neither the colour nor the progress reaches the child; only the modifier carries
            // them.
            BoxKt.a(
                // 进度背景色
                cornerRadiusCompat,
                null,
                `ComposableSingletons$VerticalPunchHabitWidgetKt`.boxContent,
                composer,
                384,
                2
            )

        } else {
            composer.y()
        }
    }

}
