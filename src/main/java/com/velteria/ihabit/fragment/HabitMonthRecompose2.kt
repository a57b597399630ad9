/*
 * Calls fragment.HabitMonth again with the same composer and ignores i, passing changed with its
 * lowest bit set through s0_2.u0, so 8 becomes 9.
 */
package com.velteria.ihabit.fragment

import androidx.compose.runtime.e_2
import com.android.billingclient.api.s0_2
import kotlin.jvm.internal.Lambda

internal class HabitMonthRecompose2(private val fragment: PersonalStatisticsMonthFragment, private val changed: Int) :
    Lambda<Unit>(2), Function2<e_2, Int, Unit> {
    override fun invoke(composer: e_2, i: Int) {
        fragment.HabitMonth(composer, s0_2.u0(changed or 1))
    }
}
