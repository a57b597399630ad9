/*
 * Fills a RowScope with three bold, centred value cells of equal weight: the finished-day count,
 * the total check-in count, and check-ins as a percentage of the week's target. The cells set no
 * color, unlike the labels above them in StatsColumnLambda.
 */
package com.velteria.ihabit.glance.weeklyrate

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.RowScope
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import com.velteria.ihabit.util.NumberFormatUtil
import kotlin.jvm.internal.Ref

internal class StatsRowLambda(
    private val finishedDayCount: Ref.IntRef,
    private val actualPunchCount: Ref.IntRef,
    private val targetPunchCount: Ref.IntRef
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, composerCount: Int) {
        Text(
            modifier = with(rowScope) { GlanceModifier.defaultWeight() },
            text = "${finishedDayCount.element}",
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        )

        Text(
            modifier = with(rowScope) { GlanceModifier.defaultWeight() },
            text = "${actualPunchCount.element}",
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        )

        // The percentage is actual over target times 100, formatted with the pattern "0.#" and
        // followed by %. For example, 7 of 8 gives 87.5. A target of 0 shows 0 instead of the
        // Infinity or NaN the double division would give.
        Text(
            modifier = with(rowScope) { GlanceModifier.defaultWeight() },
            text = NumberFormatUtil.format(if (targetPunchCount.element == 0) 0.0 else actualPunchCount.element * 1.0 / targetPunchCount.element * 100, "0.#") + "%",
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        )
    }
}
