/*
 * Lists emoji strings, each set as text on a row inflated from the emoji selector layout.
 */
package app.habit.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R
import com.chad.library.adapter4.viewholder.QuickViewHolder

class EmojiAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        // A null item fails the unwrap.
        holder.setText(R.id.tv_emoji, item!!)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup, viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_emoji_selector, parent)
    }
}
