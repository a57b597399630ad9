package com.velteria.ihabit.activity

import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.model.HorizontalSingleWeek

/**
 * Toggles the tapped weekday in the frequency list.
 */
class WeekdayItemClickListener(val activity: AddHabitActivity) : BaseQuickAdapter.c {

    override fun b(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Toggling only works while activity.habit is null; otherwise taps are ignored.
        if (activity.habit == null) {
            // 不能修改习惯的周期
            val isSelected = (activity.frequencyAdapter!!.d.getOrNull(position)!! as HorizontalSingleWeek).selected
            (activity.frequencyAdapter!!.d.getOrNull(position)!! as HorizontalSingleWeek).selected = !isSelected
            // Only the tapped row is redrawn.
            activity.frequencyAdapter!!.notifyItemChanged(position)
        }
    }
}
