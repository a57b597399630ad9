/*
 * Draws a one-week strip of day cells, each with a day number and weekday name, and it highlights
 * the selected day and marks today. The position is used directly as the weekday index, so the
 * list should hold one item per weekday, in the order DateUtil.getWeekDayNames returns. Selection
 * is a plain field: callers update selectedIndex and then notify the adapter to redraw.
 */
package app.habit.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R
import com.velteria.ihabit.model.HorizontalWeek
import com.velteria.ihabit.util.DateUtil

import java.util.ArrayList
import java.util.Calendar

import com.chad.library.adapter4.viewholder.QuickViewHolder

class HorizontalWeekAdapter(items: ArrayList<HorizontalWeek>, selectedIndex: Int) :
    BaseQuickAdapter<HorizontalWeek, QuickViewHolder>(items) {

    /**
     * Position of the highlighted cell. It gets white text and the selected background, and every
     * other cell gets dark text on a transparent background.
     */
    var selectedIndex: Int = selectedIndex
    /**
     * Computed once when the adapter is built. If the screen stays open past midnight, the today
     * mark stays on the old weekday until a new adapter is created.
     */
    val todayIndex = DateUtil.getWeekdayIndex(Calendar.getInstance().timeInMillis)
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: HorizontalWeek?) {
        holder.setText(R.id.tv_date, item!!.date.toString())
        // The names are fetched again on every bind and indexed by position, so a list longer than
        // the name array would throw.
        holder.setText(R.id.tv_week, DateUtil.getWeekDayNames(context)[position])
        if (position == selectedIndex) {
            holder.setTextColor(R.id.tv_date, context.getColor(R.color.white))
            holder.setTextColor(R.id.tv_week, context.getColor(R.color.white))
            holder.getView<View>(R.id.cl_container)
                .setBackgroundResource(R.drawable.bg_cw_week_selected)
        } else {
            holder.setTextColor(R.id.tv_date, context.getColor(R.color.text_333))
            holder.setTextColor(R.id.tv_week, context.getColor(R.color.text_333))
            holder.getView<View>(R.id.cl_container)
                .setBackgroundColor(context.getColor(android.R.color.transparent))
        }
        // Today's label follows the selected styling: white when today is also selected, dark
        // otherwise, and hidden on every other cell.
        if (position == todayIndex) {
            holder.setVisible(R.id.tv_today, true)
            if (position == selectedIndex) {
                holder.setTextColor(R.id.tv_today, context.getColor(R.color.white))
            } else {
                holder.setTextColor(R.id.tv_today, context.getColor(R.color.text_333))
            }
        } else {
            holder.setVisible(R.id.tv_today, false)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.cw_horizontal_week_item, parent)
    }


}
