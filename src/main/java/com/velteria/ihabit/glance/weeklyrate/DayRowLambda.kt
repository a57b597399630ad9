/*
 * Lays out seven full-height Boxes of equal weight in the given row, one per day offset 0 to 6.
 * Each aligns its content to the bottom centre, so DayBarLambda's track and progress boxes grow
 * upward from a shared baseline.
 */
package com.velteria.ihabit.glance.weeklyrate

import androidx.compose.runtime.Composer
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxSize
import java.util.HashMap
import kotlin.jvm.internal.Ref

internal class DayRowLambda(private val targetPunchMap: Ref.ObjectRef<HashMap<String, Int>>,  private val actualPunchMap: Ref.ObjectRef<HashMap<String, Int>>, private val targetPunchCount: Ref.IntRef) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, composerCount: Int) {

        // 依次渲染7天的数据
        for (i in 0..6) {
            Box (
                modifier = with(rowScope) { GlanceModifier.fillMaxSize().defaultWeight() },
                contentAlignment = Alignment.BottomCenter
            ) {
                // All seven bars read the same map and count references, so each sees whatever
                // values were stored in them before composition.
                DayBarLambda(i, targetPunchMap, actualPunchMap, targetPunchCount)(composer, 6)
            }
        }
    }
}
