/*
 * Lists the day's check-in records, and each record pairs a habit with one check-in entry. A row
 * shows the habit color, the check-in time, the title, the icon, an optional summary and the
 * checked-in amount with the habit's unit. Two accent dots are tinted with shades that
 * CalendarFields.colorShades derives from the habit color.
 */
package app.habit.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.material.imageview.ShapeableImageView
import com.velteria.ihabit.R
import com.velteria.ihabit.model.MyDayRecordContainer
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.NumberFormatUtil

import de.hdodenhof.circleimageview.CircleImageView

import com.chad.library.adapter4.viewholder.QuickViewHolder
import common.CalendarFields

class MyDayAdapter : BaseQuickAdapter<MyDayRecordContainer, QuickViewHolder>() {
    /**
     * The habit, its color, its punchMode and checkInEntry must all be non-null, or the matching
     * !! throws NullPointerException.
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MyDayRecordContainer?) {
        // 获取 10 个步骤色
        val colorSteps = CalendarFields.colorShades(10, item!!.habit!!.color!!)
        // 设置习惯颜色
        val ivColor = holder.getView<CircleImageView>(R.id.iv_color)
        ivColor.setColorFilter(Color.parseColor(item.habit!!.color!!))
        holder.setText(R.id.tv_check_in_tm, DateUtil.formatTime(item.checkInEntry!!.checkInTm, "HH:mm"))
        holder.setText(R.id.tv_habit_title, item.habit!!.title)
        holder.setText(R.id.etv_icon, item.habit!!.icon)
        val ivPoint = holder.getView<ShapeableImageView>(R.id.iv_point)
        val ivPointSmall = holder.getView<ShapeableImageView>(R.id.iv_point_small)
        // Indexes 7 and 1 pick two of the shades, so colorShades must return at least eight
        // entries, each readable by Color.parseColor.
        ivPoint.setColorFilter(Color.parseColor(colorSteps[7]))
        ivPointSmall.setColorFilter(Color.parseColor(colorSteps[1]))
        val tvCheckSummary = holder.getView<TextView>(R.id.tv_check_in_summary)
        // A null or empty summary hides the view with GONE. The visible branch resets visibility
        // because holders are recycled.
        if (TextUtils.isEmpty(item.checkInEntry!!.summary)) {
            tvCheckSummary.visibility = View.GONE
        } else {
            tvCheckSummary.visibility = View.VISIBLE
            tvCheckSummary.text = item.checkInEntry!!.summary
        }
        // Unlike HabitNoteAdapter, a value of 0 is shown as it is, and up to four decimals are
        // kept through the pattern "0.####".
        holder.setText(
            R.id.tv_check_in_desc,
            "${NumberFormatUtil.formatWithPattern(item.checkInEntry!!.checkInValue, "0.####")} ${item.habit!!.punchMode!!.unit}"
        )
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_my_day, parent)
    }
}
