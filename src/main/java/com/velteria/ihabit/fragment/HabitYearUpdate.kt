/*
 * Same as HabitYearDefaultUpdate: it calls fragment.HabitYear with the Composer and s0_2.u0 of
 * changed with its lowest bit set, and p2 is ignored.
 */
package com.velteria.ihabit.fragment

import androidx.compose.runtime.Composer
import com.android.billingclient.api.s0_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class HabitYearUpdate(val fragment: PersonalStatisticsYearFragment, val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        fragment.HabitYear(p1, s0_2.u0(this.changed or 1))
    }
}
