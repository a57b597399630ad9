/*
 * Renders plain strings, one per row in item_habit_show_mode, with no selection state.
 */
package app.habit.adapter

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R

import com.chad.library.adapter4.viewholder.QuickViewHolder

class ShowModeAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        // The item must be non-null, or the !! check throws.
        holder.setText(R.id.tv_show_mode, item!!)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_habit_show_mode, parent)
    }
}
