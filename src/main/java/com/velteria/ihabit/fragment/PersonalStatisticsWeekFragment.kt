/*
 * Builds a weekly statistics screen for the week that weekCalendar falls in. loadWeekData works
 * out the seven yyyy-MM-dd dates, the header range text, the habits active in that span and the
 * user's check-in records between the first and last date. updateCharts turns those into totals, a
 * per-day target/finished bar chart, a per-habit check-in count chart, a per-day difficulty line
 * chart and a category pie chart. Two Compose views, the week header and the punch grid, are given
 * this fragment and recompose when refreshTrigger changes. loadWeekData must run before
 * updateCharts, and every EventBus handler posts that same pair on the main thread.
 */
package com.velteria.ihabit.fragment

import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import base.BaseFragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import androidx.compose.ui.unit.dp
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.AddCheckInRecordEvent
import com.velteria.ihabit.model.ArchiveHabitEvent
import com.velteria.ihabit.model.ChangeWeekStartEvent
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.CreateHabitEvent
import com.velteria.ihabit.model.DeleteCheckInRecordEvent
import com.velteria.ihabit.model.DeleteHabitEvent
import com.velteria.ihabit.model.FinishedCheckInRecordEvent
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.SubscriptionEvent
import com.velteria.ihabit.model.UpdateHabitEvent
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import common.CalendarFields
import java.util.Calendar
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.dialog.HorizontalBarRenderer
import app.dialog.RoundedBarRenderer
import session.UserSession

/**
 * The lateinit view fields must be assigned before the init methods or updateCharts run, since
 * reading an unassigned one throws UninitializedPropertyAccessException.
 */
class PersonalStatisticsWeekFragment : BaseFragment() {

    /**
     * Created in onCreateView with a PaywallResultListener that ignores every result.
     */
    lateinit var paywallLauncher: PaywallActivityLauncher
    lateinit var mRootView: View

    lateinit var bcChart: BarChart
    lateinit var hbcRangeChart: HorizontalBarChart
    lateinit var pcCategoryChart: PieChart
    lateinit var tvDiffFromLastWeek: TextView
    lateinit var tvDiffFromLastWeekLabel: TextView
    lateinit var tvDifficultyCount: TextView
    lateinit var tvTargetPunchCount: TextView
    lateinit var composeViewTop: ComposeView
    lateinit var composeViewBottom: ComposeView
    lateinit var scrollView: ScrollView
    private lateinit var emptyImageView: ImageView

    /**
     * Bumped on each chart update, so the week header and punch grid recompose with the records.
     */
    val refreshTrigger = mutableStateOf(0)

    fun initWeekHeader() {
        // The header receives the fragment itself rather than copied values, and setContent
        // replaces any earlier content, so calling this again rebuilds the header.
        composeViewTop.setContent { SelectedWeekHeader(this) }
    }

    fun initWeekPunchGrid() {
        // Like the header, the grid is handed the fragment; the fixed 36.dp is passed through
        // unchanged.
        composeViewBottom.setContent { WeekPunchGrid(this, 36.dp) }
    }

    fun initWeeklyStatistics() {
        // Order matters: updateCharts reads weekDates, habits and checkInRecords, which
        // loadWeekData fills, and weekDates[i] throws while the list is still empty.
        loadWeekData()
        updateCharts()
    }

    /**
     * Compose state that starts at the moment the fragment is created.
     */
    val selectedTimeMillis = mutableStateOf(System.currentTimeMillis())
    /**
     * Reset to a fresh calendar in the onCreateView post and on a week-start change.
     */
    var weekCalendar = DateUtil.newCalendar()
    /**
     * Compose state that loadWeekData sets to "start - end", with both dates in the format_mm_dd
     * resource format.
     */
    val weekRangeText = mutableStateOf("")
    /**
     * Seven date strings, the first day of the week first, cleared and refilled on each load;
     * updateCharts uses them as map keys and expects each record's recordDate to be one of them.
     */
    val weekDates = ArrayList<String>()
    /**
     * Only the habits that HabitUtils.filterHabitsInRange keeps for the first to last date of the
     * shown week.
     */
    var habits = ArrayList<Habit>()
    /**
     * Records for the current user from the DAO's range query over the week's first and last date
     * strings.
     */
    var checkInRecords: List<CheckInRecord> = ArrayList()

    fun loadWeekData() {
        // WEEK_OF_YEAR is computed with weekCalendar's own firstDayOfWeek and minimal-days
        // settings.
        val weekOfYear = weekCalendar.get(Calendar.WEEK_OF_YEAR)

        // This range only feeds the header text; the dates used for the habit filter and the
        // record query are rebuilt below.
        val weekRange = DateUtil.getWeekRange(weekCalendar.weekYear, weekOfYear)
        val weekStartStr = DateUtil.formatTime(
            weekRange.first.time,
            getString(R.string.format_mm_dd)
        )
        val weekEndStr = DateUtil.formatTime(weekRange.second.time, getString(R.string.format_mm_dd))

        val calendar = DateUtil.newCalendar()
        // clear() drops the current time of day, so the resolved instants fall on the start of
        // each day and carry no leftover hour or minute fields.
        calendar.clear()
        // firstDayOfWeek is set before the week fields, so WEEK_OF_YEAR and DAY_OF_WEEK resolve
        // against DateUtil.weekStart.
        calendar.firstDayOfWeek = DateUtil.weekStart

        // The week's own year: a late-December week 1 belongs to the next year.
        calendar.set(Calendar.YEAR, weekCalendar.weekYear)
        calendar.set(Calendar.WEEK_OF_YEAR, weekOfYear)
        // Setting DAY_OF_WEEK to the first day of the week places the calendar on the opening day
        // of the chosen week.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.firstDayOfWeek)
        weekDates.clear()
        // Each pass formats one day and then adds a day, so the list runs in week order;
        // Calendar.add carries across a month or year boundary.
        for (i in 0 until 7) {
            weekDates.add(DateUtil.formatTime(calendar.timeInMillis, "yyyy-MM-dd"))
            calendar.add(Calendar.DAY_OF_WEEK, 1)
        }

        val rangeText = "$weekStartStr - $weekEndStr"
        weekRangeText.value = rangeText

        val allHabits = UserSession.getHabits()
        // weekDates[0] and weekDates[6] are the first and last day of the week, so the filter and
        // the query below span the whole week.
        this.habits = HabitUtils.filterHabitsInRange(weekDates[0], weekDates[6], allHabits)

        val userId = UserSession.getUserId()
        this.checkInRecords = DatabaseHelper.getDatabase().checkInRecordDao()
            .getRecordsBetween(userId, weekDates[0], weekDates[6])
    }

    fun updateCharts() {
        //========= Update Punch Charts =========
        // Create day-based count maps
        val finishedCountMap = HashMap<String, Int>()
        val targetCountMap = HashMap<String, Int>()
        val difficultyCountMap = HashMap<String, Int>()

        // The comparison with last week is hidden on every update, and nothing here fills it in.
        tvDiffFromLastWeek.visibility = View.GONE
        tvDiffFromLastWeekLabel.visibility = View.GONE

        // Initialize data for each day of the week
        for (i in 0 until 7) {
            finishedCountMap[weekDates[i]] = 0
            targetCountMap[weekDates[i]] = 0
            difficultyCountMap[weekDates[i]] = 0
        }

        var totalTargetPunchCount = 0

        // The weekly total comes from one call over the whole week with the flag true, while each
        // day's bar comes from a single-day call with false, so the total shown need not equal the
        // sum of the bars. Example: two habits that each count 1 per day give a target of 2 on
        // every day.
        for (habit in habits) {
            // Calculate target punches for the whole week
            totalTargetPunchCount += HabitUtils.countCheckedDays(habit, weekDates[0], weekDates[6], true)

            // Statistics for task completion count
            for (i in 0 until 7) {
                val date = weekDates[i]
                targetCountMap[date] =
                    targetCountMap[date]!! + HabitUtils.countCheckedDays(habit, date, date, false)
            }
        }

        tvTargetPunchCount.text = totalTargetPunchCount.toString()

        var totalFinishedPunchCount = 0

        // Calculate task completion data for each day
        for (checkInRecord in checkInRecords) {
            // Records with no check-in entries are skipped before any counting or lookup.
            if (checkInRecord.checkInTmArray.isEmpty()) {
                continue
            }

            val habitId = checkInRecord.habitId

            // The lookup only searches the in-range habits, so a record whose habit was filtered
            // out stays null and is not counted.
            val habit = if (!TextUtils.isEmpty(habitId) && habits.isNotEmpty()) {
                habits.firstOrNull { it.id == habitId }
            } else {
                null
            }
            var difficulty = 0
            for (checkInRecordData in checkInRecord.checkInTmArray) {
                difficulty += checkInRecordData.rate
            }

            // Only records that belong to an in-range habit and are finished count. Each one adds
            // 1 to finishedCountMap and the habit's diffRate to difficultyCountMap for its
            // date, however many check-ins it holds.
            if (habit != null && HabitUtils.isRecordComplete(habit, checkInRecord)) {
                // The !! requires recordDate to be one of the seven seeded dates.
                finishedCountMap[checkInRecord.recordDate] =
                    finishedCountMap[checkInRecord.recordDate]!! + 1

                totalFinishedPunchCount++

                difficultyCountMap[checkInRecord.recordDate] =
                    difficultyCountMap[checkInRecord.recordDate]!! + habit.diffRate
            }
        }

        // Incremented after the finished totals are known and before the charts are rebuilt, so
        // the Compose header and grid recompose on every update.
        refreshTrigger.value++
        mRootView.findViewById<TextView>(R.id.tv_finished_punch_count)
            .text = totalFinishedPunchCount.toString()

        val finishedPerDay = ArrayList<Float>()
        val difficultyPerDay = ArrayList<Float>()

        // Prepare data for 7 days of the week
        for (i in 0 until 7) {
            // finishedPerDay gets the per-day count of finished records and difficultyPerDay the
            // per-day diffRate sums, both in weekDates order.
            finishedPerDay.add(finishedCountMap[weekDates[i]]!!.toFloat())
            difficultyPerDay.add(difficultyCountMap[weekDates[i]]!!.toFloat())
        }

        //-------- Bar Chart --------
        // Custom renderer
        val renderer = RoundedBarRenderer(
            bcChart,
            bcChart.animator,
            bcChart.viewPortHandler
        )
        bcChart.setRenderer(renderer)

        // Configure bar chart
        bcChart.setNoDataText(getString(R.string.no_avail_data))
        bcChart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.text_999))
        bcChart.setScaleEnabled(false)
        bcChart.setHighlightPerDragEnabled(false)
        bcChart.description.isEnabled = false
        bcChart.setDrawBorders(false)               // bg border
        bcChart.legend.isEnabled = false                    // legend
        bcChart.setHighlightPerDragEnabled(false)   // dragging
        bcChart.setExtraBottomOffset(10f)           // extra bottom offset

        // X-TitleAxis is the bottom x-axis
        val xTitleAxis = bcChart.xAxis
        // IndexAxisValueFormatter maps x positions 0 to 6 to these names by index, so the names
        // must come in the same order as weekDates.
        val dayNames = DateUtil.getWeekDayNames(requireContext())
        xTitleAxis.valueFormatter = IndexAxisValueFormatter(dayNames.toList())

        xTitleAxis.setDrawGridLines(false)
        xTitleAxis.setDrawAxisLine(false)
        // force is false, so the chart may draw fewer than 7 labels if they do not fit.
        xTitleAxis.setLabelCount(7, false)
        xTitleAxis.position = XAxis.XAxisPosition.BOTTOM
        xTitleAxis.textSize = 12f

        // Find maximum value
        var maxValue = 0
        // The maximum is taken over the per-day values from countCheckedDays, which are the
        // heights of the background bars.
        for (value in targetCountMap.values) {
            if (value > maxValue) {
                maxValue = value
            }
        }

        // Y-TitleAxis is the left y-axis
        val yTitleAxis = bcChart.axisLeft
        yTitleAxis.setAxisMinimum(0f)
        yTitleAxis.setDrawAxisLine(false)
        yTitleAxis.setDrawGridLines(false)
        // Keeps y steps whole for small weeks. Example: maxValue 5 gives step 1, while maxValue 14
        // gives 14/7 + 1 = 3; a value such as 10 gives a fractional step of about 2.43.
        yTitleAxis.granularity = if (maxValue <= 7) 1f else maxValue / 7f + 1
        yTitleAxis.isGranularityEnabled = true
        yTitleAxis.isEnabled = true

        val rightYAxis = bcChart.axisRight
        rightYAxis.isEnabled = false

        // Create data sets
        val targetBars = ArrayList<BarEntry>()  // background rectangles
        val finishedBars = ArrayList<BarEntry>()
        for (i in finishedPerDay.indices) {
            // Each day gets two bars at the same x: a background whose height comes from
            // targetCountMap and a foreground whose height is that day's finished-record
            // count.
            targetBars.add(
                BarEntry(
                    i.toFloat(),
                    targetCountMap[weekDates[i]]!!.toFloat()
                )
            )
            finishedBars.add(BarEntry(i.toFloat(), finishedPerDay[i]))
        }

        // The background set gets a fixed parsed color and the foreground set gets colorPrimary;
        // values are hidden on both.
        val targetSet = BarDataSet(targetBars)
        targetSet.setColor(Color.parseColor("#EFEFF8"))
        targetSet.setDrawValues(false)

        val finishedSet = BarDataSet(finishedBars)
        finishedSet.setColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        finishedSet.setDrawValues(false)

        // targetSet is added first and finishedSet second, so the finished bars are drawn over the
        // background bars; with width 0.5 and no grouping, both bars sit at the same x and
        // overlap.
        val data = BarData(targetSet)
        data.addDataSet(finishedSet)
        data.barWidth = 0.5f // Set bar width

        bcChart.setData(data)
        bcChart.invalidate()

        //========= Update Habit Punch Range Chart =========
        //-------- Horizontal Bar Chart --------
        // Custom renderer
        val rangeRenderer = HorizontalBarRenderer(
            hbcRangeChart,
            hbcRangeChart.animator,
            hbcRangeChart.viewPortHandler
        )
        hbcRangeChart.setRenderer(rangeRenderer)

        // Configure bar chart
        hbcRangeChart.setNoDataText(getString(R.string.no_avail_data))
        hbcRangeChart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.text_999))
        hbcRangeChart.setScaleEnabled(false)
        hbcRangeChart.setHighlightPerDragEnabled(false)
        hbcRangeChart.description.isEnabled = false
        hbcRangeChart.setDrawBorders(false)               // bg border
        hbcRangeChart.legend.isEnabled = false                    // legend
        hbcRangeChart.setHighlightPerDragEnabled(false)   // dragging
        hbcRangeChart.setExtraBottomOffset(10f)           // extra bottom offset

        // When the week has no records, no data is set here, so the chart keeps data from an
        // earlier update or shows the no-data text if it never had any.
        if (checkInRecords.isNotEmpty()) {
            // Every in-range habit starts at 0, so habits with no check-ins still get a bar of
            // height 0, and records for other habits fail the containsKey check below.
            val habitRangeMap = HashMap<String, Int>()
            for (i in 0 until habits.size) {
                habitRangeMap[habits[i].id] = 0
            }

            for (checkInRecord in checkInRecords) {
                if (checkInRecord.checkInTmArray.isEmpty() || !habitRangeMap.containsKey(checkInRecord.habitId)) {
                    continue
                }

                // Counts check-in entries, not records: a record with 3 entries adds 3.
                habitRangeMap[checkInRecord.habitId] =
                    habitRangeMap[checkInRecord.habitId]!! + checkInRecord.checkInTmArray.size
            }

            // Sort by count descending
            val habitRangeMapList = ArrayList(habitRangeMap.entries)
            // Swapping o1 and o2 sorts the largest first; the sort is stable, so ties keep the
            // HashMap iteration order, which has no set order.
            habitRangeMapList.sortWith { o1, o2 -> o2.value.compareTo(o1.value) }

            val entryColors = ArrayList<Int>()
            val habitTitles = ArrayList<String>()
            val xVals = ArrayList<Float>()
            for (entry in habitRangeMapList) {
                // UserSession.getHabit must return a habit with a non-null color for every
                // in-range id, or the !! throws; Color.parseColor throws IllegalArgumentException
                // on a string it cannot parse.
                val habit = UserSession.getHabit(entry.key)!!

                entryColors.add(Color.parseColor(habit.color!!))
                habitTitles.add(habit.title)
                xVals.add(entry.value.toFloat())
            }

            // X-axis
            val habitTitleXAxis = hbcRangeChart.xAxis
            // Label i is habitTitles[i], which matches bar i because both lists follow the sorted
            // order.
            habitTitleXAxis.valueFormatter = IndexAxisValueFormatter(habitTitles.toList())

            habitTitleXAxis.setDrawGridLines(false)
            habitTitleXAxis.setDrawAxisLine(false)

            // Between 2 and 25 x-axis labels
            habitTitleXAxis.setLabelCount(Math.max(Math.min(habitTitles.size, 25), 2), false)

            habitTitleXAxis.position = XAxis.XAxisPosition.BOTTOM
            habitTitleXAxis.textSize = 12f

            // Y-axis
            val valueYAxis = hbcRangeChart.axisLeft
            valueYAxis.setAxisMinimum(0f)
            valueYAxis.isEnabled = false
            hbcRangeChart.axisRight.isEnabled = false

            // Data
            val values = ArrayList<BarEntry>()
            for (i in xVals.indices) {
                values.add(BarEntry(i.toFloat(), xVals[i]))
            }

            val habitSet = BarDataSet(values)
            // The colors are in the same sorted order as the entries, so each bar takes its own
            // habit's color.
            habitSet.setColors(entryColors)
            habitSet.setValueFormatter(IntLabelFormatter()) // custom number formatter
            habitSet.setDrawValues(true)
            habitSet.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.text_999))

            val rangeData = BarData(habitSet)
            rangeData.barWidth = 0.5f // Set bar width

            hbcRangeChart.setData(rangeData)
        }

        // Adds the per-day diffRate sums back into one total; toInt loses nothing because every
        // value started as an Int. Example: days of 3, 0 and 2 give 5.
        var difficultyCount = 0
        for (value in difficultyPerDay) {
            difficultyCount += value.toInt()
        }
        tvDifficultyCount.text = difficultyCount.toString()

        // line chart
        val difficultyChart =
            mRootView.findViewById<LineChart>(R.id.lc_difficulty_chart)

        // Configure line chart
        difficultyChart.setNoDataText(getString(R.string.no_avail_data))
        difficultyChart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.text_999))
        difficultyChart.setScaleEnabled(false)
        difficultyChart.setHighlightPerTapEnabled(false)
        difficultyChart.description.isEnabled = false
        difficultyChart.setDrawBorders(false)               // Chart border
        difficultyChart.legend.isEnabled = false                    // Legend
        difficultyChart.setHighlightPerDragEnabled(false)   // Dragging
        difficultyChart.setExtraBottomOffset(10f)           // Extra bottom offset

        // X-axis settings
        val lineXAxis = difficultyChart.xAxis
        val lineDayNames = DateUtil.getWeekDayNames(requireContext())
        lineXAxis.valueFormatter = IndexAxisValueFormatter(lineDayNames.toList())

        lineXAxis.setDrawGridLines(false)
        lineXAxis.setDrawAxisLine(true)
        lineXAxis.axisLineWidth = 1f
        lineXAxis.position = XAxis.XAxisPosition.BOTTOM
        lineXAxis.textSize = 12f

        // Y-axis settings
        val lineYAxis = difficultyChart.axisLeft
        lineYAxis.setAxisMinimum(0f)
        // A step of 1 keeps the y labels on whole numbers.
        lineYAxis.granularity = 1f
        lineYAxis.isGranularityEnabled = true
        lineYAxis.gridColor = ContextCompat.getColor(requireContext(), R.color.text_999)
        // Dashes of 8 on and 6 off, repeated, starting at phase 0.
        lineYAxis.setGridDashedLine(DashPathEffect(floatArrayOf(8f, 6f, 8f, 6f), 0f))
        lineYAxis.setDrawGridLines(true)
        lineYAxis.setDrawZeroLine(false)
        lineYAxis.setDrawAxisLine(false)
        lineYAxis.isEnabled = true
        difficultyChart.axisRight.isEnabled = false

        // Data set
        val difficultyLineData = ArrayList<Entry>()
        // Point i is day i of weekDates, which matches the day-name formatter on the x axis.
        for (i in difficultyPerDay.indices) {
            difficultyLineData.add(Entry(i.toFloat(), difficultyPerDay[i]))
        }

        val difficultySet = LineDataSet(difficultyLineData)
        difficultySet.setColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        difficultySet.setLineWidth(1.5f) // Line width
        difficultySet.setDrawCircles(false)
        difficultySet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        difficultySet.setValueFormatter(IntValueFormatter()) // Custom number formatter
        difficultySet.setDrawValues(true)
        difficultySet.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.text_999))

        val lineData = LineData(difficultySet)
        // This runs after the set enables its values, and LineData applies it to every set it
        // holds, so the point labels end up off.
        lineData.setDrawValues(false)

        difficultyChart.setData(lineData)
        difficultyChart.invalidate()

        //========= Update Category Chart =========
        // Configure category pie chart
        pcCategoryChart.setNoDataText(getString(R.string.no_avail_data))
        pcCategoryChart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.text_999))
        // Tapping a slice highlights it.
        pcCategoryChart.setHighlightPerTapEnabled(true)
        pcCategoryChart.description.isEnabled = false
        pcCategoryChart.legend.isEnabled = true
        pcCategoryChart.setExtraBottomOffset(10f)
        pcCategoryChart.setDrawEntryLabels(false) // Disable entry labels

        // Prepare data for category pie chart
        val pieDataSetEntries = ArrayList<PieEntry>()
        // Keys are category ids, plus the single "unCategory" bucket.
        val habitCategoryMap = HashMap<String, Int>()

        val userId = UserSession.getUserId()

        // The pie counts only complete records of in-range habits, one per record, grouped by the
        // habit's category.
        for (i in checkInRecords.indices) {
            val checkInRecord = checkInRecords[i]
            if (checkInRecord.checkInTmArray.isEmpty()) {
                continue
            }
            val habit = HabitUtils.findHabitById(checkInRecord.habitId, habits)
            if (habit == null || !HabitUtils.isRecordComplete(habit, checkInRecord)) {
                continue
            }
            // A null or empty categoryId goes to the unCategory bucket.
            if (TextUtils.isEmpty(habit.categoryId)) {
                if (!habitCategoryMap.containsKey("unCategory")) {
                    habitCategoryMap["unCategory"] = 1
                } else {
                    habitCategoryMap["unCategory"] = habitCategoryMap["unCategory"]!! + 1
                }
            } else if (habitCategoryMap.containsKey(habit.categoryId)) {
                habitCategoryMap[habit.categoryId!!] = habitCategoryMap[habit.categoryId!!]!! + 1
            } else {
                // The first record for each id queries the DAO. If no category is found for this
                // user, the record counts as uncategorized and the id is not stored, so every
                // later record with that id queries again.
                val category = DatabaseHelper.getDatabase().habitDao().getCategory(habit.categoryId!!, userId)

                if (category == null) {
                    if (!habitCategoryMap.containsKey("unCategory")) {
                        habitCategoryMap["unCategory"] = 1
                    } else {
                        habitCategoryMap["unCategory"] = habitCategoryMap["unCategory"]!! + 1
                    }
                } else {
                    habitCategoryMap[habit.categoryId!!] = 1
                }
            }
        }

        // A mutable float box holding the sum of all slice values; PercentValueFormatter receives
        // this same object.
        val totalCount = Ref.FloatRef()
        var uncategorizedEntry: PieEntry? = null

        // HashMap order leaves slice order unset; the uncategorized entry is held back so that it
        // is added last.
        for (mutableEntry in habitCategoryMap.entries) {
            val key = mutableEntry.key
            val value = mutableEntry.value

            if (key == "unCategory") {
                val entryString =
                    getString(R.string.uncategorized) + ": " + value.toString()
                uncategorizedEntry = PieEntry(value.toFloat(), entryString)
                continue
            }

            // Categories are looked up again here, and an id that now returns null is left out of
            // both the slices and the total.
            val category = DatabaseHelper.getDatabase().habitDao().getCategory(key, userId) ?: continue

            val entryString =
                category.title + ": " + value.toString()
            pieDataSetEntries.add(PieEntry(value.toFloat(), entryString))

            // Example: categories with 3 and 1 plus 2 uncategorized give a total of 6.
            totalCount.element += value.toFloat()
        }

        // Add uncategorized at the end
        if (uncategorizedEntry != null) {
            pieDataSetEntries.add(uncategorizedEntry)
            totalCount.element += uncategorizedEntry.value
        }

        // Prepare data
        val pieDataSet = PieDataSet(pieDataSetEntries)

        // Color configuration
        val colorList = ArrayList<Int>()
        // CalendarFields.DEFAULT_COLORS must hold at least 8 entries, or this loop throws.
        for (i in 0 until 8) {
            // With more than 8 slices the colors repeat, because the data set cycles through its
            // color list by index.
            colorList.add(Color.parseColor(CalendarFields.DEFAULT_COLORS[i]))
        }

        pieDataSet.setColors(colorList)
        pieDataSet.setSliceSpace(4f)

        val pieData = PieData(pieDataSet)
        pieData.setDrawValues(true)
        // White value text is drawn on top of the colored slices.
        for (dataSet in pieData.getDataSets()) {
            dataSet.setValueTextColor(Color.WHITE)
        }

        for (dataSet in pieData.getDataSets()) {
            dataSet.setDrawValues(true)
        }

        // Set data percentage formatter
        val formatter = PercentValueFormatter(totalCount)
        for (dataSet in pieData.getDataSets()) {
            dataSet.setValueFormatter(formatter)
        }

        // Set legend format
        val legend = pcCategoryChart.legend
        // The legend sits vertically on the right, centered top to bottom.
        legend.verticalAlignment = Legend.LegendVerticalAlignment.CENTER
        legend.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
        legend.orientation = Legend.LegendOrientation.VERTICAL
        legend.formSize = 14f  // Color block size
        legend.textSize = 14f   // Text size
        legend.xOffset = 10f
        // The data is set first and the chart is then invalidated below to redraw.
        pcCategoryChart.setData(pieData)

        // Finish update, re-render chart
        pcCategoryChart.invalidate()
    }

    /**
     * Nested rather than inner, so it holds no reference to the fragment.
     */
    class PaywallResultListener : PaywallResultHandler {
        override fun onActivityResult(result: PaywallResult) {
            // The paywall result needs no handling on this screen
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        mRootView = LayoutInflater.from(context).inflate(R.layout.fragment_personal_statistics_week, container, false)

        this.paywallLauncher = PaywallActivityLauncher(this, PaywallResultListener())

        // Initialize data and UI
        mRootView.post {
            weekCalendar = DateUtil.newCalendar()

            // Called directly inside the posted block, so it runs on the main thread.
            WeekFragmentInitRunnable(this, 1).run()
        }

        return mRootView
    }

    /**
     * EventBus event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAddCheckInRecordEvent(event: AddCheckInRecordEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveArchiveHabitEvent(event: ArchiveHabitEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveChangeWeekStartEvent(event: ChangeWeekStartEvent) {
        // Change week start day
        weekCalendar = DateUtil.newCalendar()
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCreateHabitEvent(event: CreateHabitEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDeleteCheckInRecordHabitEvent(event: DeleteCheckInRecordEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDeleteHabitEvent(event: DeleteHabitEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinishedCheckInRecordEvent(event: FinishedCheckInRecordEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSubscriptionEvent(event: SubscriptionEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUpdateHabitEvent(event: UpdateHabitEvent) {
        refreshData()
    }

    /**
     * Reload data and refresh UI
     */
    private fun refreshData() {
        // Posted rather than run inline, so each event queues its own full reload; mRootView must
        // already be set, which holds only after onCreateView.
        mRootView.post {
            loadWeekData()
            updateCharts()
        }
    }

    companion object {
        const val INITIAL_POSITION = 0

        /**
         * Filter check-in records
         *
         * @param habitId habit id
         *
         * @return check-in records
         */
        @JvmStatic
        fun PersonalStatisticsWeekFragment.filterRecordsByHabitId(habitId: String?): ArrayList<CheckInRecord> {
            val filteredList: ArrayList<CheckInRecord> = ArrayList()
            for (record in checkInRecords) {
                if (record.habitId == habitId) {
                    filteredList.add(record)
                }
            }
            return filteredList
        }
    }
}
