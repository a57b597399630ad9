/*
 * A two-level comparator for CheckInRecordContainer lists. baseComparator decides first, and only
 * its ties reach the key step. That key is the habit id's index in order, or else the negated
 * time, so later times come first.
 */
package com.velteria.ihabit.util

import com.velteria.ihabit.model.CheckInRecordContainer

class HabitOrderComparator<T>(
    private val baseComparator: Comparator<Any>, // 第一优先级
    private val order: List<String>?             // 第二优先级
) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
        // 使用第一优先级 comparator
        val baseResult = baseComparator.compare(o1, o2)
        if (baseResult != 0) return baseResult

        // 如果第一优先级相同，则按order排序
        val h1Container  = o1 as CheckInRecordContainer
        val h1 = h1Container.habit!!
        val finish1 = HabitUtils.isRecordComplete(h1, h1Container.checkInRecord)
        // Complete records use the checkInTm of their first check-in, and other records use the
        // habit's beginTime. A complete record with an empty checkInTmArray throws here.
        val time1 =  if (finish1) h1Container.checkInRecord!!.checkInTmArray.get(0).checkInTm else h1.beginTime

        val h2Container  = o2 as CheckInRecordContainer
        val h2 = h2Container.habit!!
        val finish2 = HabitUtils.isRecordComplete(h2, h2Container.checkInRecord)
        val time2 =  if (finish2) h2Container.checkInRecord!!.checkInTmArray.get(0).checkInTm else h2.beginTime

        val key1 = if (order.isNullOrEmpty()) {
            -time1 // 没有order → 按时间倒序
        } else {
            val idx = order.indexOf(h1.id)
            // Indices and negated millis share one scale, so unlisted habits with positive times
            // come before listed ones.
            if (idx >= 0) idx.toLong() else -time1
        }
        val key2 = if (order.isNullOrEmpty()) {
            -time2
        } else {
            val idx = order.indexOf(h2.id)
            if (idx >= 0) idx.toLong() else -time2
        }
        return compareValues(key1, key2)
    }
}
