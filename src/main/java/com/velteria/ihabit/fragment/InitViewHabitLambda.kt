/*
 * Lays out one full-width column with 8 of padding and draws fragment.HabitMonth inside it. It
 * follows the same column sequence as InitViewRowLambda: a policy, a hash and locals are read from
 * the composer, the node's policy, locals and hash are applied, then the content runs and a run of
 * closing calls ends the block.
 */
package com.velteria.ihabit.fragment

import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.e_2
import androidx.compose.runtime.t1_2
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.internal.Lambda

internal class InitViewHabitLambda(private val fragment: PersonalStatisticsMonthFragment) :
    Lambda<Unit>(2), Function2<e_2, Int, Unit> {

    override fun invoke(composer: e_2, i: Int) {
        // The skip test needs i masked with 0xb to equal exactly 2 and composer.t() to be true; i
        // = 2 gives 2, while i = 3 gives 3 and the column is built.
        if ((i and 0xb) == 2 && composer.t()) {
            composer.y()
        } else {
            val modifier = SizeKt.v(SizeKt.a)
            // Reading the state makes this content recompose when it changes
            fragment.currentTimeMillis.value
            val paddedModifier = PaddingKt.f(modifier, 8f)
            composer.e(-483455358)
            val columnPolicy = androidx.compose.foundation.layout.m_2.a(
                androidx.compose.foundation.layout.f_2.c,
                androidx.compose.ui.b_2.a_2.m,
                composer
            )
            composer.e(-1323940314)
            val columnHash = composer.F()
            val columnLocals = composer.B()
            val factory = ComposeUiNode.Companion.b
            val columnContent = androidx.compose.ui.layout.p_2.c(paddedModifier)
            if (composer.v() !is androidx.compose.runtime.c) {
                kotlin.reflect.q_2.b0()
            }
            composer.s()
            if (composer.n()) {
                composer.z(factory)
            } else {
                composer.C()
            }
            Updater.b(composer, columnPolicy, ComposeUiNode.Companion.g)
            Updater.b(composer, columnLocals, ComposeUiNode.Companion.f)
            val setHash = ComposeUiNode.Companion.j
            // The hash update runs when composer.n() is true or when composer.f() no longer
            // matches columnHash, which was read at the start of the column.
            if (composer.n() || composer.f() != columnHash) {
                androidx.activity.i_2.u(columnHash, composer, columnHash, setHash)
            }
            androidx.activity.i_2.v(0, columnContent, t1_2(composer), composer, 2058660585)
            // HabitMonth is emitted only after the column's modifier, policy, locals and hash have
            // been applied above.
            fragment.HabitMonth(composer, 8)
            composer.I()
            composer.J()
            composer.I()
            composer.I()
        }
    }
}
