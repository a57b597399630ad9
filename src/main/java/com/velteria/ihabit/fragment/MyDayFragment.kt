/*
 * Shows a calendar and, below it, every check-in entry recorded on the selected day for the
 * current user. onCreateView builds the views and the adapter, then fills the list through
 * loadRecordsForDate. That method turns each non-deleted record's check-in entries into one row
 * each and sorts the rows. The EventBus subscribers post a WeekFragmentInitRunnable through
 * scheduleReload. The lateinit view fields are all set in onCreateView, so any method that touches
 * them must not run before it.
 */
package com.velteria.ihabit.fragment

import app.habit.adapter.MyDayAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.AddCheckInRecordEvent
import com.velteria.ihabit.model.ArchiveHabitEvent
import com.velteria.ihabit.model.ChangeWeekStartEvent
import com.velteria.ihabit.model.CreateHabitEvent
import com.velteria.ihabit.model.DeleteCheckInRecordEvent
import com.velteria.ihabit.model.DeleteHabitEvent
import com.velteria.ihabit.model.FinishedCheckInRecordEvent
import com.velteria.ihabit.model.MyDayRecordContainer
import com.velteria.ihabit.model.UpdateHabitEvent
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.MyDayRecordTimeComparator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import session.UserSession

class MyDayFragment : BaseFragment() {
    /**
     * These lateinit fields are set once in onCreateView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    lateinit var calendarView: CalendarView
    lateinit var monthText: TextView
    lateinit var habitList: RecyclerView
    lateinit var myDayAdapter: MyDayAdapter
    /**
     * Posting to rootView defers the runnable until the main thread's current message finishes, so
     * it does not run inline inside an event handler.
     */
    fun scheduleReload() {
        rootView.post(WeekFragmentInitRunnable(this, 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_my_day, container, false)
        monthText = rootView.findViewById(R.id.tv_month)
        habitList = rootView.findViewById(R.id.rv_habit)
        habitList.layoutManager = LinearLayoutManager(requireContext())

        // The adapter must exist before loadRecordsForDate runs at the end of this method, because
        // that method submits to it.
        myDayAdapter = MyDayAdapter()
        myDayAdapter.addOnItemChildClickListener(R.id.ll_delete, DeleteRecordClickListener(this, 1))
        myDayAdapter.addOnItemChildClickListener(R.id.ll_record, RecordItemClickListener(this, 1))
        // With the state view enabled, the empty_check_in_record layout is shown when the
        // submitted list is empty.
        myDayAdapter.isStateViewEnable = true
        myDayAdapter.setStateViewLayout(requireContext(), R.layout.empty_check_in_record)
        habitList.adapter = myDayAdapter
        calendarView = rootView.findViewById(R.id.cv_calendar)
        // Any week start other than Sunday falls back to Monday-first, both here and in the
        // week-start event handler.
        if(DateUtil.weekStart == java.util.Calendar.SUNDAY){
            calendarView.setWeekStartWithSun()

        }else{
            calendarView.setWeekStartWithMon()
        }
        calendarView.setThemeColor(ContextCompat.getColor(requireContext(),R.color.colorPrimary), ContextCompat.getColor(requireContext(),R.color.colorPrimary))
        calendarView.setOnCalendarSelectListener(MyDayCalendarSelectListener(this))
        val months=DateUtil.getMonthNames(requireContext())
        // The calendar library counts months from 1 while the month-name array is zero-based, so
        // month 3 reads months[2].
        monthText.text=months[calendarView.selectedCalendar.month-1]
       loadRecordsForDate(calendarView.selectedCalendar)
        return rootView
    }




    /**
     * Converts the library date to a java.util.Calendar and formats it as yyyy-MM-dd for the DAO
     * query. It submits an empty list early when the user has no habits or no records for that
     * day.
     */
    fun loadRecordsForDate(date: Calendar) {
        val appCalendar = DateUtil.newCalendar()
        // java.util.Calendar months are zero-based, so library month 3 becomes index 2; this sets
        // year, month and day of month and leaves the other fields from newCalendar.
        appCalendar[date.year, date.month - 1] = date.day
        val punchDateString = DateUtil.formatTime(appCalendar.timeInMillis, "yyyy-MM-dd")
        val userId = UserSession.getUserId()
        val habits = UserSession.getHabits()
        // With no habits there is nothing to show, so the database is not queried.
        if (habits.isEmpty()) {
            this.myDayAdapter.submitList(ArrayList())
            return
        }
        val records = DatabaseHelper.getDatabase().checkInRecordDao()
            .getRecordsByDate(userId, punchDateString)
        // The DAO result may be null as well as empty, and both cases clear the list.
        if (records.isNullOrEmpty()) {
            this.myDayAdapter.submitList(ArrayList())
            return
        }
        val filteredItems = mutableListOf<MyDayRecordContainer>()
        for(record in records){
            // Records with no check-in entries, or with deleted equal to 1, add no rows.
            if (!record.checkInTmArray.isEmpty() && record.deleted != 1) {
                // Each entry becomes its own row, so a record with three check-ins yields three
                // containers that share the same record.
                for (checkInEntry in record.checkInTmArray) {
                    val container = MyDayRecordContainer()
                    // The habit is fetched again for every entry; if it is missing for this user,
                    // the entry is dropped instead of being shown without a habit.
                    val currentHabit = DatabaseHelper.getDatabase().habitDao().getHabit(record.habitId,
                        UserSession.getUserId()
                    )
                    if(currentHabit == null){
                        continue
                    }
                    container.habit = currentHabit

                    container.checkInEntry = checkInEntry
                    // Each row keeps both the entry and the record whose checkInTmArray holds it,
                    // so an edited entry can be persisted by saving that record.
                    container.checkInRecord = record
                    filteredItems.add(container)
                }
            }
        }
        // Rows are ordered with MyDayRecordTimeComparator before submission, so adapter positions
        // follow that order.
        filteredItems.sortWith(MyDayRecordTimeComparator())
        this.myDayAdapter.submitList(filteredItems)
    }

    /**
     * Every subscriber runs on the main thread; all of them except the week-start handler only
     * call scheduleReload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAddCheckInRecordEvent(addCheckInRecordEvent: AddCheckInRecordEvent) {
        scheduleReload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveArchiveHabitEvent(archiveHabitEvent: ArchiveHabitEvent) {
        scheduleReload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveChangeWeekStartEvent(changeWeekStartEvent: ChangeWeekStartEvent) {
        // The calendar's week layout is changed before the reload is queued.
        if( DateUtil.weekStart== java.util.Calendar.SUNDAY)
        {
            calendarView.setWeekStartWithSun()
        }else{
            calendarView.setWeekStartWithMon()
        }
        scheduleReload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCreateHabitEvent(createHabitEvent: CreateHabitEvent) {
        scheduleReload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDeleteCheckInRecordHabitEvent(deleteCheckInRecordEvent: DeleteCheckInRecordEvent) {
        scheduleReload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveDeleteHabitEvent(deleteHabitEvent: DeleteHabitEvent) {
        scheduleReload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveFinishedCheckInRecordEvent(finishedCheckInRecordEvent: FinishedCheckInRecordEvent) {
        scheduleReload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveUpdateHabitEvent(updateHabitEvent: UpdateHabitEvent) {
        scheduleReload()
    }
}
