/*
 * Same as HabitMonthRecompose2: invoke ignores i and calls fragment.HabitMonth with changed or 1
 * run through s0_2.u0, so 6 is passed on as 7.
 */
package com.velteria.ihabit.fragment

import androidx.compose.runtime.e_2
import com.android.billingclient.api.s0_2
import kotlin.jvm.internal.Lambda

internal class HabitMonthRecompose4(private val fragment: PersonalStatisticsMonthFragment, private val changed: Int) :
    Lambda<Unit>(2), Function2<e_2, Int, Unit> {
    override fun invoke(composer: e_2, i: Int) {
        fragment.HabitMonth(composer, s0_2.u0(changed or 1))
    }
}
