/*
 * Calls the fragment's HabitYear again with the given Composer and s0_2.u0 of changed with its
 * lowest bit set. For example, a changed of 8 becomes 9.
 */
package com.velteria.ihabit.fragment

import androidx.compose.runtime.Composer
import com.android.billingclient.api.s0_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * The p2 argument of invoke is not used; only the stored changed value reaches HabitYear.
 */
class HabitYearDefaultUpdate(val fragment: PersonalStatisticsYearFragment, val changed: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        fragment.HabitYear(p1, s0_2.u0(this.changed or 1))
    }
}
