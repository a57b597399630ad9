/*
 * Sends a click to one of two share routines of the statistics activity, picked by a mode fixed at
 * construction. The activity, scroll view and dialog given to the constructor are stored and
 * passed on unchanged with the clicked view.
 */
package com.velteria.ihabit.activity;

import android.view.View;
import android.widget.ScrollView;

import com.afollestad.materialdialogs.MaterialDialog;

public final class HabitStatisticsShareListener implements View.OnClickListener {

    public final MaterialDialog dialog;
    public final ScrollView scrollView;
    // 0 shares the month view, any other value the punch time week view
    public final int mode;
    public final HabitStatisticsActivity activity;

    public HabitStatisticsShareListener(HabitStatisticsActivity activity, ScrollView scrollView, MaterialDialog materialDialog, int i) {
        this.mode = i;
        this.activity = activity;
        this.scrollView = scrollView;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View v) {
        int i = this.mode;

        HabitStatisticsActivity activity = this.activity;
        MaterialDialog dialog = this.dialog;
        ScrollView scrollView = this.scrollView;
        // Only exactly 0 picks the month share; for example a mode of 1 or -1 falls to the default
        // and shares the week view.
        switch (i) {
            case 0:
                HabitStatisticsActivity$showShareMonthDialog$1$1.shareMonthView(activity, scrollView, dialog, v);

                return;
            default:
                HabitStatisticsActivity$showSharePunchTmWeekDialog$1$1.shareScrollView(activity, scrollView, dialog, v);

                return;
        }
    }
}
