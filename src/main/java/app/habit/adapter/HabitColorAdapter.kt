/*
 * Lists habits as rows with a circle tinted by the habit's color string, the icon text and the
 * title. Items arrive through the base adapter's list.
 */
package app.habit.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R
import com.velteria.ihabit.model.Habit

import de.hdodenhof.circleimageview.CircleImageView

import com.chad.library.adapter4.viewholder.QuickViewHolder

class HabitColorAdapter : BaseQuickAdapter<Habit, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Habit?) {
        val civ = holder.getView<CircleImageView>(R.id.civ_habit_color)
        // The color must be a string Color.parseColor accepts, such as "#FF5722"; a malformed
        // value throws IllegalArgumentException. The icon is set as text, not as an image.
        civ.setColorFilter(Color.parseColor(item!!.color))
        holder.setText(R.id.etv_habit_icon, item.icon)
        holder.setText(R.id.tv_habit_title, item.title)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_habit, parent)
    }
}
