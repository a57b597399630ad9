/*
 * Orders CheckInRecordContainer items by HabitUtils.isRecordComplete. compareValues ranks false
 * before true, so incomplete records come first. An item of another type, or a null habit, throws.
 */
package com.velteria.ihabit.util

import com.velteria.ihabit.model.CheckInRecordContainer

class CheckInRecordComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return compareValues(
            HabitUtils.isRecordComplete(
                (o1 as CheckInRecordContainer).habit!!,
                o1.checkInRecord
            ),
            HabitUtils.isRecordComplete(
                (o2 as CheckInRecordContainer).habit!!,
                o2.checkInRecord
            )
        )
    }
}
