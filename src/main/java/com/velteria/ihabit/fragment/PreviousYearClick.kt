package com.velteria.ihabit.fragment

import com.velteria.ihabit.util.DateUtil
import session.UserSession
import java.util.Calendar
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class PreviousYearClick(private val fragment: YearStatisticsFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Non-premium taps are ignored silently, and the year stays unchanged.
        if (!UserSession.isPremium) return

        fragment.calendar.add(Calendar.YEAR, -1)
        // year is rebuilt from the calendar, so the title and calendar stay in step.
        fragment.year.value = DateUtil.formatTime(fragment.calendar.timeInMillis, "yyyy")
    }
}
