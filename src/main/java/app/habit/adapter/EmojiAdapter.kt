package app.habit.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R
import viewholder.HabitViewHolder

class EmojiAdapter : BaseQuickAdapter<String, HabitViewHolder>() {
    override fun onBindViewHolder(holder: HabitViewHolder, position: Int, item: String?) {
        // The item must be non-null; the string is shown as given, with no parsing or lookup.
        holder.setText(R.id.tv_emoji, item!!)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup, viewType: Int,
    ): HabitViewHolder {
        return HabitViewHolder(R.layout.item_emoji_selector, parent)
    }
}
