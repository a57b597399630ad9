/*
 * Builds one column node from fullWidth padded with 8f and calls fragment.HabitYear inside it, so
 * the habit graphs are emitted within that column. Each run reads fragment.timeState. It then
 * takes a measure policy, composite key, locals and node factory from ColumnKt, the Composer and
 * ComposeUiNode, and applies them through Updater before the HabitYear call. It ends with a fixed
 * run of Composer calls.
 */
package com.velteria.ihabit.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// Column holding the yearly habit graphs
class YearBodyContent(private val fragment: PersonalStatisticsYearFragment) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Example: p2 = 2 gives 2 and 0xb = 2, so if p1.t() is true only p1.y() runs. p2 = 3 gives
        // 3, so the column is built.
        if ((p2 and 0xb) == 2 && p1.t()) {
            p1.y()
        } else {
            val fullWidth = SizeKt.v(SizeKt.a)
            // read so the content recomposes when the time changes
            fragment.timeState.value
            val bodyModifier = PaddingKt.f(fullWidth, 8f)
            p1.e(-483455358)
            val columnMeasure = ColumnKt.a(Arrangement.c, Alignment.Companion.m, p1)
            p1.e(-1323940314)
            val compositeKey = p1.F()
            val layout = p1.B()
            val factory = ComposeUiNode.Companion.b
            val a = LayoutKt.c(bodyModifier)
            // q_2.b0() runs only when p1.v() does not return an Applier.
            if (p1.v() !is Applier<*>) {
                kotlin.reflect.q_2.b0()
            }
            p1.s()
            if (p1.n()) {
                p1.z(factory)
            } else {
                p1.C()
            }
            Updater.b(p1, columnMeasure, ComposeUiNode.Companion.g)
            Updater.b(p1, layout, ComposeUiNode.Companion.f)
            val setCompositeKey = ComposeUiNode.Companion.j
            // The key setter runs through i_2.u when p1.n() is true or when p1.f() differs from
            // compositeKey.
            if (p1.n() || p1.f() != compositeKey) {
                androidx.activity.i_2.u(compositeKey, p1, compositeKey, setCompositeKey)
            }
            androidx.activity.i_2.v(0, a, SkippableUpdater(p1), p1, 2058660585)
            // The literal 8 is HabitYear's int argument, passed unchanged.
            fragment.HabitYear(p1, 8)
            p1.I()
            p1.J()
            p1.I()
            p1.I()
        }
    }
}
