/*
 * Wraps the seven day bars in a Row that fills its parent and takes a default weight from the
 * enclosing RowScope. It then hands that Row's own scope to DayRowLambda, with the same shared
 * maps and week target.
 */
package com.velteria.ihabit.glance.weeklyrate

import androidx.compose.runtime.Composer
import androidx.glance.GlanceModifier
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxSize
import java.util.HashMap
import kotlin.jvm.internal.Ref

internal class DayRowHostLambda(private val targetPunchMap: Ref.ObjectRef<HashMap<String, Int>>,  private val actualPunchMap: Ref.ObjectRef<HashMap<String, Int>>, private val targetPunchCount: Ref.IntRef) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, composerCount: Int) {
        Row (
            modifier = with(rowScope) { GlanceModifier.fillMaxSize().defaultWeight() },
        ) {
            // this is the inner Row's scope, so the seven bar weights split this Row's width
            // rather than the outer one.
            DayRowLambda(targetPunchMap, actualPunchMap, targetPunchCount)(this, composer, 6)
        }
    }
}
