/*
 * The statistics screen's year card, which loads one habit's check-ins for the current year from
 * the database and hands them to a ContributionGraphView. The card keeps those records so that
 * other code can read them without querying again.
 */
package com.velteria.ihabit.custom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.velteria.ihabit.R
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.util.DateUtil
import java.util.Calendar

/**
 * The statistics screen's year card: this year's check-ins of one habit as a contribution graph
 * fitted to the card's width, under the year. The records it loaded stay readable for the notes.
 */
class HabitYearStatisticsWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    private val records = ArrayList<CheckInRecord>()
    private val graph: ContributionGraphView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.cw_habit_year_statistics, this, true)
        graph = findViewById(R.id.cgv_punch)
    }

    /** Loads the habit's records of the current year for [uid] and draws them. */
    fun bind(habit: Habit, uid: String) {
        // The year comes from DateUtil.newCalendar at bind time, so a card bound late in a year
        // keeps showing that year until it is bound again.
        val year = DateUtil.newCalendar().get(Calendar.YEAR)
        // Clearing first makes a repeated bind replace the records instead of adding to them.
        records.clear()
        records.addAll(DatabaseHelper.getDatabase().checkInRecordDao().queryRecordsInRange(uid, habit.id, "$year-01-01", "$year-12-31"))
        findViewById<TextView>(R.id.tv_year).text = year.toString()
        graph.loadYear(uid, habit, year, true, records)
        // The layout is requested again so the graph re-measures itself to the card's width with
        // the new data.
        graph.requestLayout()
    }

    /**
     * This returns the widget's own list and not a copy, so a later bind changes what earlier
     * callers hold.
     */
    fun getCheckInRecords(): List<CheckInRecord> = records
}
