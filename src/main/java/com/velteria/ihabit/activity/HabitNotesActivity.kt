/*
 * Lists the notes the user wrote on check-ins of one habit during the current calendar year. The
 * habit id comes from the required "habitId" extra, and a missing extra throws on the !!
 * assertion. Records for that habit and user are loaded from the database for January 1 to
 * December 31. Each record's check-in entries are flattened into PunchItems that keep the entry
 * and its record date, skipping entries without a summary. The items are sorted with
 * PunchTimeComparator and submitted to the adapter, which shows an empty layout when nothing is
 * left.
 */
package com.velteria.ihabit.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.habit.adapter.HabitNoteAdapter
import app.habit.adapter.PunchItem
import com.velteria.ihabit.R
import com.velteria.ihabit.base.BaseActivity
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.PunchTimeComparator
import common.CalendarFields
import session.UserSession

class HabitNotesActivity : BaseActivity() {
    private lateinit var mHabitId: String
    private lateinit var notesAdapter: HabitNoteAdapter
    private lateinit var rvHabitNotes: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflate view
        setContentView(R.layout.activity_habit_notes)

        val backButton = findViewById<ImageView>(R.id.iv_back)
        backButton.setOnClickListener(FinishOnClickListener(this, 0))

        // get intent
        mHabitId = intent.getStringExtra("habitId")!!
        // The habit may be null when the id is not in the session; it is passed to the adapter as
        // is.
        val habit = UserSession.getHabit(mHabitId)

        rvHabitNotes = findViewById(R.id.rv_habit_notes)
        rvHabitNotes.layoutManager = LinearLayoutManager(this)
        notesAdapter = HabitNoteAdapter()
        notesAdapter.habit = habit
        notesAdapter.isEmptyViewEnable = true
        notesAdapter.setEmptyViewLayout(this, R.layout.empty_habit_notes)

        rvHabitNotes.adapter = notesAdapter

        // 获取当前年份的区间
        val instance = DateUtil.newCalendar()
        instance.setFirstDayOfWeek(DateUtil.weekStart)

        // get current year
        instance.set(CalendarFields.getYear(instance), 11, 31)
        // Calendar months are zero-based, so month 11, day 31 is December 31 of the current year,
        // formatted as yyyy-12-31.
        val endDate = DateUtil.formatTime(instance.timeInMillis, "yyyy-MM-dd")
        // Same as set(year, 0, 1): January 1 of the same year. The query range is therefore
        // yyyy-01-01 through yyyy-12-31.
        instance[CalendarFields.getYear(instance), 0] = 1
        val startDate = DateUtil.formatTime(instance.timeInMillis, "yyyy-MM-dd")

        val db = DatabaseHelper.getDatabase()

        // 打卡记录
        val recordDao = db.checkInRecordDao()
        val userId = UserSession.getUserId()
        val records: List<CheckInRecord> =
            recordDao.queryRecordsInRange(userId, mHabitId, startDate, endDate)

        val punchList: MutableList<PunchItem> = java.util.ArrayList()
        for (record in records) {
            // Records with no entries add nothing, so they are skipped before the inner loop.
            if (record.checkInTmArray.isEmpty()) {
                continue
            }
            for (checkInEntry in record.checkInTmArray) {
                // 跳过空的备注
                if (TextUtils.isEmpty(checkInEntry.summary)) {
                    continue
                }
                val item = PunchItem()
                item.checkInEntry = checkInEntry
                // Each item keeps its record's date, because an entry on its own does not carry
                // the day it belongs to.
                item.date = record.recordDate
                punchList.add(item)
            }
        }

        // The displayed order comes from PunchTimeComparator, not from the order of the query or
        // the entries.
        punchList.sortWith(PunchTimeComparator())
        notesAdapter.submitList(punchList)

    }
}
