/*
 * Toggles a weekday's `selected` flag in the activity's frequency list when a habit is being
 * created. The save path later reads these flags to build the weekly frequency value.
 */
package com.velteria.ihabit.activity

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.model.HorizontalSingleWeek

class WeekdayItemClickListener(val activity: AddHabitActivity) : BaseQuickAdapter.OnItemClickListener<HorizontalSingleWeek> {

    override fun onClick(adapter: BaseQuickAdapter<HorizontalSingleWeek, *>, view: View, position: Int) {
        if (activity.habit == null) {
            // 不能修改习惯的周期
            val isSelected = activity.frequencyAdapter!!.items.getOrNull(position)!!.selected
            activity.frequencyAdapter!!.items.getOrNull(position)!!.selected = !isSelected
            activity.frequencyAdapter!!.notifyItemChanged(position)
        }
    }
}
