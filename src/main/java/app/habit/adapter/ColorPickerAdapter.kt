/*
 * Shows each colour string as a tinted circle and marks the row at selectedIndex with a selection
 * icon.
 */
package app.habit.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R
import de.hdodenhof.circleimageview.CircleImageView
import com.chad.library.adapter4.viewholder.QuickViewHolder

class ColorPickerAdapter(items: List<String>) :
    BaseQuickAdapter<String, QuickViewHolder>(items) {

    /**
     * Starts at the first colour. Assigning it does not rebind rows, so callers must notify the
     * adapter.
     */
    var selectedIndex: Int = 0

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: String?,
    ) {
        val iv = holder.getView<CircleImageView>(R.id.iv_color)
        // A null item or a string Color.parseColor rejects makes binding throw.
        iv.setColorFilter(Color.parseColor(item!!))
        holder.setVisible(R.id.iv_selected, position == selectedIndex)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup, viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_choose_habit_color, parent)
    }
}
