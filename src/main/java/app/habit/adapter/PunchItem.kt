/*
 * Pairs a date string with one check-in entry, forming one row of HabitNoteAdapter.
 */
package app.habit.adapter

import com.velteria.ihabit.model.CheckInEntry

class PunchItem {
    var date: String? = null
    var checkInEntry: CheckInEntry? = null
}
