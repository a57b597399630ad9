/*
 * Shows the statistics screen for one habit: onCreate loads the habit and its check-in records
 * from the database, wires the views, and fills the header, the totals and streaks, a month
 * calendar marked with each day's completion rate, a weekly bar chart of check-in amounts against
 * the target, a weekly scatter chart of check-in times of day, and two notes. checkInRecords is
 * the list that the stats, calendar and chart binders read, and updateStats sorts it by date in
 * place. Each chart reads its own week Calendar field to pick the week it shows. refreshViews
 * reruns every binder after data changes, and a CreateHabitEvent reloads the habit, refreshes the
 * views and queues a widget sync.
 */
package com.velteria.ihabit.activity

import android.graphics.Color
import android.graphics.DashPathEffect
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji2.widget.EmojiTextView
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import common.CalendarFields
import app.dialog.CombinedRendererBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.scatter.ChevronDownShapeRenderer
import com.github.mikephil.charting.renderer.scatter.ChevronUpShapeRenderer
import com.github.mikephil.charting.renderer.scatter.CircleShapeRenderer
import com.github.mikephil.charting.renderer.scatter.CrossShapeRenderer
import com.github.mikephil.charting.renderer.scatter.SquareShapeRenderer
import com.github.mikephil.charting.renderer.scatter.TriangleShapeRenderer
import com.github.mikephil.charting.renderer.scatter.XShapeRenderer
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.haibin.calendarview.CalendarView
import com.lihang.ShadowLayout
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity
import com.velteria.ihabit.custom.widget.HabitYearStatisticsWidget
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.CreateHabitEvent
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.CheckInRecordDateComparator
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import com.velteria.ihabit.util.NumberFormatUtil
import com.velteria.ihabit.util.PunchTimeComparator
import com.velteria.ihabit.util.ResultCallback
import listener.AddButtonClickListener
import listener.WidgetConfirmListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.habit.adapter.PunchItem
import session.UserSession
import java.lang.reflect.Type
import java.util.Calendar
import kotlin.math.abs

class HabitStatisticsActivity : BaseActivity() {
    /**
     * Set in onCreate from the DAO and replaced on CreateHabitEvent. Every binder dereferences it
     * with !!, so it must be loaded before any of them runs.
     */
    var habit: Habit? = null
    /**
     * Filled once in onCreate before updateStats. After the first updateStats it is in ascending
     * date order, because that method sorts it in place.
     */
    val checkInRecords = ArrayList<CheckInRecord>()
    /**
     * Created in onCreate with a handler that only logs the paywall result.
     */
    lateinit var paywallActivityLauncher: PaywallActivityLauncher

    lateinit var tvPunchCountSubscription: TextView
    lateinit var tvPunchTmSubscription: TextView

    lateinit var sivShareMonth: ImageView
    lateinit var slMonth: ShadowLayout

    lateinit var sivSharePunchCountWeek: ImageView
    lateinit var clPunchCountWeek: ConstraintLayout

    lateinit var sivSharePunchTmWeek: ImageView
    lateinit var clPunchTmWeek: ConstraintLayout

    lateinit var tvRateSum: TextView
    lateinit var tvMonthPunchCount: TextView
    lateinit var tvMonthPunchCountLabel: TextView
    lateinit var tvMonthPunchCountAverage: TextView
    lateinit var tvFinishedRate: TextView
    lateinit var tvFinishedDateCount: TextView
    lateinit var tvJoinDateCount: TextView
    lateinit var tvLongestStreak: TextView
    lateinit var tvCurrentStreak: TextView
    lateinit var tvHabitFrequency: TextView
    lateinit var tvHabitCreateTime: TextView
    lateinit var tvHabitDesc: TextView
    lateinit var tvHabitTitle: TextView
    lateinit var etvHabitIcon: EmojiTextView

    lateinit var sivPreMonth: ImageView
    lateinit var sivNextMonth: ImageView
    lateinit var tvCalendarMonth: TextView
    lateinit var cvCalendarView: CalendarView

    lateinit var sivPunchTmPreWeek: ShapeableImageView
    lateinit var sivPunchTmNextWeek: ShapeableImageView
    /**
     * Selects the week the scatter chart shows. Its first day of week is set in onCreate before
     * any week math, so the week ranges and DateUtil.formatWeekDay indexes line up with the
     * calendar view's week start.
     */
    val punchTmWeekCalendar = DateUtil.newCalendar()
    lateinit var scPunchTime: ScatterChart
    lateinit var tvEarliestPunchTm: TextView
    lateinit var tvLatestPunchTm: TextView
    lateinit var tvSelectedPunchTm: TextView

    /**
     * Selects the week the bar chart shows, with the same first-day-of-week setup as
     * punchTmWeekCalendar.
     */
    val punchCountWeekCalendar = DateUtil.newCalendar()
    lateinit var sivPunchCountPreWeek: ShapeableImageView
    lateinit var sivPunchCountNextWeek: ShapeableImageView
    lateinit var ccPunchCount: CombinedChart

    /**
     * Bound with the habit and user in onCreate and in refreshViews. bindNotes reads its records
     * from this widget rather than from checkInRecords.
     */
    lateinit var hyswYear: HabitYearStatisticsWidget

    lateinit var ivArchived: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).statusBarDarkFont(false).init()
        setContentView(R.layout.activity_habit_statistics)
        // The launcher is created together with the listener that logs the paywall outcome.
        paywallActivityLauncher = PaywallActivityLauncher(this, PaywallResultListener())
        tvPunchCountSubscription = findViewById<TextView>(R.id.tv_punch_count_subscription)
        tvPunchTmSubscription = findViewById<TextView>(R.id.tv_punch_tm_subscription)
        tvPunchCountSubscription.setOnClickListener(HabitStatisticsClickListener(this, HabitStatisticsClickListener.CLICK_SUBSCRIPTION))
        tvPunchTmSubscription.setOnClickListener(StatisticsClickListener(this, 0))
        // Visibility is first set from the cached session flag so the screen is right at once. The
        // customer-info callback below may arrive later and overwrites it with the fetched result.
        if (UserSession.isPremium) {
            tvPunchCountSubscription.visibility = View.GONE
            tvPunchTmSubscription.visibility = View.GONE
        } else {
            tvPunchCountSubscription.visibility = View.VISIBLE
            tvPunchTmSubscription.visibility = View.VISIBLE
        }
        HabitUtils.getCustomerInfo(object : ResultCallback {
            override fun onResult(result: Boolean) {
                if (result) {
                    tvPunchCountSubscription.visibility = View.GONE
                    tvPunchTmSubscription.visibility = View.GONE
                } else {
                    tvPunchCountSubscription.visibility = View.VISIBLE
                    tvPunchTmSubscription.visibility = View.VISIBLE
                }
            }
        })
        // Must run before bindPunchTimeChart, which turns the day indexes 0..6 of this week into
        // dates.
        punchTmWeekCalendar.setFirstDayOfWeek(DateUtil.weekStart)
        sivPunchTmPreWeek = findViewById<ShapeableImageView>(R.id.siv_punch_tm_pre_week)
        sivPunchTmPreWeek.setOnClickListener(HabitStatisticsClickListener(this, HabitStatisticsClickListener.CLICK_PUNCH_TM_PRE_WEEK))
        sivPunchTmNextWeek = findViewById<ShapeableImageView>(R.id.siv_punch_tm_next_week)
        sivPunchTmNextWeek.setOnClickListener(StatisticsNavListener(this, 0))
        punchCountWeekCalendar.setFirstDayOfWeek(DateUtil.weekStart)
        sivPunchCountPreWeek = findViewById<ShapeableImageView>(R.id.siv_punch_count_pre_week)
        sivPunchCountPreWeek.setOnClickListener(HabitStatisticsNavListener(this, HabitStatisticsNavListener.CLICK_PUNCH_COUNT_PRE_WEEK))
        sivPunchCountNextWeek = findViewById<ShapeableImageView>(R.id.siv_punch_count_next_week)
        sivPunchCountNextWeek.setOnClickListener(StatisticsClickListener(this, 1))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(HabitStatisticsClickListener(this, HabitStatisticsClickListener.CLICK_BACK))
        scPunchTime = findViewById<ScatterChart>(R.id.sc_punch_time)
        ccPunchCount = findViewById<CombinedChart>(R.id.cc_punch_count)
        tvEarliestPunchTm = findViewById<TextView>(R.id.tv_earliest_punch_tm)
        tvLatestPunchTm = findViewById<TextView>(R.id.tv_latest_punch_tm)
        tvSelectedPunchTm = findViewById<TextView>(R.id.tv_selected_punch_tm)
        etvHabitIcon = findViewById<EmojiTextView>(R.id.etv_habit_icon)
        tvHabitTitle = findViewById<TextView>(R.id.tv_habit_title)
        tvHabitDesc = findViewById<TextView>(R.id.tv_habit_desc)
        tvHabitFrequency = findViewById<TextView>(R.id.tv_habit_frequency)
        tvHabitCreateTime = findViewById<TextView>(R.id.tv_habit_create_time)
        tvCurrentStreak = findViewById<TextView>(R.id.tv_current_streak)
        tvLongestStreak = findViewById<TextView>(R.id.tv_longest_streak)
        tvJoinDateCount = findViewById<TextView>(R.id.tv_join_date_count)
        tvFinishedDateCount = findViewById<TextView>(R.id.tv_finished_date_count)
        tvFinishedRate = findViewById<TextView>(R.id.tv_finished_rate)
        tvMonthPunchCount =
            findViewById<TextView>(R.id.tv_month_punch_count)
        tvMonthPunchCountLabel =
            findViewById<TextView>(R.id.tv_month_punch_count_label)
        tvMonthPunchCountAverage =
            findViewById<TextView>(R.id.tv_month_punch_count_average)
        tvRateSum = findViewById<TextView>(R.id.tv_rate_sum)



        tvCalendarMonth = findViewById<TextView>(R.id.tv_calendar_month)
        cvCalendarView = findViewById<CalendarView>(R.id.cv_calendar)
        // Keeps the month grid's first column the same weekday as the charts' x axis. Any
        // weekStart other than Sunday gives a Monday start.
        if (DateUtil.weekStart == Calendar.SUNDAY) {
            cvCalendarView.setWeekStartWithSun()
        } else {
            cvCalendarView.setWeekStartWithMon()
        }
        cvCalendarView.setSelectSingleMode()
        sivPreMonth = findViewById<ImageView>(R.id.siv_pre_month)
        sivNextMonth = findViewById<ImageView>(R.id.siv_next_month)
        hyswYear = findViewById<HabitYearStatisticsWidget>(R.id.hysw_year)
        sivPreMonth.setOnClickListener(StatisticsNavListener(this, 1))
        sivNextMonth.setOnClickListener(HabitStatisticsNavListener(this, HabitStatisticsNavListener.CLICK_NEXT_MONTH))

        // The habitId extra is required: a missing extra throws here, and an id with no matching
        // habit for this user throws at habit!! on the next line.
        val habitId = getIntent().getStringExtra("habitId")!!
        val userId = UserSession.getUserId()
        habit = DatabaseHelper.getDatabase().habitDao().getHabit(habitId, userId)
        hyswYear.bind(habit!!, userId)
        findViewById<ImageView>(R.id.iv_delete)
            .setOnClickListener(AddButtonClickListener(this, 3, userId))
        ivArchived = findViewById<ImageView>(R.id.iv_archived)
        ivArchived.setOnClickListener(WidgetConfirmListener(this, 2, userId))
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener(HabitStatisticsNavListener(this, HabitStatisticsNavListener.CLICK_EDIT))
        etvHabitIcon.setText(habit!!.icon)
        tvHabitTitle.setText(habit!!.title)
        tvHabitDesc.setText(habit!!.desc)
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // stored habit color must be a valid color string.
        findViewById<View>(R.id.v_bg_title).setBackgroundColor(Color.parseColor(habit!!.color!!))

        // Records must be loaded before updateStats and the chart binders, which all read
        // checkInRecords. A null result leaves the list empty, so every count comes out as zero.
        val records = DatabaseHelper.getDatabase().checkInRecordDao().queryRecordsByUser(userId, habitId)
        if (records != null) {
            checkInRecords.addAll(records)
        }
        // Runs before the calendar and charts are bound, so checkInRecords is already date-sorted
        // when they read it.
        updateStats()


        sivShareMonth = findViewById<ImageView>(R.id.siv_share_month)
        slMonth = findViewById<ShadowLayout>(R.id.sl_month)
        sivShareMonth.setOnClickListener(HabitStatisticsNavListener(this, 3))
        cvCalendarView.setOnMonthChangeListener(HabitStatisticsCalendarListener(this))
        cvCalendarView.setOnCalendarSelectListener(BackfillCalendarListener(this))
        cvCalendarView.setOnCalendarLongClickListener(DeleteRecordCalendarListener(this), true)
        // getCurMonth is passed as a 1-based month; updateMonthStats subtracts one for
        // java.util.Calendar.
        updateMonthStats(
            cvCalendarView.getCurYear(),
            cvCalendarView.getCurMonth()
        )


        sivSharePunchCountWeek = findViewById<ImageView>(R.id.siv_share_punch_count_week)
        clPunchCountWeek = findViewById<ConstraintLayout>(R.id.cl_punch_count_week)
        sivSharePunchCountWeek.setOnClickListener(StatisticsNavListener(this, 2))


        // The custom renderer is installed before any data is set, so the first draw uses it.
        ccPunchCount.setRenderer(
            CombinedRendererBuilder(
                ccPunchCount, ccPunchCount.animator,
                ccPunchCount.viewPortHandler
            )
        )
        // LINE is drawn before BAR, so the target line sits beneath the bars.
        val drawOrder: Array<CombinedChart.DrawOrder> = arrayOf(
            CombinedChart.DrawOrder.LINE,  // 1. 先绘制折线图（底层）
            CombinedChart.DrawOrder.BAR  // 2. 再绘制柱状图（顶层）
        )
        ccPunchCount.setDrawOrder(drawOrder)
        val description = ccPunchCount.getDescription()
        description.isEnabled = false
        val legend = ccPunchCount.getLegend()
        legend.isEnabled = false
        ccPunchCount.setTouchEnabled(true)
        ccPunchCount.setDragEnabled(false)
        ccPunchCount.setScaleEnabled(false)
        val xAxis: XAxis = ccPunchCount.getXAxis()
        xAxis.setDrawGridLines(false)
        // The bar and line entries use x values 0..6, and this formatter maps each index to the
        // weekday name at that position, e.g. x = 0 shows the first name in the list.
        xAxis.valueFormatter = IndexAxisValueFormatter(
            DateUtil.getWeekDayNames(this)
        )
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Granularity 1 keeps exactly one label per day instead of fractional positions between
        // days.
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true
        xAxis.setAxisLineDashedLine(DashPathEffect(floatArrayOf(8f, 6f), 0f))
        xAxis.setDrawAxisLine(true)
        val yAxis = ccPunchCount.getAxisLeft()
        yAxis.isGranularityEnabled = true
        // Daily totals are sums of non-negative check-in values, so the axis starts at zero.
        yAxis.setAxisMinimum(0f)
        yAxis.setDrawZeroLine(true)
        yAxis.spaceTop = 30f
        yAxis.spaceBottom = 30f
        yAxis.gridColor = R.color.text_999
        yAxis.setGridDashedLine(DashPathEffect(floatArrayOf(8f, 6f, 8f, 6f), 0f))
        yAxis.setDrawGridLines(true)
        yAxis.setDrawTopYLabelEntry(false)
        val rightAxis = ccPunchCount.getAxisRight()
        rightAxis.isEnabled = false
        // Called after the axes are configured, so the axis minimum and maximum set inside the
        // binder are not overridden here.
        bindPunchCountChart()

        sivSharePunchTmWeek = findViewById<ImageView>(R.id.siv_share_punch_tm_week)
        clPunchTmWeek = findViewById<ConstraintLayout>(R.id.cl_punch_tm_week)
        sivSharePunchTmWeek.setOnClickListener(HabitStatisticsClickListener(this, 4))


        scPunchTime.getDescription().isEnabled = false
        scPunchTime.getLegend().isEnabled = false
        scPunchTime.setTouchEnabled(true)
        scPunchTime.setDragEnabled(false)
        scPunchTime.setScaleEnabled(false)
        scPunchTime.setOnChartValueSelectedListener(
            StatisticsChartListener(this)
        )
        val xAxisEntry = scPunchTime.getXAxis()
        xAxisEntry.setDrawGridLines(false)
        xAxisEntry.valueFormatter = IndexAxisValueFormatter(
            DateUtil.getWeekDayNames(this)
        )
        xAxisEntry.position = XAxis.XAxisPosition.BOTTOM
        xAxisEntry.setAxisLineDashedLine(DashPathEffect(floatArrayOf(8f, 6f), 0f))
        xAxisEntry.setDrawAxisLine(true)
        val yAxisEntry = scPunchTime.getAxisLeft()
        yAxisEntry.isGranularityEnabled = true
        // The axis is fixed to the 24 hours of a day. Forcing 5 labels places them at 0, 6, 12, 18
        // and 24.
        yAxisEntry.setLabelCount(5, true)
        yAxisEntry.setAxisMinimum(0f)
        yAxisEntry.setAxisMaximum(24f)
        yAxisEntry.setDrawZeroLine(true)
        yAxisEntry.spaceTop = 30f
        yAxisEntry.spaceBottom = 30f
        yAxisEntry.gridColor = R.color.text_999
        yAxisEntry.setGridDashedLine(DashPathEffect(floatArrayOf(8f, 6f, 8f, 6f), 0f))
        yAxisEntry.setDrawGridLines(true)
        yAxisEntry.setDrawTopYLabelEntry(false)
        val rightAxisEntry = scPunchTime.getAxisRight()
        rightAxisEntry.isEnabled = false
        bindPunchTimeChart()

        // bindNotes relies on hyswYear, which was bound earlier in this method.
        bindNotes()
        updateArchivedIcon()
    }

    /**
     * Receives the paywall outcome and only logs it; visibility of the subscription prompts is not
     * changed here.
     */
    class PaywallResultListener : PaywallResultHandler {
        override fun onActivityResult(paywallResult: PaywallResult) {
            Log.e("Statistics", "PaywallResult: $paywallResult")
        }
    }

    /**
     * Returns the first record whose recordDate string equals target exactly, so target must use
     * the same date format as stored records, as the strings from DateUtil.formatWeekDay do. An
     * empty list returns null at once. This is a linear scan, and the chart binders call it once
     * for each weekday in each pass.
     */
    fun findRecordByDate(target: String): CheckInRecord? {
        if (checkInRecords.isEmpty()) {
            return null
        }

        for (record in checkInRecords) {
            if (target == record.recordDate) {
                return record
            }
        }
        return null
    }

    /**
     * Collects every check-in entry that has a non-empty summary from the year widget's records,
     * sorts them with PunchTimeComparator and fills at most two note cards. If none are found, the
     * empty-notes text is shown instead.
     */
    fun bindNotes() {
        val clNoteCard1 = findViewById<ConstraintLayout>(R.id.cl_note_1)
        val tvMonthDay1 = findViewById<TextView>(R.id.tv_month_day_1)
        val tvYear1 = findViewById<TextView>(R.id.tv_year_1)
        val tvAction1 = findViewById<TextView>(R.id.tv_action_1)
        val tvNoteContent1 = findViewById<TextView>(R.id.tv_note_content_1)
        val tvNoteTime1 = findViewById<TextView>(R.id.tv_note_time_1)


        val clNoteCard2 = findViewById<ConstraintLayout>(R.id.cl_note_2)
        val tvMonthDay2 = findViewById<TextView>(R.id.tv_month_day_2)
        val tvYear2 = findViewById<TextView>(R.id.tv_year_2)
        val tvAction2 = findViewById<TextView>(R.id.tv_action_2)
        val tvNoteContent2 = findViewById<TextView>(R.id.tv_note_content_2)
        val tvNoteTime2 = findViewById<TextView>(R.id.tv_note_time_2)

        val tvNoHabitNotes = findViewById<TextView>(R.id.tv_no_habit_notes)
        val tvMoreNotes = findViewById<TextView>(R.id.tv_more_notes)
        // The listener is attached again on each call, replacing the previous one.
        tvMoreNotes.setOnClickListener(HabitStatisticsClickListener(this, HabitStatisticsClickListener.CLICK_MORE_NOTES))
        // Both cards and the empty text are hidden first, so a call with fewer notes than before
        // does not leave stale cards showing.
        clNoteCard2.setVisibility(View.GONE)
        clNoteCard1.setVisibility(View.GONE)
        tvNoHabitNotes.setVisibility(View.GONE)

        val punchItems: MutableList<PunchItem> = java.util.ArrayList()
        for (record in hyswYear.getCheckInRecords()) {
            // Records without entries cannot hold notes and are skipped.
            if (record.checkInTmArray.isEmpty()) {
                continue
            }
            for (checkInEntry in record.checkInTmArray) {
                if (!TextUtils.isEmpty(checkInEntry.summary)) {
                    val punchItem = PunchItem()
                    punchItem.checkInEntry = checkInEntry
                    // Each item keeps the date of its record, since the entry itself is shown with
                    // only a clock time.
                    punchItem.date = record.recordDate
                    punchItems.add(punchItem)
                }
            }
        }
        punchItems.sortWith(PunchTimeComparator())
        if (punchItems.isNotEmpty()) {
            val firstItem = punchItems[0]
            val firstMillis = DateUtil.parseDateToMillis(firstItem.date!!)
            val firstCheckInEntry = firstItem.checkInEntry!!
            clNoteCard1.setVisibility(View.VISIBLE)
            tvMonthDay1.text = DateUtil.formatTime(
                firstMillis,
                getString(R.string.format_mm_dd)
            )
            tvYear1.text = DateUtil.formatTime(
                firstMillis,
                getString(R.string.format_yyyy)
            )
            // A check-in value of 0.0 is shown as 1, the same rule the month totals and bar chart
            // use. The pattern "0.##" drops trailing zeros, so 3.0 km shows "3 km" and 2.5 shows
            // "2.5 km".
            tvAction1.text = NumberFormatUtil.formatWithPattern(
                if (firstCheckInEntry.checkInValue == 0.0) 1.0 else firstCheckInEntry.checkInValue,
                "0.##"
            ) + " " + habit!!.punchMode!!.unit
            tvNoteContent1.text = firstCheckInEntry.summary!!
            tvNoteTime1.text = DateUtil.formatTime(firstCheckInEntry.checkInTm, "HH:mm")

            if (punchItems.size >= 2) {
                clNoteCard2.setVisibility(View.VISIBLE)

                val secondItem = punchItems[1]
                val secondMillis = DateUtil.parseDateToMillis(secondItem.date!!)
                // The second card shows its month-day only when it differs from the first card's,
                // e.g. two notes on the same 03-14 show the date once.
                if (DateUtil.formatTime(
                        firstMillis,
                        getString(R.string.format_mm_dd)
                    )
                    != DateUtil.formatTime(
                        secondMillis,
                        getString(R.string.format_mm_dd)
                    )
                ) {
                    tvMonthDay2.visibility = View.VISIBLE
                    tvMonthDay2.text = DateUtil.formatTime(
                        secondMillis,
                        getString(R.string.format_mm_dd)
                    )
                }

                // Likewise the year is only repeated when the two notes fall in different years.
                if (DateUtil.formatTime(
                        firstMillis,
                        getString(R.string.format_yyyy)
                    )
                    != DateUtil.formatTime(secondMillis, getString(R.string.format_yyyy))
                ) {
                    tvYear2.visibility = View.VISIBLE
                    tvYear2.text = DateUtil.formatTime(
                        secondMillis,
                        getString(R.string.format_yyyy)
                    )
                }

                val checkInEntry = secondItem.checkInEntry!!
                tvAction2.text = NumberFormatUtil.formatWithPattern(
                    if (checkInEntry.checkInValue == 0.0) 1.0 else checkInEntry.checkInValue,
                    "0.##"
                ) + " " + habit!!.punchMode!!.unit
                tvNoteContent2.text = checkInEntry.summary!!
                tvNoteTime2.text = DateUtil.formatTime(checkInEntry.checkInTm, "HH:mm")
            }
        } else {
            // Shown only when no entry with a summary exists.
            tvNoHabitNotes.visibility = View.VISIBLE
        }
    }

    /**
     * Computes days since the habit began, completed days, the sum of entry rates, and the current
     * and longest streaks, then writes them and the frequency text into the views. It sorts
     * checkInRecords by date as a side effect.
     */
    fun updateStats() {
        val now = System.currentTimeMillis()
        // A beginTime in the future counts as zero elapsed days instead of a negative count.
        val diffDays = if (now - habit!!.beginTime < 0) {
            0
        } else {
            // Both instants are cut to midnight by formatting and re-parsing, so the difference
            // counts calendar days, not 24-hour spans. A habit begun at 23:00 yesterday is one day
            // old at 01:00 today. Rounding keeps a 23- or 25-hour day across a clock change whole.
            val start =
                DateUtil.parseDateToMillis(DateUtil.formatTime(now, "yyyy-MM-dd"))
            val end =
                DateUtil.parseDateToMillis(
                    DateUtil.formatTime(habit!!.beginTime, "yyyy-MM-dd")
                )
            Math.round((start - end) / 86400000.0).toInt()
        }
        // The count is inclusive: a habit begun today has joinDateCount 1. This also keeps the
        // finishedRate divisor at one or more.
        val joinDateCount = diffDays + 1
        // With no records, all four results are zero, in the order finished, rateSum, current,
        // longest.
        val result = if (checkInRecords.isEmpty()) {
            intArrayOf(0, 0, 0, 0)
        } else {
            // 对 records 按照 date「从早到晚」排序，方便顺序扫描
            if (checkInRecords.size > 1) {
                checkInRecords.sortWith(CheckInRecordDateComparator())
            }

            var finished = 0 // 总完成天数
            var longest = 0 // 最长连续连击
            var current = 0 // 当前连续连击：要求最后一天必须是「今天」或「昨天」
            var prevDateMillis = 0L // 上一次完成的日期（0 表示还没遇到完成记录）
            var tempRun = 0 // 临时连续天数
            var rateSum = 0 // 累计完成百分比

            for (record in checkInRecords) {

                // Only completed records, as judged by HabitUtils.isRecordComplete, add to
                // finished and to runs. An incomplete day breaks a run through the date gap it
                // leaves between completions, e.g. completed on the 3rd, incomplete on the 4th and
                // completed on the 5th gives a gap of 2 and resets the run.
                if (HabitUtils.isRecordComplete(habit!!, record)) {
                    finished++

                    if (prevDateMillis == 0L) {
                        // 这是第一条“完成”记录 -> run 从1 开始
                        tempRun = 1
                        prevDateMillis = DateUtil.parseDateToMillis(record.recordDate)
                        longest = maxOf(longest, tempRun)
                    } else {
                        // Two completed records with the same date have a 0 gap, so the second one
                        // extends the run and is counted again in finished.
                        val curMillis = DateUtil.parseDateToMillis(record.recordDate)
                        val diffMillis = curMillis - prevDateMillis

                        // Records are sorted by date, so the gap to the previous completion is
                        // never negative. One day apart (86,400,000 ms, or an hour more or less
                        // across a clock change; for example the 3rd then the 4th) extends the
                        // run, while the 3rd then the 5th (172,800,000 ms) starts a new run at 1.
                        if (Math.round(diffMillis / 86400000.0) > 1) {
                            // 有缺口，重新从1 计
                            tempRun = 1
                        } else {
                            // 相隔不超过一天，视为连续（已经按日期正序了）
                            tempRun += 1
                        }

                        longest = maxOf(longest, tempRun)

                        prevDateMillis = curMillis
                    }
                }
                // rateSum adds the rate of every entry in every record, whether or not that record
                // counted as complete.
                for (time in record.checkInTmArray) {
                    rateSum += time.rate
                }
            }

            // ===== 算“当前连续连击” currentStreak =====
            val todayLabel = DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
            // Yesterday's label is taken 24 hours before now and formatted like the record dates.
            val yesterdayLabel = DateUtil.formatTime(
                System.currentTimeMillis() - (1000 * 60 * 60 * 24),
                "yyyy-MM-dd"
            )
            // prevDateMillis holds the last completed date. If no record was complete it is still
            // 0, which formats to the epoch date; that never matches today or yesterday, so
            // current stays 0.
            val finalDateLabel = DateUtil.formatTime(prevDateMillis, "yyyy-MM-dd")

            // 只有当最后一次完成的日期是今天或昨天时，currentStreak 才非 0
            current = if (finalDateLabel == todayLabel || finalDateLabel == yesterdayLabel) {
                tempRun    // 这条链的长度，就是“当前连续”
            } else {
                0
            }
            intArrayOf(finished, rateSum, current, longest)
        }

        val finishedDateCount = result[0]
        val rateSum = result[1]
        val currentStreak = result[2]
        val longestStreak = result[3]
        // Integer truncation: 7 completed days out of 30 joined days gives 23.33, shown as 23%.
        val finishedRate = (finishedDateCount * 100.0 / joinDateCount).toInt()
        tvHabitCreateTime.text = getString(
            R.string.started_in, DateUtil.formatTime(
                habit!!.beginTime, getString(
                    R.string.format_yyyy_mm_dd_desc
                )
            )
        )
        val frequencyDescription: String
        var intervalCount: Int
        // Frequency type 2 uses the monthly label; every other type uses the weekly label.
        if (habit!!.frequency!!.type == 2) {
            frequencyDescription = getString(R.string.statistics_every_month_frequency_label)
        } else {
            frequencyDescription = getString(R.string.statistics_every_week_frequency_label)
        }
        try {
            // The frequency value is a JSON list of ints read with Gson. A parse failure falls
            // back to an empty list.
            val type: Type = HabitUtils.FrequencyTypeToken().getType()
            val intervals = try {
                Gson().fromJson<kotlin.collections.MutableList<Int>>(
                    habit!!.frequency!!.value!!,
                    type
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ArrayList<Int>()
            }
            // Type 0 shows how many entries are listed, e.g. "[1,3,5]" gives 3. Other types show
            // the first element. An empty list makes get(0) throw, and the outer catch then sets
            // the count to 0.
            intervalCount =
                if (habit!!.frequency!!.type == 0) intervals.size
                else intervals.get(0)
        } catch (e: Exception) {
            e.printStackTrace()
            intervalCount = 0
        }
        // The format string receives the period label, the interval count, the target amount and
        // its unit, in that order.
        tvHabitFrequency.text =
            getString(
                R.string.habit_statistics_frequency_desc,
                frequencyDescription,
                intervalCount.toString(),
                NumberFormatUtil.formatDefault(
                    habit!!.punchMode!!.value
                ),
                habit!!.punchMode!!.unit
            )
        tvCurrentStreak.text = currentStreak.toString()
        tvLongestStreak.text = longestStreak.toString()
        tvJoinDateCount.text =
            getString(R.string.how_many_days, joinDateCount.toString())
        tvFinishedDateCount.text =
            getString(R.string.how_many_days, finishedDateCount.toString())
        tvFinishedRate.text = finishedRate.toString() + "%"
        tvRateSum.text = rateSum.toString()
    }

    fun updateArchivedIcon() {
        // A null habit or any archived value other than 1 shows the archive icon in grey; an
        // archived habit shows the unarchive icon in green.
        if (habit?.archived == 1) {
            ivArchived.setImageResource(R.mipmap.ic_unarchive_habit)
            ivArchived.setColorFilter(Color.parseColor("#4CAF50"))
        } else {
            ivArchived.setImageResource(R.mipmap.ic_archived_habit)
            ivArchived.setColorFilter(Color.parseColor("#808080"))
        }
    }

    /**
     * Runs on the main thread. It reloads the habit from UserSession by id rather than from the
     * database, redraws everything for the month the calendar is showing, and queues one
     * WidgetSyncWorker run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCreateHabitEvent(event: CreateHabitEvent) {
        habit = UserSession.getHabit(habit!!.id)
        etvHabitIcon.setText(habit!!.icon)
        tvHabitTitle.setText(habit!!.title)
        tvHabitDesc.setText(habit!!.desc)
        findViewById<View>(R.id.v_bg_title).setBackgroundColor(Color.parseColor(habit!!.color!!))
        refreshViews(cvCalendarView.getCurYear(), cvCalendarView.getCurMonth())
        updateArchivedIcon()

        val widgetSyncWork =
            OneTimeWorkRequestBuilder<WidgetSyncWorker>().build()
        WorkManager.getInstance(this).enqueue(widgetSyncWork)
    }

    /**
     * Redraws what the habit's records feed after one changed: both charts, the shown month's
     * figures, the totals, the year card and the notes.
     */
    fun refreshViews(year: Int, month: Int) {
        bindPunchCountChart()
        updateMonthStats(year, month)
        updateStats()
        bindPunchTimeChart()
        // The year widget must be bound again before bindNotes, which reads its notes from this
        // widget's records.
        hyswYear.bind(habit!!, UserSession.getUserId())
        bindNotes()
    }

    /**
     * month is 1-based. The method sets the month title, marks every date that has check-ins with
     * its completion rate, and shows the month's check-in count and daily average.
     */
    fun updateMonthStats(year: Int, month: Int) {
        val calendar = DateUtil.newCalendar()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month - 1)
        // Setting day 1 before the time is read stops a lenient roll-over, e.g. opening February
        // on the 31st would otherwise compute March 3.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        tvCalendarMonth.setText(DateUtil.formatTime(
            calendar.getTimeInMillis(),
            getString(R.string.format_yyyy_mm)
        ))

        var punchCount = 0
        var punchValue = 0.0

        // Keyed by the calendar's string form, so each date holds one mark; a later record with
        // the same date overwrites the earlier one.
        val schemeDateMap: MutableMap<String?, com.haibin.calendarview.Calendar?> =
            HashMap<String?, com.haibin.calendarview.Calendar?>()

        for (record in checkInRecords) {
            // Records without entries get no mark and add nothing to the totals.
            if (record.checkInTmArray.isEmpty()) continue
            val date = DateUtil.parseDateToMillis(record.recordDate)

            val calendar2 = DateUtil.newCalendar()
            calendar2.setTimeInMillis(date)

            val yearCl = CalendarFields.getYear(calendar2)
            val monthCl = CalendarFields.getMonthZeroBased(calendar2) + 1
            // Marks are built for records in every month, so paging the calendar shows them, but
            // only this month's records add to the count and value.
            if (yearCl == year && monthCl == month) {
                for (time in record.checkInTmArray) {
                    val value =
                        if (time.checkInValue == 0.0) 1.0
                        else time.checkInValue
                    punchValue += value
                }
                punchCount += record.checkInTmArray.size
            }

            // The progress fraction is scaled and truncated, e.g. 0.756 shows as 75 on that date.
            val rate = (HabitUtils.getProgressPair(habit!!, record).second * 100).toInt()
            schemeDateMap.put(
                getSchemeCalendar(
                    yearCl, monthCl, CalendarFields
                        .getDayOfMonth(calendar2), Color.parseColor(habit!!.color!!), rate
                        .toString()
                ).toString(),
                getSchemeCalendar(
                    yearCl, monthCl, CalendarFields
                        .getDayOfMonth(calendar2), Color.parseColor(habit!!.color!!), rate
                        .toString()
                )
            )
        }
        cvCalendarView.setSchemeDate(schemeDateMap)
        tvMonthPunchCountLabel.text = getString(R.string.check_ins)
        // The summed value line is left out when the unit is "次" or the localized times word,
        // since it would repeat the count. Otherwise, four check-ins summing 10 km show the count
        // on one line and the 10 km total on the next.
        var formattedValue =
            punchCount.toString() + getString(R.string.times) + if (habit!!.punchMode!!.unit == "次" || habit!!.punchMode!!.unit == getString(
                    R.string.times
                )
            ) "" else "\n" + NumberFormatUtil.formatDefault(punchValue) + habit!!.punchMode!!.unit
        tvMonthPunchCount.text = formattedValue

        val monthDays = DateUtil.getDaysInMonth(year, month)

        // 把“今天”的月、年取出来，方便判断
        val currentMonth = DateUtil.newCalendar().get(Calendar.MONTH) + 1
        // For the current month the divisor is today's day number, otherwise the full month
        // length. Twelve check-ins on the 10th give 1.2 per day; the same twelve in a past 30-day
        // month give 0.4. The divisor is never below 1.
        val divisor =
            if (currentMonth == month && DateUtil.newCalendar().get(Calendar.YEAR) == year)
                DateUtil.newCalendar().get(Calendar.DAY_OF_MONTH).toDouble()
            else monthDays.toDouble()
        val average = punchCount / divisor
        formattedValue = NumberFormatUtil.formatWithPattern(average, "0.##") +
                getString(R.string.times) + if (habit!!.punchMode!!.unit == "次" || habit!!.punchMode!!.unit == getString(
                R.string.times
            )
        ) "" else "\n" + NumberFormatUtil.formatWithPattern(
            punchValue / divisor,
            "0.##"
        ) + habit!!.punchMode!!.unit
        tvMonthPunchCountAverage.text = formattedValue
    }

    // 生成日历上带完成率标记的日期
    private fun getSchemeCalendar(
        year: Int,
        month: Int,
        day: Int,
        color: Int,
        text: String
    ): com.haibin.calendarview.Calendar {
        val calendar = com.haibin.calendarview.Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color
        calendar.scheme = text
        return calendar
    }


    /**
     * Draws the shown week's daily check-in totals as bars over a target line, then sets the
     * week-range title.
     */
    fun bindPunchCountChart() {
        val targetEntries = ArrayList<Entry?>()
        // The target is a flat line at the habit's punch target across the seven day slots 0..6.
        for (i in 0..6) {
            targetEntries.add(
                Entry(
                    i.toFloat(),
                    habit!!.punchMode!!.value.toFloat()
                )
            )
        }
        // The method runs on every refresh, so old limit lines are removed first; without this a
        // new target line would pile up on each call.
        ccPunchCount.getAxisLeft().removeAllLimitLines()
        val limitLine = LimitLine(habit!!.punchMode!!.value.toFloat())
        limitLine.lineColor = ContextCompat.getColor(this, R.color.baseline_color)
        limitLine.lineWidth = 1.5f
        val yAxis = ccPunchCount.getAxisLeft()
        yAxis.setDrawLimitLinesBehindData(true)
        val limitLines = yAxis.limitLines
        limitLines.add(limitLine)

        if (limitLines.size > 6) {
            Log.e(
                "MPAndroiChart",
                "Warning! You have more than 6 LimitLines on your axis, do you really want that?"
            )
        }
        val targetSet = LineDataSet(targetEntries)
        targetSet.setLineWidth(1.5f)
        // Color 0 is fully transparent in ARGB, so this dataset is not visibly drawn; the target
        // shows through the limit line.
        targetSet.setColor(0)
        targetSet.setDrawCircles(false)

        val lineSets = arrayOf<ILineDataSet?>(targetSet)
        val lineData =
            LineData(*lineSets)
        lineData.setDrawValues(false)

        val barEntries = ArrayList<BarEntry?>()
        // Each bar is that day's summed check-in values, with 0.0 counting as 1; entries of 0.0,
        // 0.0 and 2.0 give a bar of 4. A day without a record gives 0.
        for (index in 0..6) {
            val record = findRecordByDate(
                DateUtil.formatWeekDay(index, punchCountWeekCalendar)
            )
            var dayValue = 0.0
            if (record != null) {
                for (time in record.checkInTmArray) {
                    dayValue += if (time.checkInValue == 0.0) 1.0 else time.checkInValue
                }
            }
            barEntries.add(
                BarEntry(
                    index.toFloat(),
                    dayValue.toFloat()
                )
            )
        }

        val barSet = BarDataSet(barEntries)
        barSet.setColor(Color.parseColor(habit!!.color!!))
        findViewById<View>(R.id.v_punch_count_check_in).setBackgroundColor(
            Color.parseColor(
                habit!!.color!!
            )
        )
        barSet.setValueFormatter(
            IntAxisValueFormatter()
        )
        barSet.setValueTextSize(12f)
        barSet.setValueTextColor(
            ContextCompat.getColor(
                this,
                R.color.text_999
            )
        )

        val barSets = arrayOf<IBarDataSet?>(barSet)
        val barData =
            BarData(*barSets)
        barData.setDrawValues(false)
        // Widths are in x-axis units, so each bar fills 0.3 of its one-unit day slot.
        barData.barWidth = .3f

        val combinedData = CombinedData()
        combinedData.setData(lineData)
        combinedData.notifyDataChanged()
        combinedData.setData(barData)
        combinedData.notifyDataChanged()

        // Padding half a unit each side, from -0.5 to 6.5, keeps the first and last bars from
        // being cut at the chart edges.
        ccPunchCount.getXAxis().setAxisMinimum(-.5f)
        ccPunchCount.getXAxis().setAxisMaximum(combinedData.getXMax() + .5f)
        ccPunchCount.setData(combinedData)
        ccPunchCount.notifyDataSetChanged()

        // getWeekYear is paired with WEEK_OF_YEAR, so a week that spans New Year resolves to the
        // right year instead of the calendar year of the day.
        findViewById<TextView>(R.id.tv_punch_count_week).setText(
            DateUtil.formatTime(
                DateUtil.getWeekRange(
                    punchCountWeekCalendar.getWeekYear(),
                    punchCountWeekCalendar.get(Calendar.WEEK_OF_YEAR)
                ).first.getTime(), "yyyy.MM.dd"
            ) + "-" + DateUtil.formatTime(
                DateUtil.getWeekRange(
                    punchCountWeekCalendar.getWeekYear(),
                    punchCountWeekCalendar.get(Calendar.WEEK_OF_YEAR)
                ).second.getTime(),
                "yyyy.MM.dd"
            )
        )
    }

    /**
     * Plots the time of day of each check-in in the shown week and sets the earliest and latest
     * labels and the week-range title.
     */
    fun bindPunchTimeChart() {
        // The labels are cleared first so a week without check-ins does not keep the previous
        // week's values.
        tvEarliestPunchTm.setText("")
        tvLatestPunchTm.setText("")
        tvSelectedPunchTm.setVisibility(View.GONE)

        // Starts at 1, so an empty week still yields one dataset. Otherwise it becomes the largest
        // number of check-ins on any day of the week.
        var weekMaxPunchTimeCount = 1
        for (index in 0..6) {
            val record = findRecordByDate(
                DateUtil.formatWeekDay(index, punchTmWeekCalendar)
            )
            if (record == null) {
                continue
            }
            if (record.checkInTmArray.size > weekMaxPunchTimeCount) {
                weekMaxPunchTimeCount = record.checkInTmArray.size
            }
        }


        var finalEarliestPunchTm: Long = -1
        var finalLatestPunchTm: Long = -1
        var earliestHourOfDay = -1f
        var latestHourOfDay = -1f

        val dataSets = ArrayList<ScatterDataSet>()
        // Dataset i holds the i-th check-in of each day. With 3 check-ins on Monday and 1 on
        // Tuesday there are 3 datasets, and Tuesday gets placeholders in the second and third.
        for (i in 0..<weekMaxPunchTimeCount) {
            val entries: MutableList<Entry?> = ArrayList<Entry?>()

            for (j in 0..6) {
                val record = findRecordByDate(
                    DateUtil.formatWeekDay(j, punchTmWeekCalendar)
                )
                if (record == null || record.checkInTmArray.isEmpty() || record.checkInTmArray.size < i + 1) {
                    // The placeholder sits at y = -1, below the axis minimum of 0, and carries -1
                    // as its data instead of a timestamp.
                    entries.add(Entry(j * 1.0f, -1f, -1f))
                    continue
                }
                val punchTime = record.checkInTmArray[i]

                // 获取小时
                val timeParts =
                    DateUtil.formatTime(punchTime.checkInTm, "HH:mm:ss")
                    .split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // Converts the clock time to fractional hours, e.g. 07:30:36 gives 7 + 0.5 + 0.01
                // = 7.51.
                val hours = timeParts[0].toFloat()
                val minutes = timeParts[1].toFloat()
                val seconds = timeParts[2].toFloat()
                val hourOfDay = hours + (minutes / 60) + (seconds / 3600)
                // -1 marks that no time has been seen yet. Earliest and latest compare time of
                // day, not the full timestamp, so 06:00 on Friday counts as earlier than 08:00 on
                // Monday.
                if (earliestHourOfDay == -1f) {
                    earliestHourOfDay = hourOfDay
                    finalEarliestPunchTm = punchTime.checkInTm
                } else if (earliestHourOfDay > hourOfDay) {
                    earliestHourOfDay = hourOfDay
                    finalEarliestPunchTm = punchTime.checkInTm
                }
                if (latestHourOfDay == -1f) {
                    latestHourOfDay = hourOfDay
                    finalLatestPunchTm = punchTime.checkInTm
                } else if (latestHourOfDay < hourOfDay) {
                    latestHourOfDay = hourOfDay
                    finalLatestPunchTm = punchTime.checkInTm
                }
                // The entry's data is the check-in timestamp, next to the hour value used for y.
                entries.add(Entry(j * 1.0f, hourOfDay, punchTime.checkInTm))
            }

            val dataSet = ScatterDataSet(entries)
            dataSet.setDrawValues(false)
            // 设置散点颜色
            dataSet.setColor(Color.parseColor(habit!!.color))

            // 设置散点的形状
            val shape: ScatterChart.ScatterShape = ScatterChart.ScatterShape.CIRCLE
            val renderer = when (shape) {
                ScatterChart.ScatterShape.SQUARE -> SquareShapeRenderer()
                ScatterChart.ScatterShape.CIRCLE -> CircleShapeRenderer()
                ScatterChart.ScatterShape.TRIANGLE -> TriangleShapeRenderer()
                ScatterChart.ScatterShape.CROSS -> CrossShapeRenderer()
                ScatterChart.ScatterShape.X -> XShapeRenderer()
                ScatterChart.ScatterShape.CHEVRON_UP -> ChevronUpShapeRenderer()
                ScatterChart.ScatterShape.CHEVRON_DOWN -> ChevronDownShapeRenderer()
            }
            dataSet.setShapeRenderer(renderer)
            dataSet.setScatterShapeSize(20.0f)
            dataSets.add(dataSet)
        }

        val data = ScatterData(dataSets)

        scPunchTime.setData(data)

        // -1 means no check-in in the shown week, so the labels stay empty.
        if (finalEarliestPunchTm != -1L) {
            tvEarliestPunchTm.setText(DateUtil.formatDateTime(finalEarliestPunchTm))
        }
        if (finalLatestPunchTm != -1L) {
            tvLatestPunchTm.setText(DateUtil.formatDateTime(finalLatestPunchTm))
        }
        val weekRange = DateUtil.getWeekRange(
            punchTmWeekCalendar.getWeekYear(),
            punchTmWeekCalendar.get(Calendar.WEEK_OF_YEAR)
        )
        val startTime =
            DateUtil.formatTime(weekRange.first.getTime(), "yyyy.MM.dd")
        val endTime =
            DateUtil.formatTime(weekRange.second.getTime(), "yyyy.MM.dd")
        findViewById<TextView>(R.id.tv_punch_tm_week).setText("$startTime-$endTime")
        // Requests a redraw so the new data and week title appear together.
        scPunchTime.invalidate()
    }
}
