package com.velteria.ihabit.activity;

import com.haibin.calendarview.CalendarView;

/**
 * Keeps the statistics activity it was created for, which is fixed at construction.
 */
public final class HabitStatisticsCalendarListener implements CalendarView.g_2 {
    public final HabitStatisticsActivity activity;

    public HabitStatisticsCalendarListener(HabitStatisticsActivity habitStatisticsActivity) {
        this.activity = habitStatisticsActivity;
    }
}
