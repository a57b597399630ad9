/*
 * When a day is picked on the statistics calendar, this opens a bottom sheet for logging a
 * check-in on that day. The sheet shows the habit's color, icon, title and that day's progress,
 * and pre-fills the quantity with the habit's step count. One LongRef holds the chosen time and is
 * handed to both the date-picker listener and the confirm listener, so confirmation reads whatever
 * time was last written there. On confirm, TimedQuantityConfirmListener receives the quantity and
 * summary fields, the dialog, that LongRef and a BackfillCheckInCallback built for the day and its
 * record.
 */
package com.velteria.ihabit.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.widget.EmojiTextView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.lihang.ShadowLayout
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import de.hdodenhof.circleimageview.CircleImageView
import common.CalendarFields
import kotlin.jvm.internal.Ref

import app.dialog.TimedQuantityConfirmListener
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import com.velteria.ihabit.util.NumberFormatUtil

class BackfillCalendarListener(private val activity: HabitStatisticsActivity) : CalendarView.OnCalendarSelectListener {
    /**
     * Selections outside the calendar's range open nothing.
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        // The yyyy-MM-dd key drops the time of day, so every moment in one day looks up the same
        // record. That record is null when nothing was logged, and null is passed on as is.
        val dateKey = DateUtil.formatTime(calendar.timeInMillis, "yyyy-MM-dd")
        val record = activity.findRecordByDate(dateKey)
        // The habit must already be loaded on the activity; a null here throws.
        val habit = activity.habit!!
        val receiver = BackfillCheckInCallback(calendar, activity, record, dateKey)

        MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            customView(R.layout.dialog_backfill_habit, scrollable = true)
            // Tapping outside does not close the sheet, which leaves the cancel and confirm
            // buttons as the ways out.
            setCanceledOnTouchOutside(false)

            val view = this.getCustomView()
            // Ten shades are derived from the habit's color. Index 9 tints the background and
            // index 5 tints the progress bar.
            val colors = CalendarFields.colorShades(10, habit.color!!)

            view.findViewById<CircleImageView>(R.id.iv_color).setColorFilter(Color.parseColor(habit.color!!))
            view.findViewById<EmojiTextView>(R.id.etv_icon).text = habit.icon
            view.findViewById<TextView>(R.id.tv_habit_title).text = habit.title
            view.findViewById<View>(R.id.v_bg).setBackgroundColor(Color.parseColor(colors[9]))

            val (progressText, percentage) = HabitUtils.getProgressPair(habit, record)
            view.findViewById<TextView>(R.id.tv_habit_progress).text = progressText+habit.punchMode!!.unit
            val slProgressLayout = view.findViewById<ShadowLayout>(R.id.sl_progress)
            val pvProgressView = view.findViewById<View>(R.id.v_progress)

            // A zero percentage hides the progress bar entirely rather than drawing an empty one.
            if (percentage.toFloat() == 0f) {
                slProgressLayout.visibility = View.GONE
            } else {
                slProgressLayout.visibility = View.VISIBLE
                val layoutParams = slProgressLayout.layoutParams as ConstraintLayout.LayoutParams
                // matchConstraintPercentWidth is a fraction of the available width, so a value of
                // 0.4 draws the bar at 40 percent.
                layoutParams.matchConstraintPercentWidth = percentage.toFloat()
                pvProgressView.setBackgroundColor(Color.parseColor(colors[5]))
            }
            view.findViewById<TextView>(R.id.tv_unit_label).text = habit.punchMode!!.unit
            view.findViewById<MaterialEditText>(R.id.met_quantity).setText(NumberFormatUtil.formatWithPattern(habit.punchMode!!.stepCount, "0.####"))
            val tvDate = view.findViewById<TextView>(R.id.tv_date)
            tvDate.text = DateUtil.formatTime(calendar.timeInMillis, activity.getString(R.string.format_yyyy_mm_dd_hh_mm_desc))
            // The LongRef starts at the selected day's time. A later pick can overwrite its
            // element in place, and both listeners will see the change.
            val selectedTm = Ref.LongRef().apply { element = calendar.timeInMillis }
            tvDate.setOnClickListener(DialogActionClickListener(activity, calendar, tvDate, selectedTm, 1))
            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(DismissClickListener(this, 0))
            view.findViewById<TextView>(R.id.tv_confirmed).setOnClickListener(
                TimedQuantityConfirmListener(
                    view.findViewById<MaterialEditText>(R.id.met_quantity),
                    activity,
                    view.findViewById<MaterialEditText>(R.id.met_summary),
                    this,
                    receiver, selectedTm
                )
            )
            cornerRadius(res = R.dimen.md_corner_radius)
            maxWidth(res = R.dimen.md_share_statistics_month_habits)

        }
    }
}
