/*
 * Builds the widget's bottom statistics block as two full-width rows. The top row has three bold
 * labels: days meeting the target, total check-ins and goal completion. Beneath it, StatsRowLambda
 * draws the matching values. The three counters arrive as shared references and are passed through
 * unchanged, so the block shows whatever was stored in them before composition. Adding or removing
 * a cell in one row without the other shifts every column out of line.
 */
package com.velteria.ihabit.glance.weeklyrate

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.velteria.ihabit.R
import kotlin.jvm.internal.Ref

internal class StatsColumnLambda(
    private val finishedDayCount: Ref.IntRef,
    private val actualPunchCount: Ref.IntRef,
    private val targetPunchCount: Ref.IntRef
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(columnScope: ColumnScope, composer: Composer, composerCount: Int) {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
        ) {
            // Labels split the row equally and are centred, as the value cells below, so each
            // label stands over its value.
            Text(
                modifier = GlanceModifier.defaultWeight(),
                text = "达标天数",
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = ColorProvider(R.color.text_333),
                )
            )

            Text(
                modifier = GlanceModifier.defaultWeight(),
                text = "累计打卡",
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = ColorProvider(R.color.text_333),
                )
            )

            Text(
                modifier = GlanceModifier.defaultWeight(),
                text = "目标完成度",
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = ColorProvider(R.color.text_333),
                )
            )
        }

        Row(
            modifier = GlanceModifier.fillMaxWidth(),
        ) {
            // this is the value Row's RowScope, which StatsRowLambda needs to give each of its
            // cells a default weight.
            StatsRowLambda(
                finishedDayCount = finishedDayCount,
                actualPunchCount = actualPunchCount,
                targetPunchCount = targetPunchCount,
            )(this, composer, 6)
        }
    }
}
