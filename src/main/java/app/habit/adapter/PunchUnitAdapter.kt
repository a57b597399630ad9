/*
 * Shows each HabitPunchUnit as a row with only its title text, inflated from
 * item_habit_punch_unit. Items come from the base adapter's list, and no selection is tracked.
 */
package app.habit.adapter

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R
import com.velteria.ihabit.model.HabitPunchUnit

import com.chad.library.adapter4.viewholder.QuickViewHolder

class PunchUnitAdapter : BaseQuickAdapter<HabitPunchUnit, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: HabitPunchUnit?) {
        // A null entry in the list throws here.
        holder.setText(R.id.tv_unit, item!!.title)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_habit_punch_unit, parent)
    }
}
