/*
 * Shows a list of color strings as tinted circles and marks one of them as selected. Each item
 * goes through Color.parseColor, and the selection mark appears only on the row whose position
 * equals selectedPosition.
 */
package app.habit.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R

import de.hdodenhof.circleimageview.CircleImageView

import com.chad.library.adapter4.viewholder.QuickViewHolder

class ColorStepAdapter(items: List<String>) : BaseQuickAdapter<String, QuickViewHolder>(items) {

    /**
     * Starts on the first item. Changing it does not redraw rows by itself, so callers must notify
     * the adapter for the old and new rows.
     */
    var selectedPosition = 0

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        val iv = holder.getView<CircleImageView>(R.id.iv_color)
        // A string that parseColor cannot read throws IllegalArgumentException, and a null item
        // fails the !! check.
        iv.setColorFilter(Color.parseColor(item!!))
        holder.setVisible(R.id.iv_selected, position == selectedPosition)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_step_color, parent)
    }
}
