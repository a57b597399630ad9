package app.habit.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R

import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * Month grid cells. Each Int is a day's count, and color tints every cell.
 */
class MonthWidgetAdapter : BaseQuickAdapter<Int, QuickViewHolder>() {

    var color: Int = 0

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Int?) {
        val vState = holder.getView<View>(R.id.v_state)
        vState.setBackgroundColor(color)
        // Counts above zero draw at full opacity; zero or below draw at 20%.
        vState.alpha = if (item!! > 0) 1.0f else 0.2f
        // INVISIBLE keeps the space of these cells, so later cells stay in their grid columns. A
        // recycled holder is made visible again for the other cells.
        if (position < 3) {
            // 前 3 格不显示
            vState.visibility = View.INVISIBLE
        } else {
            vState.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_widget_month, parent)
    }
}
