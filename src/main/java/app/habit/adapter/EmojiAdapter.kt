package app.habit.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R
import viewholder.HabitViewHolder

class EmojiAdapter : BaseQuickAdapter<String, HabitViewHolder>() {
    override fun G(position: Int, holder: HabitViewHolder, item: String?) {
        // The item must be non-null; the string is shown as given, with no parsing or lookup.
        holder.setText(R.id.tv_emoji, item!!)
    }

    override fun H(
        context: Context,
        parent: RecyclerView,
    ): HabitViewHolder {
        return HabitViewHolder(R.layout.item_emoji_selector, parent)
    }
}
