/*
 * Draws one habit's year as a grid of rounded squares, with one column per week and one row per
 * weekday, each shaded by how far that day's check-in got. loadYear fills cells with blank padding
 * entries followed by one YearHabitRecord per calendar day. It attaches check-in records, either
 * passed in or read from a per-year session cache backed by the database, counts completed days
 * and total punches, and requests a redraw. onMeasure sizes the grid from weekCount. onDraw picks
 * each square's colour and style from progress, the showFuture flag and the date captured at
 * construction. loadYear must run before drawing, because onDraw dereferences habit with !!.
 */
package com.velteria.ihabit.custom.widget

import common.CalendarFields
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.velteria.ihabit.db.DatabaseHelper
import com.velteria.ihabit.model.CheckInRecord
import com.velteria.ihabit.model.Habit
import com.velteria.ihabit.model.YearHabitRecord
import com.velteria.ihabit.util.DateUtil
import com.velteria.ihabit.util.HabitUtils
import session.UserSession
import java.util.Calendar
import kotlin.math.ceil

class ContributionGraphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context, attrs, defStyleAttr
) {
    private var habit: Habit? = null
    /**
     * This is the number of days in the loaded year that HabitUtils.isRecordComplete accepts; it
     * is reset on each loadYear.
     */
    var finishedDay = 0
    /**
     * This is the sum of check-in times across every record of the loaded year.
     */
    var totalPunchCount = 0
    private var cellSize = 50f
    private var cellGap = 12f
    private var cornerRadius = 3f
    /**
     * This is the number of grid columns; loadYear sets it to the cell count divided by 7, rounded
     * up.
     */
    private var weekCount = 52
    private val daysPerWeek = 7
    /**
     * Holds the padding entries followed by the day entries; for position i, i / 7 gives the
     * column and i % 7 gives the row.
     */
    private val cells = ArrayList<YearHabitRecord>()
    private val calendar: Calendar
    /**
     * Set in init from the current year, and by loadYear from the year it loads.
     */
    private var daysInYear = 365
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textDescent: Float
    private var currentYear = 1
    private var currentMonth = 1
    private var currentDay = 1
    private var year = 1
    /**
     * Holds blank leading entries; their count is the weekday index of 1 January.
     */
    private val paddingRecords = ArrayList<YearHabitRecord>()
    /**
     * When true, onMeasure fits the grid to the offered width and onDraw leaves the padding
     * squares transparent.
     */
    private var showFuture = false
    private val colorPalette = ArrayList<String>()

    fun loadYear(uid: String, item: Habit, year: Int,
                 isShowFuture: Boolean,
                 records: List<CheckInRecord>?
    ) {
        habit = item
        this.year = year
        showFuture = isShowFuture
        colorPalette.clear()
        // Builds ten shades of the habit colour; onDraw uses index 9 for missed past days and the
        // whole list for partial rates. A null habit colour throws on !!.
        colorPalette.addAll(CalendarFields.colorShades(10, item.color!!))
        finishedDay = 0
        totalPunchCount = 0

        // find out how many pad days required to be ahead of the first weekday of this year
        val weekday = DateUtil.weekStart
        // The week start is set before moving to 1 January, so padDays is counted from the
        // preferred first weekday.
        calendar.firstDayOfWeek = weekday
        calendar[Calendar.YEAR] = year
        calendar.set(CalendarFields.getYear(calendar), 0, 1)
        // The result is 366 for a leap year and 365 otherwise.
        daysInYear = calendar.getActualMaximum(Calendar.DAY_OF_YEAR)
        val padDays = DateUtil.getWeekdayIndex(calendar.timeInMillis)
        paddingRecords.clear()
        for (i in 0 until padDays) {
            paddingRecords.add(YearHabitRecord())
        }

        var recordList: List<CheckInRecord?>? = records

        if (recordList == null) {
            // The key combines year and habit id, so the database is queried once per habit and
            // year until the session cache changes.
            val cacheKey = "${year}_${item.id}"
            if (!UserSession.recordCache.containsKey(cacheKey)) {
                val rangeCalendar = DateUtil.newCalendar()
                rangeCalendar[Calendar.YEAR] = year
                rangeCalendar.set(CalendarFields.getYear(rangeCalendar), 11, 31)
                val endDate = DateUtil.formatTime(
                    rangeCalendar.timeInMillis,
                    "yyyy-MM-dd"
                )
                // The same calendar is moved back from 31 December to 1 January of that year,
                // which gives an inclusive yyyy-MM-dd range.
                rangeCalendar.set(CalendarFields.getYear(rangeCalendar), 0, 1)
                val startDate = DateUtil.formatTime(
                    rangeCalendar.timeInMillis,
                    "yyyy-MM-dd"
                )
                UserSession.recordCache[cacheKey] = DatabaseHelper.getDatabase()
                    .checkInRecordDao()
                    .queryRecordsInRange(UserSession.getUserId(), item.id, startDate,
                        endDate
                    )
            }
            // A cached null becomes an empty list.
            recordList = if (UserSession.recordCache[cacheKey] == null) ArrayList() else UserSession.recordCache[cacheKey]!!
        }
        val yearRecords = ArrayList<YearHabitRecord>()
        // The calendar advances one day per entry from 1 January, so yearRecords[i] is day-of-year
        // i + 1.
        for (i in 0 until daysInYear) {
            val yearRecord = YearHabitRecord()
            yearRecord.month =
                CalendarFields.getMonthZeroBased(calendar) + 1
            yearRecord.day = CalendarFields.getDayOfMonth(calendar)
            yearRecords.add(yearRecord)
            calendar.add(Calendar.DATE, 1)
        }
        if (recordList != null) {
            for (record in recordList) {
                // The cell index uses only the day of year, so records must already belong to this
                // year. A null record throws on !!.
                calendar.timeInMillis = DateUtil.parseDateToMillis(record!!.recordDate)
                val index = calendar[Calendar.DAY_OF_YEAR] - 1
                val yearRecord = yearRecords[index]
                // A later record with the same date replaces the earlier one in the cell, but both
                // still count towards the totals.
                yearRecord.checkInRecord = record
                if (HabitUtils.isRecordComplete(item, record)) {
                    finishedDay += 1
                }

                totalPunchCount += record.checkInTmArray.size
            }
        }
        // padding records come first so the year starts on the right weekday row
        cells.clear()
        cells.addAll(paddingRecords)
        cells.addAll(yearRecords)
        // For example, 3 padding entries plus 365 days make 368 cells, and 368 / 7 = 52.57 rounds
        // up to 53 columns.
        weekCount =
            ceil(1.0 * cells.size / daysPerWeek).toInt()
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for ((index, cell) in cells.withIndex()) {
            // pair.second is the progress rate; a rate of 1 or more counts as complete.
            val pair = HabitUtils.getProgressPair(habit!!, cell.checkInRecord)
            val isComplete = pair.second >= 1
            // Each column or row step spans one cell plus a gap on each side.
            val left = paddingLeft + (cellSize + 2 * cellGap) * (index / 7)
            val top = paddingTop + (cellSize + 2 * cellGap) * (index % 7)
            val right = left + cellSize
            val bottom = top + cellSize
            val colour: Int
            // Padding cells are transparent only in showFuture mode; otherwise they go through the
            // same checks as real days.
            if (index < paddingRecords.size && showFuture) {
                colour =
                    Color.TRANSPARENT
                fillPaint.style = Paint.Style.FILL
            } else if (!isComplete && pair.second <= 0) {
                // Every day of a later year is still to come, and every day of an earlier year is
                // past.
                if (year > currentYear || year == currentYear && cell.month > currentMonth) {
                    colour =
                        Color.parseColor(habit!!.color)
                    fillPaint.style = Paint.Style.STROKE
                    fillPaint.strokeWidth = 0.5f.dpToPx(context).toFloat()
                } else if (year == currentYear && cell.month == currentMonth) {
                    // Today gets a 1 dp outline and later days this month get 0.5 dp. Earlier days
                    // this month are filled with the faded shade.
                    if (cell.day >= currentDay) {
                        colour = Color.parseColor(habit!!.color)
                        fillPaint.style = Paint.Style.STROKE
                        fillPaint.strokeWidth = if (cell.day > currentDay) 0.5f.dpToPx(context)
                            .toFloat() else 1f.dpToPx(context).toFloat()
                    } else {
                        colour =
                            Color.parseColor(colorPalette[9])
                        fillPaint.style = Paint.Style.FILL
                    }
                } else {
                    // Any earlier month with no progress is filled with the faded shade.
                    colour =
                        Color.parseColor(colorPalette[9])
                    fillPaint.style = Paint.Style.FILL
                }
            } else if (!isComplete) {
                // Partial progress takes a palette shade chosen by rate.
                colour =
                    Color.parseColor(
                        HabitUtils.getColorForRate(colorPalette, pair.second)
                    )
                fillPaint.style = Paint.Style.FILL
            } else {
                colour = Color.parseColor(habit!!.color)
                fillPaint.style = Paint.Style.FILL
            }
            fillPaint.color = colour
            canvas.drawRoundRect(
                left,
                top,
                right,
                bottom,
                cornerRadius,
                cornerRadius,
                fillPaint
            )
            // The first day of each month is labelled with its month number, centred in the
            // square.
            if (cell.day == 1) {
                canvas.drawText(
                    cell.month.toString(),
                    left + cellSize / 2,
                    top + cellSize / 2 + textDescent,
                    textPaint
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width: Int
        var height: Int
        // Here cellSize is derived from the offered width. For example, 530 px, no padding and 53
        // weeks give 10 px per column, and subtracting 2 × 1.4 leaves 7.2 px cells. These values
        // stay set for later draws.
        if (showFuture) {
            width = MeasureSpec.getSize(widthMeasureSpec)
            cornerRadius = 2f
            cellGap = 1.4f
            cellSize =
                (1f * (width - paddingLeft - paddingRight) / weekCount - 2 * cellGap)
            height = (paddingTop + paddingBottom + (cellSize + 2 * cellGap) * daysPerWeek).toInt()
            textPaint.textSize = 8f
        } else {
            // Otherwise the view requests exactly the width its columns need and ignores the width
            // spec.
            width = (paddingLeft + paddingRight + weekCount.toFloat() * (cellSize + 2 * cellGap)).toInt()
            height = (paddingTop + paddingBottom + (cellSize + 2 * cellGap) * daysPerWeek).toInt()
        }
        setMeasuredDimension(width, height)
    }

    private fun Float.dpToPx(context: Context?): Int {
        // The value is rounded to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5
        // + 0.5, which truncates to 28.
        return (this * context!!.resources.displayMetrics.density + 0.5f).toInt()
    }

    companion object {
        fun loadCurrentYear(
            view: ContributionGraphView,
            uid: String,
            mHabitItem: Habit
        ) {
            // Loads today's year with showFuture off and null records, so the data comes from the
            // cache or the database.
            view.loadYear(
                uid, mHabitItem, DateUtil
                    .newCalendar()[Calendar.YEAR],
                false, null
            )
        }
    }

    init {
        calendar = DateUtil.newCalendar()
        daysInYear = if (DateUtil.newCalendar().getActualMaximum(Calendar.DAY_OF_YEAR) > 365) 366 else 365

        // sizes
        cellSize = 10f.dpToPx(context).toFloat()
        cellGap = 1f.dpToPx(context).toFloat()
        cornerRadius = 3f.dpToPx(context).toFloat()
        // Today's year, month and day are fixed when the view is created.
        currentYear = DateUtil.newCalendar()[Calendar.YEAR]
        currentMonth = DateUtil.newCalendar()[Calendar.MONTH] + 1
        currentDay = DateUtil.newCalendar()[Calendar.DAY_OF_MONTH]
        textPaint.color = Color.WHITE
        textPaint.textSize = 16f
        textPaint.textAlign = Paint.Align.CENTER
        // The descent is read at text size 16; the 8f size set later in onMeasure does not update
        // it.
        textDescent = textPaint.fontMetrics.descent
    }
}
