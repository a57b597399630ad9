// Stand-in for MPAndroidChart's chart views (see utils/Utils.kt): each keeps its data, renderer,
// description, legend and selection listener, and draws plainly: axes with their labels, grid
// and limit lines, the data through its renderer, the legend as colour blocks with labels. A tap
// selects the nearest entry and tells the listener.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.DataRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

abstract class Chart<T : ChartData<*>> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    protected var mData: T? = null
    protected var mRenderer: DataRenderer? = null
    /**
     * The description is kept but never drawn; the library draws an enabled description's text in
     * the lower right corner.
     */
    private val mDescription = Description()
    private val mLegend = Legend()
    val animator = ChartAnimator()
    val viewPortHandler = ViewPortHandler()
    private var mNoDataText = "No chart data available."
    private var mNoDataTextColor = Color.rgb(247, 189, 51)
    private var mTouchEnabled = true
    private var mHighlightPerTap = true
    protected var mExtraBottomOffset = 0f
    private var mSelectionListener: OnChartValueSelectedListener? = null
    protected val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The entry selected last by a tap, or null. */
    var highlighted: Highlight? = null
        private set

    fun getDescription(): Description = mDescription
    val description: Description
        @JvmName("description") get() = mDescription

    fun getLegend(): Legend = mLegend
    val legend: Legend
        @JvmName("legend") get() = mLegend

    fun getData(): T? = mData

    /** Keeps [data] and redraws. */
    open fun setData(data: T?) {
        mData = data
        highlighted = null
        notifyDataSetChanged()
    }

    /** Redraws from the current data. */
    open fun notifyDataSetChanged() {
        invalidate()
    }

    fun setRenderer(renderer: DataRenderer) {
        mRenderer = renderer
    }

    fun setNoDataText(text: String) {
        mNoDataText = text
    }

    fun setNoDataTextColor(color: Int) {
        mNoDataTextColor = color
    }

    fun setTouchEnabled(enabled: Boolean) {
        mTouchEnabled = enabled
    }

    fun setHighlightPerTapEnabled(enabled: Boolean) {
        mHighlightPerTap = enabled
    }

    /** Given in dp. */
    fun setExtraBottomOffset(offset: Float) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset)
    }

    fun setOnChartValueSelectedListener(l: OnChartValueSelectedListener?) {
        mSelectionListener = l
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = mData
        // Empty data also shows the no-data text here; the library shows it only when the data is
        // null.
        if (data == null || data.getEntryCount() == 0) {
            mPaint.color = mNoDataTextColor
            mPaint.textSize = Utils.convertDpToPixel(12f)
            mPaint.textAlign = Paint.Align.CENTER
            canvas.drawText(mNoDataText, width / 2f, height / 2f, mPaint)
            return
        }
        drawChart(canvas)
        if (mLegend.isEnabled) drawLegend(canvas)
    }

    protected abstract fun drawChart(c: Canvas)

    /** (colour, label) pairs the legend shows. */
    protected open fun legendEntries(): List<Pair<Int, String>> =
        mData?.getDataSets().orEmpty().map { it.getColor() to it.getLabel() }

    /** Width the legend takes on the right (a vertical legend aligned right), else 0. */
    protected fun legendWidth(): Float {
        if (!mLegend.isEnabled || mLegend.orientation != Legend.LegendOrientation.VERTICAL ||
            mLegend.horizontalAlignment != Legend.LegendHorizontalAlignment.RIGHT) return 0f
        mPaint.textSize = mLegend.textSize
        val form = Utils.convertDpToPixel(mLegend.formSize)
        return (legendEntries().maxOfOrNull { mPaint.measureText(it.second) } ?: 0f) + form * 2 + mLegend.xOffset
    }

    /** Vertical legends stand on the right, centred; others in one row along the bottom. */
    private fun drawLegend(c: Canvas) {
        val entries = legendEntries()
        val form = Utils.convertDpToPixel(mLegend.formSize)
        mPaint.textSize = mLegend.textSize
        mPaint.textAlign = Paint.Align.LEFT
        val line = maxOf(form, mLegend.textSize) * 1.4f
        if (mLegend.orientation == Legend.LegendOrientation.VERTICAL) {
            var y = if (mLegend.verticalAlignment == Legend.LegendVerticalAlignment.CENTER) (height - line * entries.size) / 2f else 0f
            val x = if (mLegend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT) width - legendWidth() + mLegend.xOffset else mLegend.xOffset
            for ((color, label) in entries) {
                drawLegendEntry(c, color, label, x, y, form, line)
                y += line
            }
        } else {
            // Entries go in one row from the left, with no wrapping, whatever the alignment, and
            // each form is a square; the library places rows by alignment, can wrap them and draws
            // the chosen LegendForm.
            var x = mLegend.xOffset
            for ((color, label) in entries) {
                drawLegendEntry(c, color, label, x, height - line, form, line)
                x += form * 2 + mPaint.measureText(label)
            }
        }
    }

    private fun drawLegendEntry(c: Canvas, color: Int, label: String, x: Float, y: Float, form: Float, line: Float) {
        mPaint.color = color
        c.drawRect(x, y + (line - form) / 2, x + form, y + (line + form) / 2, mPaint)
        mPaint.color = mLegend.textColor
        c.drawText(label, x + form * 1.5f, y + line / 2 + mLegend.textSize / 3, mPaint)
    }

    /** The entry nearest to the touched pixel (within reach), with its highlight; null if none. */
    protected open fun getEntryByTouchPoint(x: Float, y: Float): Pair<Entry, Highlight>? = null

    /** A tap selects the nearest entry and calls the listener; a tap on nothing clears it. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!mTouchEnabled || mData == null) return false
        // Any lifted finger counts as a tap, and tapping the highlighted entry selects it again;
        // the library's touch listener detects real taps and clears the highlight when the same
        // entry is tapped twice.
        if (event.action == MotionEvent.ACTION_UP && mHighlightPerTap) {
            val hit = getEntryByTouchPoint(event.x, event.y)
            highlighted = hit?.second
            invalidate()
            if (hit != null) mSelectionListener?.onValueSelected(hit.first, hit.second)
            else mSelectionListener?.onNothingSelected()
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
