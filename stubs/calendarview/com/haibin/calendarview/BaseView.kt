// Stand-in for the calendar widget library com.haibin.calendarview (not served here): the month
// and week pages of CalendarView. A page draws its days as a plain grid of seven columns: the
// selected day in a circle of the theme colour, today in that colour, scheme marks as a dot, other
// months' days in grey. A tap selects a day, a long press reports it, a sideways fling moves the
// page by a month or a week. Subclasses redraw cells through the on* hooks.
package com.haibin.calendarview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

open class BaseView(context: Context) : View(context) {
    internal lateinit var owner: CalendarView
    val delegate: CalendarViewDelegate
        get() = owner.delegate
    /** The page's days, row by row. */
    var items: MutableList<Calendar> = ArrayList()
    protected var itemWidth = 0
    protected var itemHeight = (context.resources.displayMetrics.density * 44).toInt()
    /** Distance from a cell's top to the baseline of its day number. */
    protected var textBaseLine = 0
    protected val curMonthTextPaint = textPaint(Color.BLACK)
    protected val otherMonthTextPaint = textPaint(Color.LTGRAY)
    protected val selectedTextPaint = textPaint(Color.WHITE)
    protected val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val schemePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun textPaint(color: Int) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textAlign = Paint.Align.CENTER
        textSize = context.resources.displayMetrics.scaledDensity * 14
    }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onSingleTapUp(e: MotionEvent) = dayAt(e)?.let { owner.onDayClick(it); true } ?: false
        override fun onLongPress(e: MotionEvent) {
            dayAt(e)?.let { owner.onDayLongClick(it) }
        }
        // A fling moves a whole page at once with no drag in between, whereas the library's month
        // and week pagers scroll with the finger.
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (Math.abs(velocityX) <= Math.abs(velocityY)) return false
            owner.shift(this@BaseView, if (velocityX < 0) 1 else -1)
            return true
        }
    })

    private fun dayAt(e: MotionEvent): Calendar? {
        if (itemWidth == 0) return null
        val index = (e.y.toInt() / itemHeight) * 7 + Math.min(e.x.toInt() / itemWidth, 6)
        return items.getOrNull(index)
    }

    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (items.size + 6) / 7 * itemHeight)
    }

    override fun onDraw(canvas: Canvas) {
        itemWidth = width / 7
        val metrics = curMonthTextPaint.fontMetrics
        textBaseLine = (itemHeight / 2 - (metrics.ascent + metrics.descent) / 2).toInt()
        onPreviewHook()
        items.forEachIndexed { i, calendar ->
            val x = i % 7 * itemWidth
            val y = i / 7 * itemHeight
            val isSelected = calendar == delegate.selectedCalendar
            if (isSelected) onDrawSelected(canvas, x, y)
            if (calendar.hasScheme()) onDrawScheme(canvas, calendar, x, y)
            onDrawText(canvas, calendar, x, y, calendar.hasScheme(), isSelected)
        }
    }

    /** Called before each draw, once the cell sizes are known. */
    open fun onPreviewHook() {}

    open fun onDrawSelected(canvas: Canvas, x: Int, y: Int) {
        selectedPaint.color = delegate.selectedThemeColor
        canvas.drawCircle(x + itemWidth / 2f, y + itemHeight / 2f, Math.min(itemWidth, itemHeight) * 0.4f, selectedPaint)
    }

    open fun onDrawScheme(canvas: Canvas, calendar: Calendar?, x: Int, y: Int) {
        schemePaint.color = if (calendar!!.schemeColor != 0) calendar.schemeColor else delegate.schemeColor
        canvas.drawCircle(x + itemWidth / 2f, y + itemHeight * 0.85f, itemHeight * 0.06f, schemePaint)
    }

    open fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val paint = when {
            isSelected -> selectedTextPaint
            calendar.isCurrentDay() -> textPaint(delegate.selectedThemeColor)
            calendar.isCurrentMonth -> curMonthTextPaint
            else -> otherMonthTextPaint
        }
        canvas.drawText(calendar.day.toString(), x + itemWidth / 2f, (y + textBaseLine).toFloat(), paint)
    }
}

/** The month page: the whole weeks that cover one month. */
open class BaseMonthView(context: Context) : BaseView(context)

/** Base of the app's own month pages (set through the calendar's month_view attribute). */
abstract class MonthView(context: Context) : BaseMonthView(context)

/** The week page: seven days from the week start. */
open class BaseWeekView(context: Context) : BaseView(context)
