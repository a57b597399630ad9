/*
 * Binds each HabitCategory to a row that shows only its title, inflated from item_habit_category.
 * No click or selection state is kept here.
 */
package app.habit.adapter

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R
import com.velteria.ihabit.model.HabitCategory

import com.chad.library.adapter4.viewholder.QuickViewHolder

class HabitCategoryAdapter : BaseQuickAdapter<HabitCategory, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: HabitCategory?) {
        // Requires non-null items, because a null entry throws NullPointerException.
        holder.setText(R.id.tv_category, item!!.title)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_habit_category, parent)
    }
}
