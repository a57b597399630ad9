/*
 * Shows the check-in notes of one habit as a timeline, and each row has the note text, the time of
 * day and the amount with the habit's unit. Rows are PunchItem objects, expected in date order. A
 * month-day header appears on the first row and wherever the date differs from the previous row,
 * and a year header appears where the year changes. habit must be set before binding, because the
 * unit is read from it.
 */
package app.habit.adapter

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.velteria.ihabit.R
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.NumberFormatUtil

import com.chad.library.adapter4.viewholder.QuickViewHolder

class HabitNoteAdapter : BaseQuickAdapter<PunchItem, QuickViewHolder>() {

    /**
     * Must be non-null, with a non-null punchMode, whenever rows bind; otherwise building the
     * amount text throws.
     */
    var habit: Habit? = null

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PunchItem?) {
        holder.setText(R.id.tv_note_content, item!!.checkInEntry!!.summary!!)
        holder.setText(
            R.id.tv_note_time,
            DateUtil.formatTime(item.checkInEntry!!.checkInTm, "HH:mm")
        )
        // A stored value of 0.0 is shown as 1, so a zero entry with unit "times" reads "1 times".
        // Other values are formatted with the pattern "0.##".
        val value = if (item.checkInEntry!!.checkInValue == 0.0) {
            1.0
        } else {
            item.checkInEntry!!.checkInValue
        }
        holder.setText(
            R.id.tv_action,
            "${NumberFormatUtil.formatWithPattern(value, "0.##")
} ${habit!!.punchMode!!.unit}"
        )
        // Both headers are hidden first, so a recycled holder never keeps a header from another
        // position; the branches below show them again where needed.
        holder.setVisible(R.id.tv_month_day, false)
        holder.setVisible(R.id.tv_year, false)
        val longDate = DateUtil.parseDateToMillis(item.date!!)
        // The first row always shows both the month-day and the year.
        if (position == 0) {
            holder.setVisible(R.id.tv_month_day, true)
            holder.setVisible(R.id.tv_year, true)
            holder.setText(
                R.id.tv_month_day, DateUtil.formatTime(
                    longDate,
                    context.getString(R.string.format_mm_dd)
                )
            )
            holder.setText(
                R.id.tv_year, DateUtil.formatTime(
                    longDate,
                    context.getString(R.string.format_yyyy)
                )
            )
        } else {
            val date = item.date!!
            // Compares against the previous item's date string; equal strings mean the same day,
            // so both headers stay hidden.
            val previousDate = items[position - 1].date!!
            if (date != previousDate) {
                holder.setVisible(R.id.tv_month_day, true)
                // The first four characters are taken as the year. A date must therefore start
                // with a four-digit year, and a string shorter than four characters throws here.
                val year = date.substring(0, 4)
                val previousYear = previousDate.substring(0, 4)
                if (year != previousYear) {
                    holder.setVisible(R.id.tv_year, true)
                }
                holder.setText(
                    R.id.tv_month_day, DateUtil.formatTime(
                        longDate,
                        context.getString(R.string.format_mm_dd)
                    )
                )
                // The year text is set for every new day, but it only becomes visible when the
                // year differs from the previous row.
                holder.setText(
                    R.id.tv_year, DateUtil.formatTime(
                        longDate,
                        context.getString(R.string.format_yyyy)
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_habit_note, parent)
    }
}
