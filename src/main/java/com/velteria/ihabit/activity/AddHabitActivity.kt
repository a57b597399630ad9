/*
 * Builds the form for creating a habit or, when the intent carries a serialized Habit under
 * "habit", editing an existing one. onCreate binds every view and seeds defaults: the first
 * difficulty, every weekday cell selected, the stable frequency type, a count and step of 1, the
 * user's first punch unit, a begin time of now and no end. In edit mode it then overwrites those
 * defaults from the habit. The form state sits in public fields, and the shown date listeners
 * write beginTime, endTime and their labels directly. updateFrequencyUi and updatePunchDesc redraw
 * views from that state, so they need the views bound first.
 */
package com.velteria.ihabit.activity

import app.habit.adapter.SingleWeekAdapter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.emoji2.widget.EmojiTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rengwuxian.materialedittext.MaterialEditText
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.HabitCategory
import com.velteria.ihabit.model.HabitPunchUnit
import com.velteria.ihabit.model.HorizontalSingleWeek
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.NumberFormatUtil
import common.CalendarFields
import session.UserSession
import java.util.ArrayList
import java.util.UUID

/**
 * The lateinit view fields are assigned in onCreate, so reading any of them before those
 * findViewById calls throws UninitializedPropertyAccessException.
 */
class AddHabitActivity : BaseActivity() {

    lateinit var metHabitName: MaterialEditText
    lateinit var metHabitDesc: MaterialEditText
    lateinit var tvHabitBeginTime: TextView
    lateinit var tvHabitEndTime: TextView

    /**
     * Non-null only in edit mode; it is read from the intent near the end of onCreate, so
     * everything earlier in onCreate sees null.
     */
    var habit: Habit? = null

    /**
     * Stays null for a new habit unless something sets it; in edit mode it copies habit.icon and
     * is shown in etvCombineIcon.
     */
    var icon: String? = null
    lateinit var etvCombineIcon: EmojiTextView
    lateinit var tvDifficulty: TextView

    /**
     * Index into difficultyList, 0 to 2; edit mode maps the stored diffRate values 1, 2 and 4 to
     * 0, 1 and 2, and any other value to 0.
     */
    var difficultyIndex = DEFAULT_INDEX
    lateinit var difficultyList: ArrayList<String>
    lateinit var tvCategory: TextView
    /**
     * Stays null until edit mode finds a category for the habit's categoryId and the current user.
     */
    var category: HabitCategory? = null
    lateinit var switchSummary: SwitchCompat

    lateinit var rvHabitFrequency: RecyclerView
    var frequencyAdapter: SingleWeekAdapter? = null
    lateinit var llFrequencyUnstable: LinearLayout
    lateinit var tvFreUnstableLabel: TextView
    lateinit var metFrequencyUnstable: MaterialEditText
    lateinit var tvFreStable: TextView
    lateinit var tvFreWeek: TextView
    lateinit var tvFreMonth: TextView

    /**
     * Always holds the last type passed to updateFrequencyUi; a type outside 0..2 is still stored
     * but changes no views, because that when has no else branch.
     */
    var frequencyType = DEFAULT_INDEX

    /**
     * A Double, so fractional amounts pass through NumberFormatUtil; edit mode replaces it with
     * punchMode.value.
     */
    var punchCount = 1.0

    lateinit var tvPunchCount: TextView

    /**
     * Edit mode replaces it with punchMode.stepCount.
     */
    var punchStep = 1.0

    lateinit var tvPunchStep: TextView

    /**
     * Starts as the times string, then onCreate overwrites it with the first stored unit's title
     * and, in edit mode, with the habit's own unit.
     */
    lateinit var punchUnit: String

    lateinit var tvPunchUnit: TextView

    lateinit var tvPunchModeDesc: TextView

    lateinit var rivHabitColor: ImageView
    lateinit var rivCombineHabitColor: ImageView
    /**
     * A color string that edit mode passes to Color.parseColor, which throws
     * IllegalArgumentException for text it cannot parse.
     */
    var habitColor = CalendarFields.DEFAULT_COLORS[DEFAULT_INDEX]

    /**
     * Taken when the activity object is created, so a new habit begins at that moment until the
     * begin-date listener replaces it.
     */
    var beginTime = System.currentTimeMillis()
    /**
     * -1 means no end date; edit mode copies habit.endTime only when it is above 0, so a stored 0
     * keeps -1 and the no-end label.
     */
    var endTime = -1L

    companion object {

        /**
         * Shared starting index for the difficulty, the frequency type and the default color.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_habit)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(AddHabitClickListener(this, 0))

        // The order here is what the diffRate mapping below relies on: index 0 easy, 1 normal, 2
        // difficult.
        difficultyList = arrayListOf(
            getString(R.string.habit_diff_easy),
            getString(R.string.habit_diff_normal),
            getString(R.string.habit_diff_difficult)
        )


        // Placeholder until the stored punch units are read further down.
        punchUnit = getString(R.string.times)


        switchSummary = findViewById(R.id.switch_summary)
        // New habits start with the switch on; edit mode sets it from showFeedbackPopup.
        switchSummary.isChecked = true
        llFrequencyUnstable = findViewById(R.id.ll_frequency_unstable)
        tvFreUnstableLabel = findViewById(R.id.tv_fre_unstable_label)
        tvFreStable = findViewById(R.id.tv_fre_stable)
        tvFreWeek = findViewById(R.id.tv_fre_week)
        tvFreMonth = findViewById(R.id.tv_fre_month)
        metFrequencyUnstable = findViewById(R.id.met_frequency_unstable)
        tvFreStable.setOnClickListener(HabitFormClickListener(this, 0))
        tvFreWeek.setOnClickListener(AddHabitSettingClickListener(this, 0))
        tvFreMonth.setOnClickListener(AddHabitButtonListener(this, 0))

        etvCombineIcon = findViewById(R.id.etv_combine_icon)
        etvCombineIcon.setOnClickListener(AddHabitClickListener(this, 1))
        rivHabitColor = findViewById(R.id.riv_habit_color)
        rivCombineHabitColor = findViewById(R.id.riv_combine_habit_color)
        findViewById<ConstraintLayout>(R.id.cl_habit_color).setOnClickListener(
            AddHabitClickListener(
                this,
                3
            )
        )

        tvDifficulty = findViewById(R.id.tv_difficulty)
        tvDifficulty.text = difficultyList[difficultyIndex]
        findViewById<ConstraintLayout>(R.id.cl_habit_difficulty).setOnClickListener(
            AddHabitClickListener(
                this,
                2
            )
        )


        tvCategory = findViewById(R.id.tv_category)
        findViewById<ConstraintLayout>(R.id.cl_habit_category).setOnClickListener(
            AddHabitSettingClickListener(this, 3)
        )

        rvHabitFrequency = findViewById(R.id.rv_habit_frequency)
        // Seven columns lay the weekday cells out in one row.
        rvHabitFrequency.layoutManager = GridLayoutManager(this, 7)
        frequencyAdapter = SingleWeekAdapter()
        frequencyAdapter!!.setOnItemClickListener(WeekdayItemClickListener(this))
        // One selected cell for each entry of DateUtil.getWeekOrder(), so list positions match
        // week-order positions, which the edit branch relies on when it uses indexOf.
        val weeks: MutableList<HorizontalSingleWeek> = ArrayList()
        for (ignored in DateUtil.getWeekOrder()) {
            weeks.add(HorizontalSingleWeek(true))
        }
        rvHabitFrequency.adapter = frequencyAdapter
        frequencyAdapter!!.submitList(weeks)

        tvPunchModeDesc = findViewById(R.id.tv_punch_mode_desc)
        tvPunchCount = findViewById(R.id.tv_punch_count)
        tvPunchCount.text = NumberFormatUtil.formatDefault(punchCount)
        findViewById<LinearLayout>(R.id.ll_daily_check_in).setOnClickListener(
            HabitFormClickListener(
                this,
                1
            )
        )
        tvPunchStep = findViewById(R.id.tv_punch_step)
        tvPunchStep.text = NumberFormatUtil.formatDefault(punchStep)
        findViewById<LinearLayout>(R.id.ll_check_in_step).setOnClickListener(
            AddHabitSettingClickListener(this, 1)
        )
        tvPunchUnit = findViewById(R.id.tv_punch_unit)
        tvPunchUnit.text = punchUnit
        // Reads the user's saved punch units; when none come back, a default unit titled with the
        // times string is stored and appended, so index 0 has an entry for the label.
        var punchUnitList = DatabaseHelper.getDatabase().habitDao()
            .queryHabitPunchUnits(UserSession.getUserId())
        if (punchUnitList == null || punchUnitList.isEmpty()) {
            val unit = HabitPunchUnit()
            // A random UUID with its dashes stripped, leaving 32 hex characters.
            unit.id = UUID.randomUUID().toString().replace("-", "")
            unit.uId = UserSession.getUserId()
            unit.title = getString(R.string.times)
            unit.createTime = System.currentTimeMillis()
            DatabaseHelper.getDatabase().habitDao().insertHabitPunchUnit(unit)
            punchUnitList.add(unit)
        }
        tvPunchUnit.text = punchUnitList[0].title
        punchUnit = punchUnitList[0].title
        findViewById<LinearLayout>(R.id.ll_check_in_unit).setOnClickListener(
            AddHabitButtonListener(this, 1)
        )

        // For a new habit, count, step and unit are final at this point; edit mode calls it again
        // once the saved punch mode is applied.
        updatePunchDesc()

        tvHabitBeginTime = findViewById(R.id.tv_start_date)
        tvHabitEndTime = findViewById(R.id.tv_end_date)

        tvHabitBeginTime.text = DateUtil.formatTime(beginTime, getString(R.string.format_yyyy_mm_dd_desc))
        tvHabitEndTime.text = getString(R.string.habit_no_end)
        tvHabitBeginTime.setOnClickListener(HabitFormClickListener(this, 2))
        tvHabitEndTime.setOnClickListener(AddHabitSettingClickListener(this, 2))


        metHabitName = findViewById(R.id.met_habit_name)
        metHabitDesc = findViewById(R.id.met_habit_desc)

        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(AddHabitButtonListener(this, 2))
        // Draws the stable state and resets frequencyType to 0 before any edit data is applied;
        // edit mode may redraw it with the saved type.
        updateFrequencyUi(0, false)

        // A null extra means a new habit, and the whole edit block is skipped.
        habit = intent.getSerializableExtra("habit") as Habit?
        if (habit != null) {
            findViewById<TextView>(R.id.tv_title).text = getString(R.string.edit_habit)
            metHabitName.setText(habit!!.title)
            metHabitDesc.setText(habit!!.desc)
            icon = habit!!.icon
            etvCombineIcon.text = icon

            habitColor = habit!!.color!!
            // Both color previews are tinted with the same parsed color.
            rivHabitColor.setColorFilter(Color.parseColor(habitColor))
            rivCombineHabitColor.setColorFilter(Color.parseColor(habitColor))

            // Only a stored 1 turns the switch on; any other value turns it off.
            switchSummary.isChecked = habit!!.showFeedbackPopup == 1

            if (habit!!.punchMode != null) {
                punchCount = habit!!.punchMode!!.value
                tvPunchCount.text = NumberFormatUtil.formatDefault(punchCount)
                punchStep = habit!!.punchMode!!.stepCount
                tvPunchStep.text = NumberFormatUtil.formatDefault(punchStep)
                punchUnit = habit!!.punchMode!!.unit
                tvPunchUnit.text = punchUnit
            }

            // For example, a habit saved with diffRate 4 gets index 2 and shows the difficult
            // label.
            when (habit!!.diffRate) {
                1 -> {
                    difficultyIndex = 0
                }
                2 -> {
                    difficultyIndex = 1
                }
                4 -> {
                    difficultyIndex = 2
                }
                else -> {
                    difficultyIndex = 0
                }
            }
            tvDifficulty.text = difficultyList[difficultyIndex]

            // If no category matches, category stays null and the label keeps its layout text.
            if (!TextUtils.isEmpty(habit!!.categoryId)) {
                category = DatabaseHelper.getDatabase().habitDao()
                    .getCategory(habit!!.categoryId!!, UserSession.getUserId())
                if (category != null) {
                    tvCategory.text = category!!.title
                }
            }
            if (habit!!.frequency != null) {
                // For type 0 the value is a JSON int array such as "[1,3]"; each number is looked
                // up in DateUtil.getWeekOrder(), and the cell at that position is selected.
                if (habit!!.frequency!!.type == 0) {
                    val listType = object : TypeToken<List<Int>>() {}.type
                    val mSelectWeeks = Gson().fromJson<List<Int>>(
                        habit!!.frequency!!.value!!, listType
                    )
                    // Cleared first because every cell starts selected, so only the saved days
                    // remain marked.
                    for (item in frequencyAdapter!!.items) {
                        item.selected = false
                    }
                    for ((index, item) in mSelectWeeks.withIndex()) {
                        val weekIndex = DateUtil.getWeekOrder().indexOf(item)
                        frequencyAdapter!!.items[weekIndex].selected =
                            true
                    }
                    // The items were changed in place rather than through submitList, so the
                    // adapter has to be told to redraw them.
                    frequencyAdapter!!.notifyDataSetChanged()
                }
            }

            beginTime = habit!!.beginTime
            tvHabitBeginTime.text = DateUtil.formatTime(beginTime, getString(R.string.format_yyyy_mm_dd_desc))
            if (habit!!.endTime > 0) {
                endTime = habit!!.endTime
                tvHabitEndTime.text = DateUtil.formatTime(endTime, getString(R.string.format_yyyy_mm_dd_desc))
            }

            // This tip is shown only when editing.
            findViewById<TextView>(R.id.tv_habit_frequency_tips).setVisibility(View.VISIBLE)

            // Runs after the punch values are restored. For weekly or monthly types, passing true
            // fills in the saved count and locks the field. A habit with no frequency keeps the
            // default.
            habit!!.frequency?.let { updateFrequencyUi(it.type, true) }
            // Redraws the description with the restored count, step and unit.
            updatePunchDesc()
        }

    }

    /**
     * 切换频率类型（0 稳定 / 1 每周 / 2 每月）的界面状态，
     * isEdit 为 true 时回填已保存的不稳定频率并禁止修改
     */
    fun updateFrequencyUi(type: Int, isEdit: Boolean) {
        frequencyType = type
        when (type) {
            // The stable type shows the weekday grid and hides the count field.
            0 -> {
                tvFreStable.setBackgroundResource(R.drawable.bg_habit_frequency_selected)
                tvFreStable.setTextColor(ContextCompat.getColor(this, R.color.white))
                tvFreWeek.setBackgroundResource(R.drawable.bg_habit_frequency_unselected)
                tvFreWeek.setTextColor(ContextCompat.getColor(this, R.color.text_333))
                tvFreMonth.setBackgroundResource(R.drawable.bg_habit_frequency_unselected)
                tvFreMonth.setTextColor(ContextCompat.getColor(this, R.color.text_333))
                rvHabitFrequency.setVisibility(View.VISIBLE)
                llFrequencyUnstable.setVisibility(View.GONE)
            }

            1 -> {
                tvFreStable.setBackgroundResource(R.drawable.bg_habit_frequency_unselected)
                tvFreStable.setTextColor(ContextCompat.getColor(this, R.color.text_333))
                tvFreWeek.setBackgroundResource(R.drawable.bg_habit_frequency_selected)
                tvFreWeek.setTextColor(ContextCompat.getColor(this, R.color.white))
                tvFreMonth.setBackgroundResource(R.drawable.bg_habit_frequency_unselected)
                tvFreMonth.setTextColor(ContextCompat.getColor(this, R.color.text_333))
                // Without isEdit, the field's text and enabled state are left as they are.
                if (isEdit) {
                    metFrequencyUnstable.setText(fillFrequencyValue())
                    metFrequencyUnstable.setEnabled(false)
                }
                rvHabitFrequency.setVisibility(View.GONE)
                llFrequencyUnstable.setVisibility(View.VISIBLE)
                tvFreUnstableLabel.text = getString(R.string.every_week_frequency_label)
            }

            // Same as the weekly case except for which button is highlighted and the monthly
            // label.
            2 -> {
                tvFreStable.setBackgroundResource(R.drawable.bg_habit_frequency_unselected)
                tvFreStable.setTextColor(ContextCompat.getColor(this, R.color.text_333))
                tvFreWeek.setBackgroundResource(R.drawable.bg_habit_frequency_unselected)
                tvFreWeek.setTextColor(ContextCompat.getColor(this, R.color.text_333))
                tvFreMonth.setBackgroundResource(R.drawable.bg_habit_frequency_selected)
                tvFreMonth.setTextColor(ContextCompat.getColor(this, R.color.white))
                if (isEdit) {
                    metFrequencyUnstable.setText(fillFrequencyValue())
                    metFrequencyUnstable.setEnabled(false)
                }
                rvHabitFrequency.setVisibility(View.GONE)
                llFrequencyUnstable.setVisibility(View.VISIBLE)
                tvFreUnstableLabel.text = getString(R.string.every_month_frequency_label)
            }
        }
    }

    /**
     * Returns the first number of the saved frequency array as text, for example "[3]" gives "3".
     * Parse failures are caught, logged and replaced with an empty list, which gives "".
     */
    private fun fillFrequencyValue(): String {
        // The non-null assertion sits outside the try, so this needs a habit; a null frequency or
        // value inside the try is caught instead and gives "".
        val habit = habit!!
        val list: List<Int> = try {
            val listType = object : TypeToken<List<Int>>() {}.type
            Gson().fromJson<List<Int>>(habit.frequency!!.value!!, listType)
        } catch (e: Exception) {
            e.printStackTrace()
            mutableListOf<Int>()
        }
        // An empty array also gives "", and anything after the first element is dropped, so
        // "[3,5]" gives "3".
        return list.firstOrNull()?.toString() ?: ""
    }

    /**
     * Fills plan_to_check_in_desc with four arguments in this order: formatted count, unit,
     * formatted step, unit. With count 2, step 1 and unit times, these are the formatted 2, times,
     * the formatted 1 and times.
     */
    fun updatePunchDesc() {
        tvPunchModeDesc.text = getString(
            R.string.plan_to_check_in_desc, NumberFormatUtil.formatDefault(punchCount), punchUnit,
            NumberFormatUtil.formatDefault(punchStep), punchUnit
        )
    }

}
