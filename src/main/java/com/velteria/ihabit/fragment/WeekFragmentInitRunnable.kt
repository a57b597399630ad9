/*
 * Runs deferred setup for one of two fragments chosen by kind. Kind 0 reloads MyDayFragment's
 * records for the date selected in its calendar. Any other kind binds
 * PersonalStatisticsWeekFragment's views from its root view into the fragment's fields, wires the
 * share icon and the weekly-report text, sets the week calendar's first day, and then runs the
 * fragment's three init methods.
 */
package com.velteria.ihabit.fragment

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.search.ScreenClickListener
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil
import base.BaseFragment

class WeekFragmentInitRunnable(val target: BaseFragment, val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as MyDayFragment
                val selectedCalendar = fragment.calendarView.selectedCalendar
                fragment.loadRecordsForDate(selectedCalendar)
            }

            else -> {
                val fragment = target as PersonalStatisticsWeekFragment
                val rootView = fragment.mRootView
                fragment.tvDifficultyCount = rootView.findViewById(R.id.tv_difficulty)
                fragment.tvTargetPunchCount = rootView.findViewById(R.id.tv_target_punch_count)
                fragment.bcChart = rootView.findViewById(R.id.bc_chart)
                fragment.hbcRangeChart = rootView.findViewById(R.id.hbc_range_chart)
                fragment.pcCategoryChart = rootView.findViewById(R.id.pc_chart)
                fragment.composeViewTop = rootView.findViewById(R.id.cv_week)
                fragment.composeViewBottom = rootView.findViewById(R.id.cv_week_punch)
                // Kind 0 of ScreenClickListener is attached to the weekly statistics share icon.
                rootView.findViewById<ImageView>(R.id.iv_share_weekly_statistics).setOnClickListener(ScreenClickListener(0, fragment))
                fragment.scrollView = rootView.findViewById(R.id.sv_week_punch_statistics)
                fragment.tvDiffFromLastWeek = rootView.findViewById(R.id.tv_diff_from_pre_week)
                fragment.tvDiffFromLastWeekLabel = rootView.findViewById(R.id.tv_diff_from_pre_week_label)
                // Kind 2 reaches ClickListener's else branch, which builds the weekly report
                // prompt from this fragment's records.
                rootView.findViewById<TextView>(R.id.tv_week_report).setOnClickListener(ClickListener(fragment, 2))
                // The first day of week is set before the init calls, and the init calls run only
                // after every view field above is assigned.
                fragment.weekCalendar.firstDayOfWeek = DateUtil.weekStart
                fragment.initWeekHeader()
                fragment.initWeekPunchGrid()
                fragment.initWeeklyStatistics()
            }
        }
    }
}
