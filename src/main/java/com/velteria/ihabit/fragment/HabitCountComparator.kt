/*
 * Orders map entries by their Int value, smallest first, so a count of 2 sorts before 5.
 */
package com.velteria.ihabit.fragment

/**
 * 统计习惯情况Comparator
 */
object HabitCountComparator : Comparator<MutableMap.MutableEntry<String, Int>> {

    override fun compare(
        o1: MutableMap.MutableEntry<String, Int>,
        o2: MutableMap.MutableEntry<String, Int>
    ): Int {
        return o1.value - o2.value
    }
}
