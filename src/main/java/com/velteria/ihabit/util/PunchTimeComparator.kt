package com.velteria.ihabit.util

import app.habit.adapter.PunchItem

class PunchTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Swapped arguments put the latest checkInTm first. Throws on null checkInEntry.
        return compareValues((o2 as PunchItem).checkInEntry!!.checkInTm, (o1 as PunchItem).checkInEntry!!.checkInTm)
    }
}
