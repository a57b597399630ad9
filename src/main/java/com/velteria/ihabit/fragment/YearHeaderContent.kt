/*
 * Builds the year switcher: a column that holds one rounded, padded row with a left arrow, the
 * year title and a right arrow. Both arrows load the same ic_arrow_right image. ArrowRotateLayer
 * turns the first one 180 degrees, and its clicks go to PreviousYearClick, while the second goes
 * to NextYearClick. Both click handlers move the calendar only when UserSession.isPremium is true.
 * The title is the which_year string filled with fragment.yearState, and timeState is read on each
 * run. The column and the row are each set up with the same Composer and Updater sequence, and the
 * tail of calls at the end runs once for each.
 */
package com.velteria.ihabit.fragment

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerModifierKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import com.android.billingclient.api.s0_2
import com.velteria.ihabit.R
import painters.PainterLoader
import shapes.CornerShapes
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

// Year switcher: previous arrow, year title, next arrow
class YearHeaderContent(private val fragment: PersonalStatisticsYearFragment) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Example: p2 = 2 masks to 2, so if p1.t() is true only p1.y() runs. p2 = 1 masks to 1, so
        // the header is built.
        if ((p2 and 0xb) == 2 && p1.t()) {
            p1.y()
        } else {
            val g = Modifier.Companion
            val fill = SizeKt.a
            val fullWidth = SizeKt.v(fill)
            // read so the content recomposes when the time changes
            fragment.timeState.value
            // i (8f) goes to PaddingKt.f for columnModifier and bgModifier and is also the second
            // and fourth value given to PaddingKt.i.
            val i = 8f
            val columnModifier = PaddingKt.f(fullWidth, i)
            p1.e(-483455358)
            val columnMeasure = ColumnKt.a(Arrangement.c, Alignment.Companion.m, p1)
            p1.e(-1323940314)
            val compositeKey = p1.F()
            val layout = p1.B()
            val factory = ComposeUiNode.Companion.b
            val a = LayoutKt.c(columnModifier)
            if (p1.v() !is Applier<*>) {
                kotlin.reflect.q_2.b0()
            }
            p1.s()
            if (p1.n()) {
                p1.z(factory)
            } else {
                p1.C()
            }
            // The measure policy and locals setters are kept in locals because the row reuses them
            // in b_2.w.
            val setMeasurePolicy = ComposeUiNode.Companion.g
            Updater.b(p1, columnMeasure, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.f
            Updater.b(p1, layout, setLocals)
            val setCompositeKey = ComposeUiNode.Companion.j
            if (p1.n() || p1.f() != compositeKey) {
                androidx.activity.i_2.u(compositeKey, p1, compositeKey, setCompositeKey)
            }
            // Unlike YearBodyContent, the column's content lambda is invoked directly here and
            // p1.e(2058660585) follows it. YearBodyContent hands both to i_2.v instead.
            a.invoke(SkippableUpdater(p1), p1, 0)
            p1.e(2058660585)
            val bgModifier = PaddingKt.f(SizeKt.v(fill), i)
            // f (16f) is the size given to CornerShapes.rounded and the first and third value
            // given to PaddingKt.i.
            val f = 16f
            val padModifier = PaddingKt.i(
                BackgroundKt.c(
                    s0_2.r(bgModifier, CornerShapes.rounded(f)),
                    Color.f
                ), f, i, f, i
            )
            val centerVertically = Alignment.Companion.k
            val start = Arrangement.e
            p1.e(693286680)
            // The row's measure policy comes from the start arrangement with centerVertically
            // alignment, which lines the arrows and the title up on one axis.
            val rowMeasure = RowKt.a(start, centerVertically, p1)
            p1.e(-1323940314)
            val compositeKey2 = p1.F()
            val layout2 = p1.B()
            val a2 = LayoutKt.c(padModifier)
            if (p1.v() !is Applier<*>) {
                kotlin.reflect.q_2.b0()
            }
            p1.s()
            if (p1.n()) {
                p1.z(factory)
            } else {
                p1.C()
            }
            // b_2.w receives the row's measure policy and locals with their setters, and its
            // result is combined with the compositeKey2 check.
            if (androidx.activity.b_2.w(p1, rowMeasure, setMeasurePolicy, p1, layout2, setLocals) || p1.f() != compositeKey2) {
                androidx.activity.i_2.u(compositeKey2, p1, compositeKey2, setCompositeKey)
            }
            androidx.activity.i_2.v(0, a2, SkippableUpdater(p1), p1, 2058660585)
            // The same image serves both buttons, so only the graphics layer below makes this
            // arrow point to the previous year.
            val painterRes = PainterLoader.load(R.mipmap.ic_arrow_right, p1)
            val size = 40f
            // 40f is passed to both SizeKt.t and SizeKt.g, and imgPadding 4f is applied around it.
            val modifier = SizeKt.g(SizeKt.t(g, size), size)
            val imgPadding = 4f
            // The rotation is added after the padding, so the padded image is what turns.
            val imgModifier = GraphicsLayerModifierKt.a(PaddingKt.f(modifier, imgPadding), ArrowRotateLayer)
            val clickCallback = PreviousYearClick(fragment)
            // 56 and 120 are passed as they stand, and the second image call uses the same pair.
            ImageKt.a(
                painterRes,
                null,
                ClickableKt.c(imgModifier, clickCallback),
                null,
                null,
                0.0f,
                null,
                p1,
                56,
                120
            )
            val strId = R.string.which_year
            // yearState's value is the only format argument, so the title shows whatever yearState
            // holds.
            val args = arrayOf(fragment.yearState.value)
            val strVal = fragment.requireActivity().getString(strId, *args)
            // Weight 1f with fill set to true gives the title all the width left between the two
            // 40f images.
            val weightMod = LayoutWeightElement(1f, true)
            TextKt.b(
                strVal,
                weightMod,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                TextAlign(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                p1,
                0,
                0,
                130556
            )
            // No graphics layer is applied here, so this arrow keeps the image's own direction for
            // the next year.
            val painterRes2 = PainterLoader.load(R.mipmap.ic_arrow_right, p1)
            val imgPadModifier2 = PaddingKt.f(SizeKt.g(SizeKt.t(g, size), size), imgPadding)
            // NextYearClick is built from the same fragment as PreviousYearClick above, and both
            // change that fragment's calendar.
            val clickCallback2 = NextYearClick(fragment)
            ImageKt.a(
                painterRes2,
                null,
                ClickableKt.c(imgPadModifier2, clickCallback2),
                null,
                null,
                0.0f,
                null,
                p1,
                56,
                120
            )
            p1.I()
            p1.J()
            p1.I()
            p1.I()
            p1.I()
            p1.J()
            p1.I()
            p1.I()
        }
    }
}
