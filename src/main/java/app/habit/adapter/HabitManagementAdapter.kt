/*
 * Lists habits for management, and each row is tinted by the habit color and shows the title, an
 * optional description, the icon text and a sort handle. The sortMode flag decides whether the
 * handle shows. Every bind sets the visible and gone states explicitly, so a recycled row does not
 * keep the state of an earlier row.
 */
package app.habit.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R
import com.velteria.ihabit.model.Habit

import de.hdodenhof.circleimageview.CircleImageView

import com.chad.library.adapter4.viewholder.QuickViewHolder

class HabitManagementAdapter : BaseQuickAdapter<Habit, QuickViewHolder>() {
    /**
     * When true, iv_sort is hidden, and when false it is shown. A change affects only rows bound
     * afterwards unless the adapter is notified.
     */
    var sortMode = false
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Habit?) {
        val ivColor = holder.getView<CircleImageView>(R.id.iv_color)
        // A habit without a color throws here before anything is bound.
        val color = item!!.color!!
        ivColor.setColorFilter(Color.parseColor(color))
        holder.setText(R.id.tv_habit_title, item.title)
        // A null description and an empty one both hide the view with gone, which removes its
        // space.
        if (TextUtils.isEmpty(item.desc)) {
            holder.setGone(R.id.tv_habit_desc, true)
        } else {
            holder.setVisible(R.id.tv_habit_desc, true)
            holder.setText(R.id.tv_habit_desc, item.desc)
        }
        holder.setText(R.id.etv_icon, item.icon)
        if (sortMode) {
            holder.setGone(R.id.iv_sort, true)
        } else {
            holder.setVisible(R.id.iv_sort, true)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_habit_management, parent)
    }
}
