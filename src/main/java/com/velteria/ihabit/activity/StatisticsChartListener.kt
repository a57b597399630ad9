/*
 * Shows or hides the selected-time label when a chart point is picked or cleared. A label appears
 * only for entries whose attached data is a `Long`, which is formatted through
 * `DateUtil.formatDateTime` into the `selected_time` string.
 */
package com.velteria.ihabit.activity

import android.view.View
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.velteria.ihabit.R
import com.velteria.ihabit.util.DateUtil

class StatisticsChartListener(val activity: HabitStatisticsActivity) : OnChartValueSelectedListener {

    override fun onValueSelected(e: Entry?, h: Highlight?) {

        // Entries with null or non-`Long` data hide the label instead of showing an empty time.
        if (e?.data is Long) {
            activity.tvSelectedPunchTm.visibility = View.VISIBLE
            activity.tvSelectedPunchTm.text = activity.getString(R.string.selected_time,
                DateUtil.formatDateTime(e.data as Long))

        } else {
            activity.tvSelectedPunchTm.visibility = View.GONE
        }
    }

    /**
     * Clearing the selection always hides the label.
     */
    override fun onNothingSelected() {
        activity.tvSelectedPunchTm.visibility = View.GONE
    }
}
