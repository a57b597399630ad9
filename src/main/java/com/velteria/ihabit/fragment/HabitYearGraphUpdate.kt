/*
 * Reloads an existing ContributionGraphView with the same inputs HabitYearGraphFactory uses for a
 * new one. It then writes the view's finishedDay and totalPunchCount back into the shared
 * MutableState holders. A change to how records or the year are chosen should be made in both
 * classes, or a new view and a reloaded one would differ.
 */
package com.velteria.ihabit.fragment

import androidx.compose.runtime.MutableState
import com.velteria.ihabit.custom.widget.ContributionGraphView
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.HabitDataLoader
import session.UserSession
import java.util.Calendar
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class HabitYearGraphUpdate(val habit: Habit, val fragment: PersonalStatisticsYearFragment, val finishedDay: Ref.ObjectRef<MutableState<Int>>, val punchCount: Ref.ObjectRef<MutableState<Int>>) : Lambda<Unit>(1), Function1<ContributionGraphView, Unit> {
    override fun invoke(view: ContributionGraphView) {
        val user = UserSession.getUserId()
        val year = fragment.yearState.value.toInt()
        val records = if (UserSession.isPremium) null else HabitDataLoader.loadRecords(habit.id, fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.YEAR))
        view.loadYear(user, habit, year, cacheSync = true, records)
        // The totals are read only after loadYear has run, so they match the data just loaded.
        finishedDay.element.value = view.finishedDay
        punchCount.element.value = view.totalPunchCount
    }
}
