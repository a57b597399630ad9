/*
 * Opens statistics for a tapped habit. Mode 0 starts the statistics activity from the habit
 * management list; any other mode defers to the home fragment's openHabitStatistics with the
 * tapped position.
 */
package com.velteria.ihabit.activity

import android.content.Intent
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.fragment.HomeFragment

class HabitItemClickListener<T : Any>(val mode: Int, val target: Any) :
        BaseQuickAdapter.OnItemChildClickListener<T> {

    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, v: View, position: Int) {
        when (mode) {
            0 -> {
                val activity = target as HabitManagementActivity
                // Reads from the activity's mAdapter rather than the adapter argument, so position
                // must index that list.
                val habit = activity.mAdapter.items[position]
                val habitId = habit.id
                // The id travels under the extra key habitId, and the receiving screen must read
                // it by that exact name.
                activity.startActivity(Intent(activity, HabitStatisticsActivity::class.java)
                        .putExtra("habitId", habitId))
            }

            else -> {
                val fragment = target as HomeFragment
                fragment.openHabitStatistics(position)
            }
        }
    }
}
