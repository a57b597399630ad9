/*
 * Shows the habits due on the date picked in a calendar, each paired with its check-in record for
 * that date. onCreateView finds the views, attaches the row and calendar listeners, loads the list
 * for the selected date, applies the display mode, queues a widget sync, and sends an action log
 * and a pro-status request in the background. loadHabitsForDate is the path nearly everything ends
 * in: it filters the session's habits by start date, end date and frequency, attaches saved or new
 * records, sorts the rows and hands them to the adapter. onResume moves the calendar's today
 * marker when the day has changed, and the EventBus handlers reload the list after habits or
 * settings change.
 */
package com.velteria.ihabit.fragment

import app.habit.adapter.CheckInRecordAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import api.habit.ProConfigResultType
import api.habit.UserApiClient
import com.velteria.ihabit.model.HttpResult
import com.velteria.ihabit.model.ProConfig
import base.BaseFragment
import com.airbnb.lottie.LottieAnimationView
import com.haibin.calendarview.BaseMonthView
import com.haibin.calendarview.BaseWeekView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarUtil
import com.haibin.calendarview.CalendarView
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.velteria.ihabit.R
import com.velteria.ihabit.activity.HabitItemClickListener
import com.velteria.ihabit.activity.HabitStatisticsActivity
import com.velteria.ihabit.activity.PaywallResultListener
import app.dialog.DialogUtil
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.glance.WidgetSyncWorker
import com.velteria.ihabit.model.ArchiveHabitEvent
import com.velteria.ihabit.model.ChangeWeekStartEvent
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.CheckInRecordContainer
import com.velteria.ihabit.model.CreateHabitEvent
import com.velteria.ihabit.model.DeleteCheckInRecordEvent
import com.velteria.ihabit.model.DeleteHabitEvent
import com.velteria.ihabit.model.FinishedCheckInRecordEvent
import com.velteria.ihabit.model.ShowModeEvent
import com.velteria.ihabit.model.SortHabitEvent
import com.velteria.ihabit.model.UpdateHabitEvent
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitSortUtil
import com.velteria.ihabit.util.HabitUtils
import com.velteria.ihabit.activity.ErrorIgnoringConsumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import session.UserSession
import app.throttle.ClickListenerUtils.setThrottledItemChildClickListener
import java.util.Date

/**
 * The lateinit view fields are assigned in onCreateView, so any method here that reads them throws
 * if it runs before onCreateView.
 */
class HomeFragment : BaseFragment() {
    lateinit var rootView: View
    lateinit var createHabitLayout: LinearLayout
    lateinit var calendarView: CalendarView
    lateinit var monthText: TextView
    lateinit var calendarContainer: CalendarLayout
    lateinit var celebrateAnimation: LottieAnimationView
    lateinit var habitRecycler: RecyclerView
    /**
     * Nullable, but set in onCreateView before any load; later code relies on that with `!!`.
     */
    var habitAdapter: CheckInRecordAdapter? = null

    lateinit var paywallLauncher: PaywallActivityLauncher
    /**
     * Returns the same launcher object; it exists only after onCreateView has run.
     */
    val paywallActivityLauncher get() = paywallLauncher

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The view is inflated against the container without attaching it; the fragment machinery
        // adds the returned root itself.
        rootView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_home, container, false)
        calendarView = rootView.findViewById(R.id.cv_calendar)

        val calculator = PaywallResultListener()

        // The launcher is bound to this fragment and to the result listener created just above.
        paywallLauncher = PaywallActivityLauncher(this, calculator)

        celebrateAnimation = rootView.findViewById(R.id.lav_celebrate)
        // The listener is added once per view creation, so its callbacks run on every later play
        // of the celebration animation.
        celebrateAnimation.addAnimatorListener(FinishedAnimatorListener())

        rootView.findViewById<TextView>(R.id.tv_add_habit)
                .setOnClickListener(FragmentClickListener(this, 0))

        rootView.findViewById<ImageView>(R.id.iv_title_add_habit)
                .setOnClickListener(ClickListener(this, 1))

        monthText = rootView.findViewById(R.id.tv_month)
        calendarContainer = rootView.findViewById(R.id.cl_calendar_container)
        createHabitLayout = rootView.findViewById(R.id.ll_create_habit)
        habitRecycler = rootView.findViewById(R.id.rv_habit)
        habitRecycler.layoutManager = LinearLayoutManager(requireContext())

        // The adapter gets the calendar view, one child-click listener per row view id and a
        // long-click listener on the check-in button; most listeners receive this fragment so they
        // can call back into it.
        habitAdapter =
                CheckInRecordAdapter().apply {
                    calendarView = this@HomeFragment.calendarView

                    setThrottledItemChildClickListener(
                            R.id.iv_habit_finished,
                            RecordItemClickListener(this@HomeFragment, 0)
                    )
                    setThrottledItemChildClickListener(
                            R.id.sl_container,
                            HabitItemClickListener(1, this@HomeFragment)
                    )
                    setThrottledItemChildClickListener(
                            R.id.v_bg,
                            HabitStatisticsItemListener(this@HomeFragment)
                    )
                    setThrottledItemChildClickListener(
                            R.id.v_progress,
                            DeleteRecordClickListener(this@HomeFragment, 0)
                    )
                    addOnItemChildLongClickListener(
                            R.id.iv_habit_finished,
                            CheckInDialogClickListener(this@HomeFragment)
                    )
                }
        habitRecycler.adapter = habitAdapter

        // Any week-start value other than Sunday gives a Monday start;
        // onReceiveChangeWeekStartEvent repeats this same choice.
        if (DateUtil.weekStart == java.util.Calendar.SUNDAY) {
            calendarView.setWeekStartWithSun()
        } else {
            calendarView.setWeekStartWithMon()
        }
        // The same primary colour is passed for both theme colour arguments.
        calendarView.setThemeColor(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        )

        calendarView.setOnCalendarSelectListener(
                object : CalendarView.OnCalendarSelectListener {
                    override fun onCalendarOutOfRange(calendar: Calendar?) {
                    }

                    // Only user clicks reload here; selection changes made in code, such as
                    // scrollToCurrent, do not, so those callers reload the list and month label
                    // themselves.
                    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                        if (isClick) {
                            loadHabitsForDate(calendar)
                            // calendar.month is 1-based, so month 3 reads index 2 of the
                            // month-name list.
                            monthText.text = DateUtil.getMonthNames(requireContext())[calendar.month - 1]
                        }
                    }
                }
        )

        val config = UserSession.getAppConfig()
        val userId = UserSession.getUserId()
        // The user id is set on the adapter before the first load fills it.
        habitAdapter!!.userId = userId
        loadHabitsForDate(calendarView.selectedCalendar)
        monthText.text = DateUtil.getMonthNames(requireContext())[calendarView.selectedCalendar.month - 1]

        // Runs after the adapter exists, so the adapter's viewMode and redraw below are not
        // skipped by the null check.
        applyShowMode(config.showMode)

        // One widget sync is queued each time the view is created.
        val workRequest = OneTimeWorkRequestBuilder<WidgetSyncWorker>().build()
        WorkManager.getInstance(requireContext()).enqueue(workRequest)

        // Exceptions thrown while the two requests are being built are only printed; errors raised
        // later inside the streams go to ErrorIgnoringConsumer.
        try {
            val titles: MutableList<String> = ArrayList()
            // The titles come from whatever the adapter holds at this point, and `toString()`
            // sends them in list form such as "[Read, Run]", or "[]" when there are none.
            if (habitAdapter != null && habitAdapter!!.items.isNotEmpty()) {
                for (item in habitAdapter!!.items) {
                    titles.add(item.habit!!.title)
                }
            }
            UserApiClient.buildActionLog(UserSession.getUserId(), titles.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, ErrorIgnoringConsumer)
            val userId = UserSession.getUserId()
            val request: MutableMap<String?, Any?> = HashMap()
            // The pro-status request body has a single entry, keyed "loginId".
            request["loginId"] = userId
            // The pro-status reply is passed to ProConfigConsumer along with the config read
            // above. Errors go to ErrorIgnoringConsumer.
            UserApiClient.instance.checkPro(request)!!
                    .map { UserApiClient.gson.fromJson<HttpResult<ProConfig>>(it?.body()?.string(), ProConfigResultType().type) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ProConfigConsumer(config), ErrorIgnoringConsumer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()

        // If the calendar already shows today's day of the month, nothing is refreshed on resume.
        val realDay = DateUtil.newCalendar().get(java.util.Calendar.DAY_OF_MONTH)
        if (calendarView.curDay == realDay) {
            return
        }

        // The today marker is moved only when the calendar's delegate and both pagers exist.
        val delegate = calendarView.delegate
        if (delegate != null &&
                        calendarView.monthPager != null &&
                        calendarView.weekPager != null &&
                        calendarView.curDay != java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)
        ) {
            // The delegate's current date is overwritten with the device's date; each field comes
            // from formatting now with one pattern, so "MM" yields a month number from 1 to 12.
            Date().also { date ->
                delegate.currentDate.year = CalendarUtil.getDate("yyyy", date)
                delegate.currentDate.month = CalendarUtil.getDate("MM", date)
                delegate.currentDate.day = CalendarUtil.getDate("dd", date)
            }

            val monthPager = calendarView.monthPager
            // Each month page is assumed to be a BaseMonthView. Where a page contains the new
            // current date, every item's today flag is cleared and set again on the matching item;
            // every page with items is redrawn.
            for (i in 0 until monthPager.childCount) {
                val monthView = monthPager.getChildAt(i) as BaseMonthView
                if (monthView.items != null) {
                    // 添加当前日期的标记
                    if (monthView.items.contains(monthView.delegate.currentDate)) {
                        // 先全部设置为非标记
                        monthView.items.forEach { calendar ->
                            calendar.setCurrentDay(false)
                        }
                        // 再找到真实日期的位置，设置标记
                        val index = monthView.items.indexOf(monthView.delegate.currentDate)
                        // The index cannot be -1, because the contains check above has already
                        // found the date.
                        monthView.items[index].setCurrentDay(true)
                    }
                    monthView.invalidate()
                }
            }

            // Repeats the month-page marking for the week pages, with the same cast assumption and
            // the same clear-then-set order.
            val weekPager = calendarView.weekPager
            for (i in 0 until weekPager.childCount) {
                val weekView = weekPager.getChildAt(i) as BaseWeekView
                if (weekView.items != null) {
                    // 添加当前日期的标记
                    if (weekView.items.contains(weekView.delegate.currentDate)) {
                        // 先全部设置为非标记
                        weekView.items.forEach { calendar ->
                            calendar.setCurrentDay(false)
                        }
                        // 再找到真实日期的位置，设置标记
                        val index = weekView.items.indexOf(weekView.delegate.currentDate)
                        weekView.items[index].setCurrentDay(true)
                    }
                    weekView.invalidate()
                }
            }
        }

        // Moves the calendar to today. The select listener ignores changes not made by a click, so
        // the list and month label are refreshed here.
        calendarView.scrollToCurrent()
        loadHabitsForDate(calendarView.selectedCalendar)
        monthText.text = DateUtil.getMonthNames(requireContext())[calendarView.selectedCalendar.month - 1]
    }

    /**
     * Builds the rows for one date. It reads the session's habits and the database records stored
     * under this user and date string, then keeps only the habits due that day.
     */
    fun loadHabitsForDate(calendar: Calendar) {
        // The same "yyyy-MM-dd" string is used for the database query and for new records'
        // recordDate, so the two must keep matching formats.
        val selectedDate = DateUtil.formatTime(calendar.timeInMillis, "yyyy-MM-dd")
        val userId = UserSession.getUserId()
        val habitList = UserSession.getHabits()

        // With no habits at all, the create prompt is shown, the rows are cleared and the method
        // returns.
        if (habitList.isEmpty()) {
            createHabitLayout.visibility = View.VISIBLE
            // Submitting an empty list removes rows left over from an earlier date.
            habitAdapter!!.submitList(ArrayList())
            return
        }

        createHabitLayout.visibility = View.GONE

        val recordList =
                DatabaseHelper.getDatabase().checkInRecordDao().getRecordsByDate(userId, selectedDate)

        val filteredHabits =
                ArrayList<CheckInRecordContainer>()
        // The weekday index is worked out once for the date and reused for every habit.
        val weekdayIndex = DateUtil.getWeekdayIndex(DateUtil.parseDateToMillis(selectedDate))

        for (habit in habitList) {
            // 1. 检查开始时间
            val startDate = DateUtil.formatTime(habit.beginTime, "yyyy-MM-dd")
            // Both dates are cut to day precision by formatting and parsing them again, then the
            // gap is divided by 86,400,000 ms. A selected day one day before the start gives -1
            // and the habit is skipped; the start day itself gives 0 and is kept.
            val daysBeforeStart = (DateUtil.parseDateToMillis(
                DateUtil.formatTime(DateUtil.parseDateToMillis(selectedDate), "yyyy-MM-dd")
            ) - DateUtil.parseDateToMillis(startDate)) / (24 * 60 * 60 * 1000)
            if (daysBeforeStart < 0) {
                continue
            }

            // 2. 检查结束时间
            if (HabitUtils.isPastEndDate(habit, selectedDate)) {
                continue
            }

            // 3. 检查频率
            val frequencyDays = HabitUtils.parseFrequencyDays(habit)
            // With frequency type 0, frequencyDays holds weekday entries and the habit is shown
            // only if it contains the entry from DateUtil.getWeekOrder() for this weekday.
            if (habit.frequency!!.type == 0) {
                if (!frequencyDays.contains(DateUtil.getWeekOrder()[weekdayIndex])) {
                    continue
                }
            } else {
                // With any other type, the first entry is a count target. With a target of 3 and
                // three checked dates that do not include this date, the habit is hidden; if one
                // of them is this date, it stays.
                val weekTarget = frequencyDays[0]
                val checkedDates = HabitUtils.getCheckedDates(habit, selectedDate)
                if (checkedDates.size >= weekTarget && !checkedDates.contains(selectedDate)) {
                    continue
                }
            }

            // 只有通过所有检查，才将习惯添加到待显示列表中
            val container = CheckInRecordContainer()
            container.habit = habit
            val habitId = habit.id
            // A null record list is treated like an empty one. The first record whose habitId
            // matches is used.
            val checkInRecord = recordList?.firstOrNull { habitId == it.habitId }
            if (checkInRecord == null) {
                // With no saved record, a new record carrying the habit id, user and date is
                // attached, so every row has one; nothing here writes it to the database.
                container.checkInRecord = (
                        CheckInRecord().apply {
                            this.habitId = habit.id
                            uid = userId
                            recordDate = selectedDate
                        }
                )
            } else {
                container.checkInRecord = checkInRecord
            }
            filteredHabits.add(container)
        }

        // The filtered list is sorted by completion and saved order before it is handed to the
        // adapter.
        HabitSortUtil.sortBySavedOrder(requireContext(), filteredHabits)
        habitAdapter!!.submitList(filteredHabits)
    }

    /**
     * Only the three listed strings change the calendar's visibility: the first shows the month
     * label and calendar, the other two hide them. Any other value leaves them as they are, but it
     * still reaches the adapter.
     */
    fun applyShowMode(showMode: String) {
        when (showMode) {
            "日视图" -> {
                monthText.visibility = View.VISIBLE
                calendarContainer.visibility = View.VISIBLE
            }
            "周视图","年视图" -> {
                monthText.visibility = View.GONE
                calendarContainer.visibility = View.GONE
            }
        }
        habitAdapter?.apply {
            viewMode = showMode
            // A full redraw is needed because changing viewMode leaves the list contents
            // unchanged, so no per-item change would be detected.
            notifyDataSetChanged()
        }
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, so the handlers can touch views.
     * Most of them just rebuild the rows for the date currently selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveArchiveHabitEvent(event: ArchiveHabitEvent) {
        loadHabitsForDate(calendarView.selectedCalendar)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveChangeWeekStartEvent(event: ChangeWeekStartEvent) {
        // Applies the new week start with the same rule as onCreateView, then reloads the list for
        // the selected date.
        if (DateUtil.weekStart == java.util.Calendar.SUNDAY) {
            calendarView.setWeekStartWithSun()
        } else {
            calendarView.setWeekStartWithMon()
        }
        loadHabitsForDate(calendarView.selectedCalendar)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCreateHabitEvent(event: CreateHabitEvent) {
        loadHabitsForDate(calendarView.selectedCalendar)
        // Among the event handlers, only habit creation also queues a widget sync.
        val workRequest = OneTimeWorkRequestBuilder<WidgetSyncWorker>().build()
        WorkManager.getInstance(requireContext()).enqueue(workRequest)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDeleteCheckInRecordEvent(event: DeleteCheckInRecordEvent) {
        loadHabitsForDate(calendarView.selectedCalendar)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDeleteHabitEvent(event: DeleteHabitEvent) {
        loadHabitsForDate(calendarView.selectedCalendar)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinishedCheckInRecordEvent(event: FinishedCheckInRecordEvent) {
        loadHabitsForDate(calendarView.selectedCalendar)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveShowModeEvent(event: ShowModeEvent) {
        // The calendar moves to today first, so the mode change and the reload both apply to
        // today's selection.
        calendarView.scrollToCurrent()
        applyShowMode(event.showMode)
        loadHabitsForDate(calendarView.selectedCalendar)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveSortHabitEvent(event: SortHabitEvent) {
        loadHabitsForDate(calendarView.selectedCalendar)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUpdateHabitEvent(event: UpdateHabitEvent) {
        loadHabitsForDate(calendarView.selectedCalendar)
    }

    /**
     * The position indexes the adapter's current items, and the habit's id travels to the
     * statistics screen as the "habitId" extra.
     */
    fun openHabitStatistics(position: Int) {
        val data = habitAdapter!!.items
        val container = data[position]
        val habit = container.habit
        val habitId = habit!!.id
        val intent = Intent(requireContext(), HabitStatisticsActivity::class.java).apply {
            putExtra("habitId", habitId)
        }
        startActivity(intent)
    }

    /** Reloads the list and the month label for a date chosen on the calendar. */
    fun afterCalendarSelected(calendar: Calendar) {
        loadHabitsForDate(calendar)
        monthText.text = DateUtil.getMonthNames(requireContext())[calendar.month - 1]
    }

    fun showReviewOrSubscription() {
        // Posting to the recycler defers the runnable to a later pass of the main thread's message
        // loop instead of running it now.
        habitRecycler.post(ReviewOrSubscriptionRunnable(this, 0))
    }

    fun onEvent(event: CelebrateWinEvent) {
        // Posted like the review request, so the celebration starts after the current main-thread
        // work finishes.
        habitRecycler.post(CelebrateRunnable(this, 0))
    }

    /** The note goes to the record's latest check-in; confirming it asks for the review. */
    fun onEvent(event: ShowFeedbackNoteRequestEvent) {
        DialogUtil.showCheckInSummary(requireContext(), "", CheckInCompleteListener.SummaryEditListener(this, event.record))
    }

    fun onEvent(event: RequestReviewEvent) {
        // Handled through the same deferred path as showReviewOrSubscription.
        showReviewOrSubscription()
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
