package com.velteria.ihabit.activity;

import com.haibin.calendarview.CalendarView;

/**
 * Keeps the statistics activity it was created for, which is fixed at construction; a month
 * change shows that month's figures.
 */
public final class HabitStatisticsCalendarListener implements CalendarView.OnMonthChangeListener {
    public final HabitStatisticsActivity activity;

    public HabitStatisticsCalendarListener(HabitStatisticsActivity habitStatisticsActivity) {
        this.activity = habitStatisticsActivity;
    }

    @Override
    public void onMonthChange(int year, int month) {
        activity.updateMonthStats(year, month);
    }

}
