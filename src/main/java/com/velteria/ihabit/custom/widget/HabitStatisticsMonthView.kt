/*
 * Custom day cell for the haibin CalendarView library. Each day with a scheme gets a progress
 * ring: a coloured arc starts at the top and sweeps clockwise by the day's percentage, and a
 * second, fixed-colour paint draws the rest of the circle. Selection draws nothing extra, and day
 * numbers always use the current-month text paint.
 */
package com.velteria.ihabit.custom.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class HabitStatisticsMonthView(context: Context) : MonthView(context) {

    private val arcPaint = Paint()
    private var arcRadius: Int = 0
    private val ringPaint = Paint()

    init {
        arcPaint.isAntiAlias = true
        arcPaint.style = Paint.Style.STROKE
        // The stroke is 2.2 dp, rounded to whole pixels.
        arcPaint.strokeWidth = (context.resources.displayMetrics.density * 2.2f + 0.5f).toInt().toFloat()
        // Replaced for each day by the scheme color in onDrawScheme.
        arcPaint.color = -0x440ab600
        ringPaint.isAntiAlias = true
        ringPaint.style = Paint.Style.STROKE
        ringPaint.strokeWidth = (context.resources.displayMetrics.density * 2.2f + 0.5f).toInt().toFloat()
        ringPaint.color = -0x6f303031
    }


    override fun onPreviewHook() {
        // The radius is 4/11 of the smaller cell side using integer division; for example, 110 px
        // gives 110 / 11 * 4 = 40 px.
        arcRadius = Math.min(itemWidth, itemHeight) / 11 * 4
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar?, x: Int, y: Int) {
        val cx = x + itemWidth / 2
        val cy = y + itemHeight / 2
        // scheme holds a percentage, mapped onto 360 degrees
        val sweepAngle = (calendar!!.scheme.toInt() * 3.6).toInt()
        val rectF = RectF(
            (cx - arcRadius).toFloat(),
            (cy - arcRadius).toFloat(),
            (cx + arcRadius).toFloat(),
            (cy + arcRadius).toFloat()
        )

        arcPaint.color = calendar.schemeColor
        canvas.drawArc(rectF, -90f, sweepAngle.toFloat(), false, arcPaint)

        // The remainder starts where the coloured arc ends, so the two arcs together close the
        // full circle.
        canvas.drawArc(rectF, (sweepAngle - 90).toFloat(), (360 - sweepAngle).toFloat(), false, ringPaint)

    }

    override fun onDrawSelected(canvas: Canvas, x: Int, y: Int) {

    }

    override fun onDrawText(
        canvas: Canvas, calendar: Calendar,
        x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean
    ) {
        val textY = (y + textBaseLine).toFloat()
        val cX = (x + itemWidth / 2).toFloat()

        if (hasScheme) {
            canvas.drawText(calendar.day.toString(), cX, textY, curMonthTextPaint)

        } else {
            canvas.drawText(calendar.day.toString(), cX, textY, curMonthTextPaint)

        }
    }
}
