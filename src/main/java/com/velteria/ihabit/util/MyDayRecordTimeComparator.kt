package com.velteria.ihabit.util

import com.velteria.ihabit.model.MyDayRecordContainer

class MyDayRecordTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Swapped arguments put the latest checkInTm first. Throws on null checkInEntry.
        return compareValues(
            (o2 as MyDayRecordContainer).checkInEntry!!.checkInTm,
            (o1 as MyDayRecordContainer).checkInEntry!!.checkInTm
        )
    }
}
