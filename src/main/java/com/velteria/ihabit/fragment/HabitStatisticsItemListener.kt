/*
 * Forwards a child click in HomeFragment's BaseQuickAdapter list to openHabitStatistics with only
 * the adapter position; the item type T is never read.
 */
package com.velteria.ihabit.fragment

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Any tap on an item opens statistics for that position, whatever view was tapped.
 */
class HabitStatisticsItemListener<T : Any>(private val fragment: HomeFragment) : BaseQuickAdapter.OnItemChildClickListener<T> {
    override fun onItemClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        fragment.openHabitStatistics(position)
    }
}
