/*
 * Shows one month of check-in calendars, one card per habit and two cards to a row, under a header
 * that switches months and shows weekday names. The fragment's calendar selects the month.
 * getHabits and HabitMonth turn it into first-day and last-day date strings, then load habits and
 * check-in records from the database when logged in or from HabitDataLoader when not. Each day
 * cell is coloured by its check state. initView, posted from onCreateView and from refresh,
 * rebinds the views, resets the title and timestamp states and sets the content of both
 * ComposeViews. Every EventBus handler here calls refresh, so habit, record, week-start and
 * subscription changes redraw the whole month.
 */
package com.velteria.ihabit.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ScrollView
import android.widget.TextView

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import base.BaseFragment
import com.haozhang.lib.SlantedTextView
import com.lihang.ShadowLayout
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.AddCheckInRecordEvent
import com.velteria.ihabit.model.ArchiveHabitEvent
import com.velteria.ihabit.model.ChangeWeekStartEvent
import com.velteria.ihabit.model.CreateHabitEvent
import com.velteria.ihabit.model.DeleteCheckInRecordEvent
import com.velteria.ihabit.model.DeleteHabitEvent
import com.velteria.ihabit.model.FinishedCheckInRecordEvent
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.SubscriptionEvent
import com.velteria.ihabit.model.UpdateHabitEvent
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitDataLoader
import com.velteria.ihabit.util.HabitUtils
import common.CalendarFields
import session.UserSession

import java.util.Calendar

import kotlin.math.min

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts two ComposeViews: cvWeek holds the month header and weekday row, and cvContainer holds the
 * habit grid. Both read the Compose state fields declared below.
 */
class PersonalStatisticsMonthFragment : BaseFragment() {
    /**
     * Inflated in onCreateView. The views looked up in initView are searched under this root.
     */
    lateinit var mRootView: View

    private lateinit var cvWeek: ComposeView        // 周视图容器
    private lateinit var cvContainer: ComposeView   // 包含月期的容器

    // 滚动容器
    lateinit var scrollContainer: ScrollView

    /**
     * Assigned in initView before HabitUtils.getCustomerInfo is called, so they are initialized by
     * the time a listener holding this fragment runs.
     */
    lateinit var subscriptionLayout: ShadowLayout
    lateinit var sampleTagView: SlantedTextView

    /**
     * Created in onCreateView with this fragment. The subscribe button's click handler calls
     * launch() on it.
     */
    lateinit var paywallLauncher: PaywallActivityLauncher

    /**
     * Only its year and month are used. getHabits, HabitMonth, the month title and the logged-out
     * record query all derive their dates from this instance.
     */
    val calendar: Calendar = DateUtil.newCalendar()

    // 月份标题状态
    val monthTitle = mutableStateOf("")

    /**
     * Replaced by UserSession.getHabits() on every initView. getHabits filters it for logged-in
     * users; HabitMonth's local habits shadows this field.
     */
    internal var habits: List<Habit> = ArrayList()

    // 刷新时间戳状态
    val currentTimeMillis = mutableStateOf(System.currentTimeMillis())

    /**
     * Returns the habits for the displayed month. When logged in, it filters the cached habits
     * field by the month's first and last day. When logged out, it returns
     * HabitDataLoader.loadHabits() without any month filter.
     */
    fun getHabits(): List<Habit> {
        if (UserSession.isLoggedIn) {
            // Copies year and month into a fresh calendar and forces day 1. For example, a
            // calendar on 2023-02-17 gives startDate "2023-02-01".
            val startDate = DateUtil.formatTime(
                DateUtil.newCalendar().apply {
                    set(Calendar.YEAR, calendar.get(Calendar.YEAR))
                    set(Calendar.MONTH, calendar.get(Calendar.MONTH))
                    set(Calendar.DAY_OF_MONTH, 1)
                }.timeInMillis,
                "yyyy-MM-dd"
            )

            // Same copy, but the day is the month's length. The +1 turns the zero-based
            // Calendar.MONTH into a 1-based month, so February 2023 gives endDate "2023-02-28".
            val endDate = DateUtil.formatTime(
                DateUtil.newCalendar().apply {
                    set(Calendar.YEAR, calendar.get(Calendar.YEAR))
                    set(Calendar.MONTH, calendar.get(Calendar.MONTH))
                    set(Calendar.DAY_OF_MONTH, DateUtil.getDaysInMonth(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1
                    ))
                }.timeInMillis,
                "yyyy-MM-dd"
            )

            return HabitUtils.filterHabitsInRange(startDate, endDate , habits)
        } else {
            return HabitDataLoader.loadHabits()
        }
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        mRootView = android.view.LayoutInflater.from(requireContext()).inflate(R.layout.fragment_personal_statistics_month, container, false)
        paywallLauncher = PaywallActivityLauncher(this, PaywallResultCallback())

        // initView is queued on the root view rather than run here, so it runs after onCreateView
        // has returned the view.
        mRootView.post { initView() }
        return mRootView
    }

    /**
     * Posts a full initView again, which re-reads habits and replaces the content of both
     * ComposeViews.
     */
    fun refresh() {
        mRootView.post {
            initView()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private class PaywallResultCallback : PaywallResultHandler {
        override fun onActivityResult(result: PaywallResult) {
            // 结果无需处理
        }
    }

    /**
     * Delivered on the main thread. Like every other handler in this class, it only calls refresh,
     * so any habit, check-in, week-start or subscription event redraws both views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDeleteHabitEvent(event: DeleteHabitEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveArchiveHabitEvent(event: ArchiveHabitEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUpdateHabitEvent(event: UpdateHabitEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCreateHabitEvent(event: CreateHabitEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveChangeWeekStartEvent(event: ChangeWeekStartEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAddCheckInRecordEvent(event: AddCheckInRecordEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinishedCheckInRecordEvent(event: FinishedCheckInRecordEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDeleteCheckInRecordHabitEvent(event: DeleteCheckInRecordEvent) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSubscriptionEvent(event: SubscriptionEvent) {
        refresh()
    }

    /**
     * Must run after onCreateView has set mRootView and paywallLauncher. Each call re-finds the
     * views and re-sets the Compose content, so repeated calls replace the previous UI.
     */
    private fun initView() {
        // Get habit data and update subscription UI element visibility

        habits = UserSession.getHabits()
        subscriptionLayout = mRootView.findViewById(R.id.sl_subscription)
        sampleTagView = mRootView.findViewById(R.id.tv_sample_tag)

        HabitUtils.getCustomerInfo(SubscriptionVisibilityListener(this))

        mRootView.findViewById<TextView>(R.id.tv_subscribe).setOnClickListener {
            paywallLauncher.launch()
        }

        // 初始化滚动容器
        cvWeek = mRootView.findViewById(R.id.cv_week)
        cvContainer = mRootView.findViewById(R.id.cv_container)
        scrollContainer = mRootView.findViewById(R.id.sv_container)

        // 更新月份标题
        val date = calendar.timeInMillis
        // Writing a new timestamp changes this state, and HabitMonth reads it, so the month grid
        // recomposes even when nothing else it reads has changed.
        currentTimeMillis.value = System.currentTimeMillis()
        // monthTitle is Compose state, so MonthHeader's title text updates once this value is
        // written.
        monthTitle.value = DateUtil.formatTime(
            date,
            getString(R.string.format_yyyy_mm)
        )

        // 配置周视图
        cvWeek.setContent {
            // Column stacks MonthHeader above the weekday row. Inside the Row, each name gets
            // weight 1f, so the columns share the width equally.
            Column {
                MonthHeader()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 16.dp)
                ) {
                    val weekDayNames = DateUtil.getWeekDayShortNames(LocalContext.current)
                    for (name in weekDayNames) {
                        Text(
                            text = name,
                            modifier = Modifier.weight(1f),
                            style = TextStyle(fontSize = 12.sp)
                        )
                    }
                }
            }
        }

        // 配置月视图
        cvContainer.setContent {
            HabitMonth()
        }
    }

    /**
     * 习惯月视图UI组件
     * 无习惯时展示空状态提示
     */
    @Composable
    private fun HabitMonth() {
        // Reading the state makes the month recompose on each refresh
        currentTimeMillis.value
        // The user id is only used by the logged-in database query below.
        val userId = UserSession.getUserId()
        // Called during composition. For logged-in users it filters by the displayed month; logged
        // out, it returns the loaded habits unchanged.
        val habits = getHabits()

        if (habits.isEmpty()) {
            // 空状态显示
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = if (monthTitle.value.isNullOrEmpty()) getString(R.string.no_habits_created_yet) else getString(R.string.no_habits_created_yet)
                )
            }
        } else {
            // 生成日历数据
            val daysPerWeek = 7
            // set(year, month, 1) changes only the date fields, so this calendar keeps the current
            // time of day. It is later moved to the last day and then to each cell's day.
            val firstDayOfMonth = DateUtil.newCalendar().apply {
                set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
            }
            // Offset of day 1 within the first week row. Cells before it stay blank.
            val firstDayIndex = DateUtil.getWeekdayIndex(firstDayOfMonth.timeInMillis)
            val daysInMonth = DateUtil.getDaysInMonth(firstDayOfMonth.get(Calendar.YEAR), firstDayOfMonth.get(Calendar.MONTH) + 1)
            // Number of cells up to and including the last day. With firstDayIndex 3 and 31 days,
            // totalCells is 34 and rows is ceil(34 / 7) = 5, so 35 cells are drawn and only the
            // last one is blank.
            val totalCells = firstDayIndex + daysInMonth
            val rows = kotlin.math.ceil(totalCells / daysPerWeek.toDouble()).toInt()
            // startDate is read before the next line moves the calendar to the month's last day,
            // which then yields endDate.
            val startDate = DateUtil.formatTime(firstDayOfMonth.timeInMillis, "yyyy-MM-dd")
            firstDayOfMonth.set(Calendar.DAY_OF_MONTH, daysInMonth)
            val endDate = DateUtil.formatTime(firstDayOfMonth.timeInMillis, "yyyy-MM-dd")

            TextUtils.isEmpty(monthTitle.value)

            // 习惯列表
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(16.dp))
            ) {
                // Rounds up to whole pairs of habits: 5 habits give (5 + 1) / 2 = 3 rows, with the
                // last row covering indices 4 to 4.
                for (row in 0 until ((habits.size + 2 - 1) / 2)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        // rowStart and rowEnd bound this row's slice of habits. min stops rowEnd
                        // at habits.size on an odd last row.
                        val rowStart = row * 2
                        val rowEnd = min((row + 1) * 2, habits.size)
                        // 每行固定两列
                        for (column in 0 until 2) {
                            // Only the last row of an odd-sized list has a single habit. Its
                            // second column becomes an empty weighted Column, so the lone card
                            // keeps half the width.
                            if (rowEnd - rowStart == 1 && column == 1) {
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .wrapContentHeight()
                                ) {
                                    // 空占位
                                }
                            } else {
                                // rowStart + column stays below habits.size, because the one case
                                // that would overrun is handled by the placeholder branch.
                                val habit = habits[rowStart + column]
                                // 获取习惯的打卡记录
                                val records = if (UserSession.isLoggedIn) {
                                    // Logged in: records come from the database, selected by user
                                    // id, habit id and the month's date strings. Logged out:
                                    // HabitDataLoader is asked with the zero-based Calendar.MONTH.
                                    DatabaseHelper.getDatabase().checkInRecordDao().queryRecordsInRange(userId, habit.id, startDate, endDate)
                                } else {
                                    HabitDataLoader.loadRecordsForMonth(habit.id, calendar.get(Calendar.MONTH))
                                }
                                // The habit's colour must be non-null here and parseable by
                                // android.graphics.Color.parseColor below, since both uses assert
                                // it with !!.
                                val color = habit.color!!
                                // These shades are handed to HabitUtils.getColorForRate together
                                // with a day's completion value to pick that day's fill colour.
                                val darkColors = CalendarFields.colorShades(10, color)

                                // 习惯项
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .wrapContentHeight()
                                        .padding(start = 8.dp, top = 16.dp, end = 8.dp)
                                        .clip(RoundedCornerShape(16.dp))
                                        .background(Color.White)
                                        .padding(16.dp)
                                ) {
                                    // Header row of the card: the habit icon on a round background
                                    // in the habit's colour, then the title taking the remaining
                                    // width through weight 1f.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .wrapContentHeight(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // 习惯图标
                                        Text(
                                            text = habit.icon,
                                            modifier = Modifier
                                                .clip(RoundedCornerShape(50))
                                                .background(Color(android.graphics.Color.parseColor(habit.color!!)))
                                                .padding(4.dp),
                                            style = TextStyle(fontSize = 12.sp)
                                        )

                                        Spacer(modifier = Modifier.width(8.dp))

                                        // 习惯标题
                                        Text(
                                            text = habit.title,
                                            modifier = Modifier.weight(1f),
                                            style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                                        )
                                    }

                                    Spacer(modifier = Modifier.height(8.dp))

                                    // 星期表头
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .wrapContentHeight(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // One label per weekday name. Each takes equal weight, so
                                        // the labels line up with the day cells below, which are
                                        // generated from the same list.
                                        for (name in DateUtil.getWeekDayShortNames(requireActivity())) {
                                            Text(
                                                text = name,
                                                modifier = Modifier.weight(1f),
                                                style = TextStyle(fontSize = 12.sp, textAlign = TextAlign.Center)
                                            )
                                        }
                                    }

                                    Spacer(modifier = Modifier.height(8.dp))

                                    // Day of month of today, taken from a fresh calendar. It is
                                    // compared only with cell day numbers, whatever month is
                                    // shown.
                                    val todayDay = DateUtil.newCalendar().get(Calendar.DAY_OF_MONTH)

                                    // 周信息显示
                                    Column(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .wrapContentHeight()
                                    ) {
                                        // Declared once per habit card and only ever set to true.
                                        // Once any day of this card passes
                                        // HabitUtils.isPastEndDate, every later cell in the card
                                        // is treated as overdue.
                                        var isOverdue = false
                                        // 跨周累计的格子序号
                                        var cellIndex = 0

                                        // 按周处理日历数据
                                        for (week in 0 until rows) {
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(top = 6.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                // The weekday names are used only to set how many
                                                // cells each week row has; the name itself is
                                                // unused.
                                                for (day in DateUtil.getWeekDayShortNames(requireActivity())) {
                                                    var cellDay = -1
                                                    var cellDateStr = ""
                                                    var isCurrentMonth = false
                                                    var completed = false
                                                    var completedVal: Double = 0.0

                                                    // Only indices from firstDayIndex to totalCells - 1
                                                    // hold days. With firstDayIndex 3, cell 3 is day 1
                                                    // and cell 33 is day 31.
                                                    if (cellIndex >= firstDayIndex && cellIndex <= totalCells - 1) {
                                                        val dayNumber = cellIndex - firstDayIndex + 1
                                                        // Moves the shared firstDayOfMonth calendar to this
                                                        // cell's day just before formatting. Each cell sets
                                                        // its own day, so the previous position does not
                                                        // matter.
                                                        firstDayOfMonth.set(Calendar.DAY_OF_MONTH, dayNumber)
                                                        val dateStr = DateUtil.formatTime(
                                                            firstDayOfMonth.timeInMillis,
                                                            "yyyy-MM-dd"
                                                        )

                                                        cellDay = dayNumber
                                                        cellDateStr = dateStr
                                                        isCurrentMonth = true
                                                    }

                                                    // 获取习惯的完成状态
                                                    if (cellDateStr.isNotEmpty()) {
                                                        // The pair gives whether the date counts as checked
                                                        // and a numeric completion value, which later
                                                        // selects a colour shade.
                                                        val result = HabitUtils.getCheckStateForDate(cellDateStr, habit, records)
                                                        completed = result.first
                                                        completedVal = result.second

                                                        // The OR keeps an earlier true. This is what makes
                                                        // the flag carry forward to later cells.
                                                        isOverdue = isOverdue || HabitUtils.isPastEndDate(habit, cellDateStr)
                                                    }

                                                    // 设置复选框背景色
                                                    val backgroundColor = when {
                                                        isCurrentMonth && completed ->
                                                            Color(android.graphics.Color.parseColor(HabitUtils.getColorForRate(darkColors, completedVal)))
                                                        isCurrentMonth && cellDay < todayDay ->
                                                            Color(android.graphics.Color.parseColor("#FFEDEDED") )
                                                        isCurrentMonth ->
                                                            Color(android.graphics.Color.parseColor("#FFF5F5F5"))
                                                        else ->
                                                            Color.Transparent
                                                    }

                                                    // Incremented after the cell's colour is chosen, so
                                                    // the next cell, even in the next week row, gets the
                                                    // following index.
                                                    cellIndex++

                                                    Box(
                                                        modifier = Modifier.weight(1f),
                                                        contentAlignment = Alignment.Center
                                                    ) {
                                                        // Called for every cell, including blank ones with
                                                        // an empty date. For those, cellDay is -1, so the
                                                        // else branch draws a transparent box whatever isDue
                                                        // returns.
                                                        val isDue = HabitUtils.isHabitDue(habit, cellDateStr)
                                                        // In-month days that are not due, or that fall in an
                                                        // overdue stretch, get the framed icon variant. Due
                                                        // days and blank cells get a plain square.
                                                        if (cellDay != -1 && (!isDue || isOverdue)) {
                                                            // A 14dp square in the state colour with a 12dp
                                                            // white inset leaves a 1dp coloured frame around the
                                                            // icon.
                                                            Box(
                                                                modifier = Modifier
                                                                    .width(14.dp)
                                                                    .height(14.dp)
                                                                    .clip(RoundedCornerShape(4.dp))
                                                                    .background(backgroundColor),
                                                                contentAlignment = Alignment.Center
                                                            ) {
                                                                Box(
                                                                    modifier = Modifier
                                                                        .width(12.dp)
                                                                        .height(12.dp)
                                                                        .clip(RoundedCornerShape(3.4285717f.dp))
                                                                        .background(Color.White),
                                                                    contentAlignment = Alignment.Center
                                                                ) {
                                                                    // The icon is tinted with the same backgroundColor,
                                                                    // so it matches the frame of this cell.
                                                                    Image(
                                                                        painter = painterResource(R.mipmap.ic_bg_no_need_punch),
                                                                        contentDescription = null,
                                                                        modifier = Modifier.fillMaxSize(),
                                                                        colorFilter = ColorFilter.tint(backgroundColor)
                                                                    )
                                                                }
                                                            }
                                                        } else {
                                                            // Plain 14dp square filled with the cell's colour.
                                                            // For blank cells that colour is transparent, which
                                                            // leaves an empty slot that still keeps its weighted
                                                            // width.
                                                            Box(
                                                                modifier = Modifier
                                                                    .width(14.dp)
                                                                    .height(14.dp)
                                                                    .clip(RoundedCornerShape(4.dp))
                                                                    .background(backgroundColor),
                                                                contentAlignment = Alignment.Center
                                                            ) {
                                                                Text(
                                                                    text = "",
                                                                    modifier = Modifier
                                                                        .fillMaxSize()
                                                                        .clip(RoundedCornerShape(4.dp))
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Adds bottom space after the last row of habit cards, inside the rounded
                // container.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }

    /**
     * Month switcher: previous arrow, month title, next arrow; the listeners move the month only
     * for an active entitlement.
     */
    @Composable
    private fun MonthHeader() {
        // The left arrow reuses ic_arrow_right rotated 180 degrees. Both arrows only start a
        // getCustomerInfo request, passing a listener built with this fragment.
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.mipmap.ic_arrow_right), null, Modifier.size(40.dp).padding(4.dp)
                .graphicsLayer { rotationZ = 180f }
                .clickable { HabitUtils.getCustomerInfo(PreviousMonthListener(this@PersonalStatisticsMonthFragment)) })
            // Reads monthTitle state, so initView's write to it recomposes this text.
            Text(monthTitle.value, Modifier.weight(1f), textAlign = TextAlign.Center)
            Image(painterResource(R.mipmap.ic_arrow_right), null, Modifier.size(40.dp).padding(4.dp)
                .clickable { HabitUtils.getCustomerInfo(NextMonthListener(this@PersonalStatisticsMonthFragment)) })
        }
    }
}
