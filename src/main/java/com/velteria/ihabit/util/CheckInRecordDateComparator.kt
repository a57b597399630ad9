/*
 * Sorts check-in records by recordDate in ascending order using compareValues; any element that is
 * not a CheckInRecord throws at the cast.
 */
package com.velteria.ihabit.util

import com.velteria.ihabit.model.CheckInRecord

import java.util.Comparator

class CheckInRecordDateComparator<T> : Comparator<T> {
    /** 升序排列 */
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as CheckInRecord).recordDate, (o2 as CheckInRecord).recordDate)
    }
}
