/*
 * Shows a row of weekday circles for choosing days, each labeled by position with a short weekday
 * name and styled from its item's selected flag. The list should hold one item per weekday, in the
 * order DateUtil.getWeekDayShortNames returns.
 */
package app.habit.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R
import com.velteria.ihabit.model.HorizontalSingleWeek
import com.velteria.ihabit.util.DateUtil

import com.chad.library.adapter4.viewholder.QuickViewHolder

class SingleWeekAdapter : BaseQuickAdapter<HorizontalSingleWeek, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: HorizontalSingleWeek?) {
        holder.setText(
            R.id.tv_week,
            DateUtil.getWeekDayShortNames(context)[position]
        )
        // Both branches set a background, so a recycled view always matches its item's current
        // flag. To toggle a day, callers change the item's flag and then notify the adapter.
        if (item!!.selected) {
            holder.getView<View>(R.id.tv_week).setBackgroundResource(R.drawable.bg_add_habit_week_selected_circle_shape)
        } else {
            holder.getView<View>(R.id.tv_week).setBackgroundResource(R.drawable.bg_add_habit_week_unselected_circle_shape)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.cw_horizontal_single_week_item, parent)
    }
}
