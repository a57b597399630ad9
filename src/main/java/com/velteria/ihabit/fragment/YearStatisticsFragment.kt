/*
 * Shows a year of check-in graphs for the habits active in the calendar's current month, with a
 * year switcher above them and a subscribe prompt. onCreateView inflates the layout, builds the
 * paywall launcher and posts initView. initView loads the habit list, finds the views, sets year
 * and time, and gives both ComposeViews their content. HabitYear narrows the habits to the month
 * through loadHabits and gives each one a ContributionGraphView, which loadYearGraph fills. Each
 * habit or subscription event posts initView again, and the new time value makes the composables
 * and graph updates run again.
 */
package com.velteria.ihabit.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

import base.BaseFragment

import com.haozhang.lib.SlantedTextView
import com.lihang.ShadowLayout
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler
import com.velteria.ihabit.R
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
import com.velteria.ihabit.custom.widget.ContributionGraphView

import java.util.Calendar

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import session.UserSession

class YearStatisticsFragment:BaseFragment() {
    private lateinit var rootView: View
    private lateinit var yearView: ComposeView
    private lateinit var containerView: ComposeView
    lateinit var scrollContainer: ScrollView
    lateinit var paywallLauncher: PaywallActivityLauncher
    lateinit var subscriptionLayout: ShadowLayout
    lateinit var sampleTagView: SlantedTextView

    /**
     * Created once with the fragment and never moved in this class. Its year and month pick the
     * habits in loadHabits and the records in loadYearGraph, while initView only resets its first
     * day of week.
     */
    val calendar = DateUtil.newCalendar()
    /**
     * Four-digit year text written by initView from calendar. loadYearGraph parses it with toInt
     * and YearHeader shows it.
     */
    val year = mutableStateOf("")
    /**
     * The full habit list, replaced on each initView; HabitYear reads it only through loadHabits.
     */
    private var habits: List<Habit> = mutableListOf()
    /**
     * Refresh tick: initView writes the current millis, and composables that read it recompose.
     * Because the state compares values, writing the same millis value again triggers nothing.
     */
    val time = mutableStateOf(System.currentTimeMillis())

    /**
     * 初始化视图
     */
    private fun initView() {
        // Logged-in users get the session's habits and others the locally loaded ones; the list is
        // read again on every refresh.
        habits = if (UserSession.isLoggedIn) {
            UserSession.getHabits()
        } else {
            HabitDataLoader.loadHabits()
        }
        // 使用findViewById初始化视图
        subscriptionLayout = rootView.findViewById(R.id.sl_subscription)
        sampleTagView = rootView.findViewById(R.id.tv_sample_tag)

        // SubscriptionVisibilityListener2 is given this fragment; subscriptionLayout and
        // sampleTagView are assigned before this call.
        HabitUtils.getCustomerInfo(SubscriptionVisibilityListener2(this))

        rootView.findViewById<TextView>(R.id.tv_subscribe).setOnClickListener {
            // paywallLauncher is built in onCreateView before initView is posted, so it exists by
            // the time this listener is set.
            paywallLauncher.launch()
        }
        // Both ComposeViews get their content at the end of initView, and again on every refresh.
        yearView = rootView.findViewById(R.id.cv_year)
        containerView = rootView.findViewById(R.id.cv_container)
        scrollContainer = rootView.findViewById(R.id.sv_container)

        // This is set before ContributionGraphView receives calendar, so week-based layout follows the
        // user's chosen week start. It is re-applied on ChangeWeekStartEvent through
        // refreshHabits.
        calendar.firstDayOfWeek = DateUtil.weekStart
        // Runs before setContent below, so the first composition already has a year for
        // loadYearGraph to parse and for YearHeader to show; a calendar in 2024 gives "2024".
        year.value = DateUtil.formatTime(calendar.timeInMillis,"yyyy")
        // A new millis value makes HabitYear and each graph's update run again on a refresh.
        time.value = System.currentTimeMillis()
        yearView.setContent {
            HabitYear()
        }
        containerView.setContent {
            YearHeader()
        }
    }

    /**
     * Returns the habits that HabitUtils finds between the first and last day of the calendar's
     * month, passed as yyyy-MM-dd strings. Calendar.MONTH is zero-based, hence the +1 before
     * getDaysInMonth. For example, a calendar in February 2024 gives start 2024-02-01 and month 2;
     * if getDaysInMonth returns 29, end is 2024-02-29. The habits field is the input, so initView
     * must have filled it first.
     */
    fun loadHabits(): List<Habit> {
        val cal = DateUtil.newCalendar()
        // A fresh calendar copies only year and month, so the field's calendar is left untouched.
        cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
        cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
        cal.set(Calendar.DAY_OF_MONTH, 1)
        val start = DateUtil.formatTime(cal.timeInMillis, "yyyy-MM-dd")
        val month = cal.get(Calendar.MONTH) + 1
        val dayInMonthNumber = DateUtil.getDaysInMonth(cal.get(Calendar.YEAR), month)
        // The same calendar is moved to the month's last day only after start has been formatted.
        cal.set(Calendar.DAY_OF_MONTH, dayInMonthNumber)
        val end = DateUtil.formatTime(cal.timeInMillis, "yyyy-MM-dd")
        return HabitUtils.filterHabitsInRange(
            start,
            end,
            habits
        )
    }
    /**
     * Posting defers initView to the root view's message queue, so it runs after the current
     * handler returns. rootView must already be inflated by onCreateView. The whole setup runs
     * again, including the customer info query and both setContent calls.
     */
    private fun refreshHabits() {
        rootView.post {
            initView() }
    }
    /**
     * A check-in record was added
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAddCheckInRecordEvent(event: AddCheckInRecordEvent) {
        // Every handler below does the same full refresh. ThreadMode.MAIN delivers them on the
        // main thread, where the views and Compose states are touched.
        refreshHabits()
    }

    /**
     * Archived a habit
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveArchiveHabitEvent(event: ArchiveHabitEvent) {
        refreshHabits()
    }

    /**
     * Set week start changed
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveChangeWeekStartEvent(event: ChangeWeekStartEvent) {
        // The refresh copies DateUtil.weekStart into calendar again in initView.
        refreshHabits()
    }

    /**
     * Create a new habit
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCreateHabitEvent(event: CreateHabitEvent) {
        refreshHabits()
    }

    /**
     * Habit record was undone
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDeleteCheckInRecordHabitEvent(event: DeleteCheckInRecordEvent) {
        refreshHabits()
    }

    /**
     * Deleted a habit
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDeleteHabitEvent(event: DeleteHabitEvent) {
        refreshHabits()
    }

    /**
     * A check-in record was finished
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinishedCheckInRecordEvent(event: FinishedCheckInRecordEvent) {
        refreshHabits()
    }

    /**
     * Subscription event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSubscriptionEvent(event: SubscriptionEvent) {
        // A subscription change can flip UserSession.isPremium, which decides in loadYearGraph
        // whether HabitDataLoader records are passed; the refresh reloads every graph.
        refreshHabits()
    }

    /**
     * Updated a habit
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUpdateHabitEvent(event: UpdateHabitEvent) {
        refreshHabits()
    }
    /**
     * The paywall result is not used.
     */
    private class PaywallResultCallback : PaywallResultHandler {
        override fun onActivityResult(result: PaywallResult) {
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false; the fragment adds the returned view itself.
        rootView =
            LayoutInflater.from(context).inflate(R.layout.fragment_personal_statistics_year, container, false)
        // Created here with this fragment before the view is returned and before initView runs.
        paywallLauncher = PaywallActivityLauncher(this, PaywallResultCallback())
        // Posted rather than called, so initView runs after onCreateView has returned the view.
        rootView.post {
            initView()
        }
        return rootView
    }
    @Composable
    private fun HabitYear() {
        // This shadows the field with only the current month's habits. It is recomputed on every
        // recomposition, and reading year.value below makes the composition recompose when the
        // year changes.
        // Reading time.value makes it recompose on each refresh.
        time.value
        val habits = loadHabits()
        // Empty means no habit falls in the calendar's month, even if the habits field holds
        // habits for other months.
        if (habits.isEmpty()){
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = if (TextUtils.isEmpty(year.value)) {
                        stringResource(R.string.no_habits_created_yet)
                    } else {
                        stringResource(R.string.no_habits_created_yet)
                    }
                )
            }
        }else{
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 8.dp, top = 12.dp, end = 8.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(if (TextUtils.isEmpty(year.value)) ComposeColor.White else ComposeColor.White)
                    .padding(start = 8.dp, top = 16.dp, end = 8.dp)
            ) {
                // One card per habit, in list order.
                habits.forEach { habit ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(bottom = 16.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 12.dp)
                    ) {
                        // 两个计数状态会被下面的视图回调更新
                        var checkInDays = remember { mutableStateOf(0) }
                        // These counters are remembered per habit column and handed to
                        // loadYearGraph, which writes them. The day count Text below reads
                        // checkInDays, so a write from the view recomposes that label.
                        var streakDays = remember { mutableStateOf(0) }
                        // factory builds the graph once and loads it. update runs on later
                        // recompositions and when a state read inside it, such as time or year,
                        // changes, so each refresh reloads the graph. loadYearGraph writes the
                        // counters during these callbacks.
                        AndroidView(
                            factory = { context ->
                                ContributionGraphView(context).apply {
                                    loadYearGraph(this, habit, checkInDays, streakDays)
                                }
                            },
                            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                            update = { view ->
                                loadYearGraph(view, habit, checkInDays, streakDays)
                            }
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // habit.color must be non-null and in a form Color.parseColor accepts,
                            // such as #RRGGBB, or this throws while composing.
                            // RoundedCornerShape(50) is in percent, which makes a round badge
                            // behind the icon.
                            Text(
                                text = habit.icon,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(50))
                                    .background(ComposeColor(Color.parseColor(habit.color!!)))
                                    .padding(4.dp),
                                style = TextStyle(fontSize = 12.sp)
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // weight(1f) gives the title the space left after the badge and the
                            // count, which pushes the count to the right.
                            Text(
                                habit.title,
                                modifier = Modifier.weight(1f),
                                style = TextStyle(
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.W800,
                                    textAlign = TextAlign.Start
                                )
                            )
                            // Shows the finishedDay value from the last graph load; it reads 0
                            // until loadYearGraph writes it.
                            Text(
                                stringResource(R.string.how_many_days, checkInDays.value.toString()),
                                style = TextStyle(
                                    color = ComposeColor(
                                        ContextCompat.getColor(LocalContext.current, R.color.text_333)
                                    ),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.W800
                                )
                            )
                            // Keeps the count clear of the card's right edge.
                            Spacer(modifier = Modifier.width(16.dp))
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the habit's year into the graph and copies its finished-day and punch counts into the
     * states. Premium users' graphs read the saved records, everyone else's the sample records.
     */
    private fun loadYearGraph(graph: ContributionGraphView, habit: Habit, finishedDay: MutableState<Int>, punchCount: MutableState<Int>) {
        // Read in the view's update, so that each refresh loads the graph again
        time.value
        // Premium users pass null records to loadYear. Others get HabitDataLoader records for
        // calendar's month and year, with the month still zero-based as Calendar gives it.
        val records = if (UserSession.isPremium) null else HabitDataLoader.loadRecords(habit.id, calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR))
        // year.value is the yyyy text from initView, so "2024" becomes 2024. The fourth argument
        // is true on every call here.
        graph.loadYear(UserSession.getUserId(), habit, year.value.toInt(), true, records)
        // Read after loadYear, so the counts describe the year that was just loaded. Writing them
        // recomposes the label that reads finishedDay.
        finishedDay.value = graph.finishedDay
        punchCount.value = graph.totalPunchCount
    }

    /**
     * Year switcher: previous arrow, year title, next arrow; the clicks move the year only for
     * premium users.
     */
    @Composable
    private fun YearHeader() {
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The right-arrow image is rotated 180 degrees to serve as the previous arrow. Each
            // click builds a new PreviousYearClick with this fragment and invokes it at once.
            Image(painterResource(R.mipmap.ic_arrow_right), null, Modifier.size(40.dp).padding(4.dp)
                .graphicsLayer { rotationZ = 180f }.clickable { PreviousYearClick(this@YearStatisticsFragment).invoke() })
            // Reads year.value, so the title recomposes whenever year changes.
            Text(stringResource(R.string.which_year, year.value), Modifier.weight(1f), textAlign = TextAlign.Center)
            // Like the previous arrow, each click builds a new NextYearClick with this fragment
            // and invokes it.
            Image(painterResource(R.mipmap.ic_arrow_right), null, Modifier.size(40.dp).padding(4.dp)
                .clickable { NextYearClick(this@YearStatisticsFragment).invoke() })
        }
    }
}
