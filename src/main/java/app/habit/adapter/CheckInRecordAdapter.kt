/*
 * Binds each habit's check-in record into a row: colour, title, description, completion tint,
 * progress bar, an optional week or year check-in calendar, and a per-period progress line.
 * submitList tallies completed and incomplete records first, and onBindViewHolder prints those
 * totals in section headers. The week calendar and the period line query checkInRecordDao on every
 * bind. userId, viewMode and calendarView are set by callers before rows bind. userId must be
 * non-null in week or year mode, and calendarView must be non-null for any habit whose frequency
 * type is not 0.
 */
package app.habit.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.gson.Gson
import com.haibin.calendarview.CalendarView
import com.velteria.ihabit.R
import com.velteria.ihabit.custom.widget.ContributionGraphView
import com.velteria.ihabit.custom.widget.DisplayModeWeekWidget
import com.velteria.ihabit.custom.widget.HorizontalProgressBar
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.CheckInRecordContainer
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import de.hdodenhof.circleimageview.CircleImageView
import session.UserSession
import com.chad.library.adapter4.viewholder.QuickViewHolder

/**
 * Rows are grouped into incomplete and completed; the counts shown in section titles come from the
 * last list passed to submitList.
 */
class CheckInRecordAdapter : BaseQuickAdapter<CheckInRecordContainer, QuickViewHolder>() {

    /**
     * Totals computed in submitList and read only by the section headers.
     */
    var incompleteCount = 0
    var completedCount = 0

    /**
     * Force-unwrapped when viewMode selects the week or year calendar.
     */
    var userId: String? = null
    /**
     * Compared against two literal strings; any other value, including null, leaves both calendars
     * hidden.
     */
    var viewMode: String? = null
    /**
     * Supplies the selected date and current week for the period line; force-unwrapped when
     * frequency type is not 0.
     */
    var calendarView: CalendarView? = null

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: CheckInRecordContainer?,
    ) {
        // The item, its habit, its checkInRecord and habit.color must all be non-null, and the
        // colour must be a string Color.parseColor accepts, or binding throws.
        val record = item!!
        val habit = record.habit!!
        val color = holder.getView<CircleImageView>(R.id.iv_color)
        color.setColorFilter(Color.parseColor(habit.color!!))

        holder.setText(R.id.tv_habit_title, habit.title)
        // TextUtils.isEmpty treats null and "" alike, so either hides the description.
        if (TextUtils.isEmpty(habit.desc)) {
            holder.setGone(R.id.tv_habit_desc, true)
        } else {
            holder.setVisible(R.id.tv_habit_desc, true)
            holder.setText(R.id.tv_habit_desc, habit.desc)
        }

        // This one result drives both the tick tint and the section header choice.
        val finished = HabitUtils.isRecordComplete(habit, item.checkInRecord!!)

        val ivFinished = holder.getView<ImageView>(R.id.iv_habit_finished)
        if (!finished) {
            // Unfinished rows get a fixed neutral tint; finished rows take the habit colour.
            ivFinished.setColorFilter(Color.parseColor("#AAAAAA"))
        } else {
            ivFinished.setColorFilter(Color.parseColor(habit.color!!))
        }

        holder.setText(R.id.etv_icon, habit.icon)

        // 分组标题：显示已完成/未完成数量
        holder.setGone(R.id.ll_section, true)
        // The header was hidden just above because holders are recycled. It shows at position 0
        // for whichever group that row is in, and on a completed row whose previous row is
        // incomplete. Example: incomplete, incomplete, completed gives headers at 0 ("incomplete
        // 2") and 2 ("completed 1").
        if (position == 0) {
            holder.setVisible(R.id.ll_section, true)
            if (finished) {
                holder.setText(R.id.tv_section, context.getString(R.string.completed) + " " + completedCount)
            } else {
                holder.setText(R.id.tv_section, context.getString(R.string.incomplete) + " " + incompleteCount)
            }
        } else if (finished) {
            // position is at least 1 here, so the previous index exists.
            val prev = items[position - 1]
            if (!HabitUtils.isRecordComplete(prev.habit!!, prev.checkInRecord!!)) {
                holder.setVisible(R.id.ll_section, true)
                holder.setText(R.id.tv_section, context.getString(R.string.completed) + " " + completedCount)
            }
        }

        // first is the label text; second is a fraction scaled to 0–100 and truncated, so 0.456
        // becomes 45.
        val progress = HabitUtils.getProgressPair(habit, item.checkInRecord)
        holder.setText(R.id.tv_habit_progress, progress.first)
        val progressBar = holder.getView<HorizontalProgressBar>(R.id.pb_progress_total)
        progressBar.setProgressBarColor(Color.parseColor(habit.color))
        progressBar.setProgress((progress.second * 100).toInt(), false, null)

        // 打卡日历: 年/周 视图
        holder.setGone(R.id.sv_punch, true)
        // Both calendars are hidden first so a recycled row never keeps the other mode's view.
        holder.setGone(R.id.dmww_week, true)
        if (viewMode == "周视图") {
            val dmww = holder.getView<DisplayModeWeekWidget>(R.id.dmww_week)
            dmww.setVisibility(View.VISIBLE)

            // The week bounds come from DateUtil.formatWeekDay(0) and (6), and that week's records
            // are queried once for all seven slots.
            val uid = userId!!
            val weekFirstDate = DateUtil.formatWeekDay(0)
            val weekLastDate = DateUtil.formatWeekDay(6)
            val records = DatabaseHelper.getDatabase().checkInRecordDao()
                .queryRecordsInRange(uid, habit.id, weekFirstDate, weekLastDate)
            // Slots 0 to 6 each bind one day to its own background circle and date label.
            dmww.bindDay(
                habit,
                records,
                0,
                dmww.findViewById<CircleImageView>(R.id.civ_bg_0),
                dmww.findViewById<TextView>(R.id.tv_date_0)
            )
            dmww.bindDay(
                habit,
                records,
                1,
                dmww.findViewById<CircleImageView>(R.id.civ_bg_1),
                dmww.findViewById<TextView>(R.id.tv_date_1)
            )
            dmww.bindDay(
                habit,
                records,
                2,
                dmww.findViewById<CircleImageView>(R.id.civ_bg_2),
                dmww.findViewById<TextView>(R.id.tv_date_2)
            )
            dmww.bindDay(
                habit,
                records,
                3,
                dmww.findViewById<CircleImageView>(R.id.civ_bg_3),
                dmww.findViewById<TextView>(R.id.tv_date_3)
            )
            dmww.bindDay(
                habit,
                records,
                4,
                dmww.findViewById<CircleImageView>(R.id.civ_bg_4),
                dmww.findViewById<TextView>(R.id.tv_date_4)
            )
            dmww.bindDay(
                habit,
                records,
                5,
                dmww.findViewById<CircleImageView>(R.id.civ_bg_5),
                dmww.findViewById<TextView>(R.id.tv_date_5)
            )
            dmww.bindDay(
                habit,
                records,
                6,
                dmww.findViewById<CircleImageView>(R.id.civ_bg_6),
                dmww.findViewById<TextView>(R.id.tv_date_6)
            )
        } else if (viewMode == "年视图") {
            holder.setVisible(R.id.sv_punch, true)
            val cgv = holder.getView<ContributionGraphView>(R.id.cgv_punch)
            val uid = userId!!
            // Year mode hands the view, user and habit to ContributionGraphView to fill.
            ContributionGraphView.loadCurrentYear(cgv, uid, habit)
        }

        // 周期进度（对比周期目标）
        holder.setGone(R.id.tv_habit_punch_mode_progress, true)
        val frequency = habit.frequency!!
        // Type 0 shows no period line. Type 1 counts the calendar's current week, type 2 the month
        // containing the selected date, and any other non-zero type only the selected day.
        if (frequency.type != 0) {
            holder.setVisible(R.id.tv_habit_punch_mode_progress, true)
            val fmt = "yyyy-MM-dd"
            // Starts as the selected day; types 1 and 2 overwrite it with their range start.
            var startDate = DateUtil.formatTime(calendarView!!.selectedCalendar.timeInMillis, fmt)
            val endDate: String
            if (frequency.type == 1) {
                val cv = calendarView!!
                startDate = DateUtil.formatTime(cv.currentWeekCalendars[0].timeInMillis, fmt)
                endDate = DateUtil.formatTime(cv.currentWeekCalendars[6].timeInMillis, fmt)
            } else if (frequency.type == 2) {
                val monthRange = DateUtil.getMonthRange(startDate)
                startDate = DateUtil.formatTime(monthRange.first.time, fmt)
                endDate = DateUtil.formatTime(monthRange.second.time, fmt)
            } else {
                endDate = startDate
            }
            // Uses UserSession rather than the userId field.
            val uid = UserSession.getUserId()
            val list = DatabaseHelper.getDatabase().checkInRecordDao()
                .queryRecordsInRange(uid, habit.id, startDate, endDate)
            // Counts only records in range that HabitUtils deems complete.
            var times = 0
            for (checkInRecord in list) {
                if (HabitUtils.isRecordComplete(habit, checkInRecord)) {
                    times++
                }
            }

            // Types 1 and 2 take the target as the first parsed frequency value read as a Number,
            // so three completions against [5] reads 本周3/5天.
            val text: String? = if (frequency.type == 1) {
                val frequencyCount = readFrequencyList(habit)[0] as Number
                "本周${times}/${frequencyCount.toInt()}天"
            } else if (frequency.type == 2) {
                val frequencyCount = readFrequencyList(habit)[0] as Number
                "本月${times}/${frequencyCount.toInt()}天"
            } else {
                // Other types use the list size as the day target.
                val frequencyCount = readFrequencyList(habit).size
                "${times}/${frequencyCount}天"
            }
            holder.setText(R.id.tv_habit_punch_mode_progress, text)
        }
    }

    /**
     * Parses frequency.value with Gson and the HabitUtils type token. A null frequency or value
     * throws inside the try, so it is caught like a parse error and gives an empty list.
     */
    private fun readFrequencyList(habit: Habit): List<*> {
        // 读取打卡频率信息
        try {
            return Gson().fromJson<List<*>>(
                habit.frequency!!.value!!,
                HabitUtils.FrequencyTypeToken().type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return ArrayList<Any>()
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_check_in_record, parent)
    }

    /**
     * The list must be an ArrayList; null or another List type fails this cast.
     */
    override fun submitList(list: List<CheckInRecordContainer>?) {
        val newList = list as ArrayList<CheckInRecordContainer>
        // An empty list resets both totals to zero.
        if (newList.isEmpty()) {
            incompleteCount = 0
            completedCount = 0
        } else {
            var inc = 0
            var comp = 0
            // Counts are set before calling super.submitList, so any rows bound from it read the new
            // totals.
            for (r in newList) {
                val habit = r.habit
                // Uses the same completion test as binding, so header totals match the row tints.
                if (HabitUtils.isRecordComplete(habit, r.checkInRecord)) {
                    comp++
                } else {
                    inc++
                }
            }
            incompleteCount = inc
            completedCount = comp
        }
        super.submitList(list)
    }
}
