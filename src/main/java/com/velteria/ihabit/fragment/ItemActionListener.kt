package com.velteria.ihabit.fragment

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter

/**
 * Any tap on an item opens statistics for that position, whatever view was tapped.
 */
class ItemActionListener(private val fragment: HomeFragment) : BaseQuickAdapter.OnItemClickListener<Any> {
    override fun onClick(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        fragment.openHabitStatistics(position)
    }
}
