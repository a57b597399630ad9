/*
 * Renders each difficulty string as the text of an item_habit_difficulty row. The constructor
 * takes no items, so the list is supplied later through the base adapter.
 */
package app.habit.adapter

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R

import com.chad.library.adapter4.viewholder.QuickViewHolder

class DifficultyAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        // A null item throws here, so the list must hold only non-null strings.
        holder.setText(R.id.tv_difficulty, item!!)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_habit_difficulty, parent)
    }
}
