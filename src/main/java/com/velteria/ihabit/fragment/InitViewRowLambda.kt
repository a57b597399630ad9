/*
 * Builds the month header: a full-width column with 8 of padding that holds one row with a left
 * arrow, the month title and a right arrow. A tap on either arrow passes a PreviousMonthListener
 * or a NextMonthListener to HabitUtils.checkEntitlement. Those listeners move fragment.calendar
 * and write fragment.monthTitle, which this block reads for the title text. The column and the row
 * share the same factory and the same three node setters, which are declared in the column block.
 */
package com.velteria.ihabit.fragment

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.e_2
import androidx.compose.runtime.t1_2
import androidx.compose.ui.node.ComposeUiNode
import com.velteria.ihabit.R
import com.velteria.ihabit.util.HabitUtils
import kotlin.jvm.internal.Lambda
import res.ResourcePainters
import shape.CornerShapes

internal class InitViewRowLambda(private val fragment: PersonalStatisticsMonthFragment) :
    Lambda<Unit>(2), Function2<e_2, Int, Unit> {

    override fun invoke(composer: e_2, i: Int) {
        // Same skip test as InitViewHabitLambda: only values of i whose bits under 0xb equal 2,
        // such as 2 or 6 (0110 and 1011 give 0010), can lead to composer.y() running alone.
        if ((i and 0xb) == 2 && composer.t()) {
            composer.y()
        } else {
            val companion = androidx.compose.ui.g_2.a_2.a
            // fillElement is used again for the row, so the column and the row both start from the
            // same element passed to SizeKt.v.
            val fillElement = SizeKt.a
            val modifier = SizeKt.v(fillElement)
            // Reading the state makes this content recompose when it changes
            fragment.currentTimeMillis.value
            // smallPadding, 8, pads the column and the row on the outside, and it is also the
            // second and fourth value given to PaddingKt.i for the row.
            val smallPadding = 8f
            val paddedModifier = PaddingKt.f(modifier, smallPadding)

            // Column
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
            // The setters are kept in locals because the row block below passes setMeasurePolicy,
            // setLocals and setHash again.
            val setMeasurePolicy = ComposeUiNode.Companion.g
            Updater.b(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.f
            Updater.b(composer, columnLocals, setLocals)
            val setHash = ComposeUiNode.Companion.j
            if (composer.n() || composer.f() != columnHash) {
                androidx.activity.i_2.u(columnHash, composer, columnHash, setHash)
            }
            // Here the column content is invoked directly and composer.e(2058660585) follows it,
            // while the row below passes the same number to androidx.activity.i_2.v instead.
            columnContent.invoke(t1_2(composer), composer, 0)
            composer.e(2058660585)

            // Row: previous arrow, month title, next arrow
            val largePadding = 16f
            // largePadding, 16, is the corner size for CornerShapes.rounded and also the first and
            // third value given to PaddingKt.i, so the row's corners and its side padding move
            // together.
            val rowModifier = PaddingKt.i(
                BackgroundKt.c(
                    com.android.billingclient.api.s0_2.r(
                        PaddingKt.f(SizeKt.v(fillElement), smallPadding),
                        CornerShapes.rounded(largePadding)
                    ),
                    androidx.compose.ui.graphics.u_2.f
                ),
                largePadding, smallPadding, largePadding, smallPadding
            )
            val verticalAlignment = androidx.compose.ui.b_2.a_2.k
            val arrangement = androidx.compose.foundation.layout.f_2.e
            composer.e(693286680)
            // rowPolicy is built from f_2.e and b_2.a_2.k, where the column used f_2.c and
            // b_2.a_2.m.
            val rowPolicy = androidx.compose.foundation.layout.m0_2.a(arrangement, verticalAlignment, composer)
            composer.e(-1323940314)
            val rowHash = composer.F()
            val rowLocals = composer.B()
            val rowContent = androidx.compose.ui.layout.p_2.c(rowModifier)
            if (composer.v() !is androidx.compose.runtime.c) {
                kotlin.reflect.q_2.b0()
            }
            composer.s()
            if (composer.n()) {
                composer.z(factory)
            } else {
                composer.C()
            }
            // For the row, the measure policy and the locals go through androidx.activity.b_2.w
            // rather than two Updater.b calls. Its result, or a composer.f() value that differs
            // from rowHash, triggers the hash update.
            if (androidx.activity.b_2.w(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals) ||
                composer.f() != rowHash
            ) {
                androidx.activity.i_2.u(rowHash, composer, rowHash, setHash)
            }
            androidx.activity.i_2.v(0, rowContent, t1_2(composer), composer, 2058660585)

            // previousArrow is loaded from the same image that the next arrow at the end of the
            // row uses.
            val previousArrow = ResourcePainters.load(R.mipmap.ic_arrow_right, composer)
            // Each arrow is sized from arrowSize, 40, and padded by arrowPadding, 4, so both
            // arrows take up the same space on either side of the title.
            val arrowSize = 40f
            val arrowModifier = SizeKt.g(SizeKt.t(companion, arrowSize), arrowSize)
            val arrowPadding = 4f
            // The right arrow turned around points to the previous month
            ImageKt.a(
                previousArrow, null,
                ClickableKt.c(
                    androidx.compose.ui.graphics.e0_2.a(PaddingKt.f(arrowModifier, arrowPadding)) { layer ->
                        layer.f(180.0f)
                    },
                    { HabitUtils.checkEntitlement(PreviousMonthListener(fragment)) }
                ),
                null, null, 0.0f, null, composer, 56, 120
            )

            // The title text is fragment.monthTitle.value, the same value both month listeners set
            // after they move the calendar.
            val value = fragment.monthTitle.value
            val weight = 1.0f
            // weight is fixed at 1.0, so this check passes and the clamp below leaves it at 1.0.
            // Changing the constant to zero or less would throw, and an infinite value would be
            // clamped to Float.MAX_VALUE.
            if (!(weight > 0.0)) {
                val message = androidx.activity.result.e_2.m("invalid weight ", weight, "; must be greater than zero")
                throw IllegalArgumentException(message)
            }
            // With weight 1.0 and fill set to true, the title takes the row width left over after
            // the two arrows.
            TextKt.b(
                value,
                LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                0L, 0L, null, null, null, 0L, null,
                androidx.compose.ui.text.style.g_2(3),
                0L, 0, false, 0, 0, null, null, composer, 0, 0, 130556
            )

            // The next arrow has no graphics layer, so it keeps the image's own direction. Its
            // click goes through the same entitlement check as the previous arrow.
            ImageKt.a(
                ResourcePainters.load(R.mipmap.ic_arrow_right, composer), null,
                ClickableKt.c(
                    PaddingKt.f(SizeKt.g(SizeKt.t(companion, arrowSize), arrowSize), arrowPadding),
                    { HabitUtils.checkEntitlement(NextMonthListener(fragment)) }
                ),
                null, null, 0.0f, null, composer, 56, 120
            )
            composer.I()
            composer.J()
            composer.I()
            composer.I()
            composer.I()
            composer.J()
            composer.I()
            composer.I()
        }
    }
}
