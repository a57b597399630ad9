/*
 * Sorts Habit items in ascending order by one Long key: the id's index in order, or else
 * -beginTime.
 */
package com.velteria.ihabit.util

import com.velteria.ihabit.model.Habit

/**
 * 按 order 排序的比较器
 * - order 中的元素按其位置排序
 * - 不在 order 中的按 beginTime 倒序
 */
class HabitListComparator<T>(
    private val order: List<String>?
) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        val h1 = o1 as Habit
        val h2 = o2 as Habit

        val key1 = if (order.isNullOrEmpty()) {
            -h1.beginTime // 没有order → beginTime 倒序
        } else {
            val idx = order.indexOf(h1.id)
            // Both kinds of key share one scale, so an unlisted habit with a positive beginTime
            // gets a large negative key and sorts ahead of every listed one.
            if (idx >= 0) idx.toLong() else -h1.beginTime
        }

        val key2 = if (order.isNullOrEmpty()) {
            -h2.beginTime
        } else {
            val idx = order.indexOf(h2.id)
            if (idx >= 0) idx.toLong() else -h2.beginTime
        }

        return compareValues(key1, key2)
    }
}
