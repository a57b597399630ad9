/*
 * Creates a ContributionGraphView for one habit and loads the year held in fragment.yearState into
 * it. It then copies the graph's finishedDay and totalPunchCount into MutableState holders shared
 * through ObjectRef, so the caller reads the totals of the year just loaded. Premium users pass
 * null records. All other users get records from HabitDataLoader for the month and year in
 * fragment.calendar.
 */
package com.velteria.ihabit.fragment

import android.content.Context
import android.widget.LinearLayout
import androidx.compose.runtime.MutableState
import com.velteria.ihabit.custom.widget.ContributionGraphView
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.HabitDataLoader
import session.UserSession
import java.util.Calendar
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class HabitYearGraphFactory(val habit: Habit, val fragment: PersonalStatisticsYearFragment, val finishedDay: Ref.ObjectRef<MutableState<Int>>, val punchCount: Ref.ObjectRef<MutableState<Int>>) : Lambda<ContributionGraphView>(1), Function1<Context, ContributionGraphView> {
    override fun invoke(context: Context): ContributionGraphView {
        val graph = ContributionGraphView(context, null, 6, 0)
        val user = UserSession.getUserId()
        val year = fragment.yearState.value.toInt()
        // The records follow fragment.calendar, while the year passed below comes from yearState.
        val records = if (UserSession.isPremium) null else HabitDataLoader.loadRecords(habit.id, fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.YEAR))
        graph.loadYear(user, habit, year, cacheSync = true, records)
        // -1 and -2 are LinearLayout's MATCH_PARENT and WRAP_CONTENT. The graph spans the full
        // width and takes its own height.
        graph.layoutParams = LinearLayout.LayoutParams(-1, -2)
        // This must come after loadYear, or the states would keep the totals of the previous load.
        finishedDay.element.value = graph.finishedDay
        punchCount.element.value = graph.totalPunchCount
        return graph
    }
}
