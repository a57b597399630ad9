package com.velteria.ihabit.fragment

import com.velteria.ihabit.model.CheckInRecord

class RecordDateComparator<T>(val baseComparator: HabitIdComparator<T>) : Comparator<T> {
    override fun compare(p0: T?, p1: T?): Int {
        // Records with equal habitId are ordered by recordDate ascending, e.g. same habit on two
        // dates sorts the earlier date first.
        return baseComparator.compare(p0, p1).takeIf { it != 0 } ?: compareValues((p0 as CheckInRecord).recordDate, (p1 as CheckInRecord).recordDate)
    }

}
