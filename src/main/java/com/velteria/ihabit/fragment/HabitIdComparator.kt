/*
 * Orders elements by CheckInRecord.habitId, null ids first; each element must be a CheckInRecord.
 */
package com.velteria.ihabit.fragment

import com.velteria.ihabit.model.CheckInRecord

class HabitIdComparator<T> : Comparator<T> {
    override fun compare(p0: T?, p1: T?): Int {
        return compareValues((p0 as CheckInRecord).habitId, (p1 as CheckInRecord).habitId)
    }
}
