// Stand-in for MPAndroidChart's charts with axes (see utils/Utils.kt): bar, horizontal bar, line,
// scatter and combined charts. The value ranges come from the data (or the axis bounds the app
// fixes), the labels from the axes' formatters.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.renderer.ScatterChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

abstract class BarLineChartBase<T : ChartData<*>> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Chart<T>(context, attrs), BarLineScatterCandleBubbleDataProvider {
    private val mXAxis = XAxis()
    private val mAxisLeft = YAxis(YAxis.AxisDependency.LEFT)
    private val mAxisRight = YAxis(YAxis.AxisDependency.RIGHT)
    protected val mTransformer = Transformer(viewPortHandler)
    private var mScaleEnabled = true
    private var mDragEnabled = true
    private var mHighlightPerDrag = true
    private var mDrawBorders = false

    fun getXAxis(): XAxis = mXAxis
    val xAxis: XAxis
        @JvmName("xAxis") get() = mXAxis

    fun getAxisLeft(): YAxis = mAxisLeft
    val axisLeft: YAxis
        @JvmName("axisLeft") get() = mAxisLeft

    fun getAxisRight(): YAxis = mAxisRight
    val axisRight: YAxis
        @JvmName("axisRight") get() = mAxisRight

    /** The value-to-pixel mapping for the current data and size. */
    override fun getTransformer(axis: YAxis.AxisDependency): Transformer {
        // Both axis dependencies get this one transformer, scaled to the left axis's range, so
        // right-axis data follows the left scale; the library keeps a transformer and range for
        // each axis.
        mData?.let { if (width > 0) prepare(it) }
        return mTransformer
    }

    /**
     * The flags set by these four setters are only stored: this stub has no pinch zoom, dragging,
     * highlighting while dragging or border, which the library's chart provides.
     */
    fun setScaleEnabled(enabled: Boolean) {
        mScaleEnabled = enabled
    }

    fun setDragEnabled(enabled: Boolean) {
        mDragEnabled = enabled
    }

    fun setHighlightPerDragEnabled(enabled: Boolean) {
        mHighlightPerDrag = enabled
    }

    fun setDrawBorders(enabled: Boolean) {
        mDrawBorders = enabled
    }

    /** Room left of the first and right of the last x value (half a bar for bar charts). */
    protected open fun xPadding(): Float = 0f

    private fun horizontal() = mTransformer.horizontal

    /** Fixes the value ranges and the content area, and points the transformer at both. */
    private fun prepare(data: T) {
        val xMin = mXAxis.customAxisMin ?: (data.getXMin() - xPadding())
        val xMax = mXAxis.customAxisMax ?: (data.getXMax() + xPadding())
        val range = abs(data.getYMax() - data.getYMin()).let { if (it == 0f) 1f else it }
        val yMin = mAxisLeft.customAxisMin ?: (data.getYMin() - range * mAxisLeft.spaceBottom / 100)
        val yMax = mAxisLeft.customAxisMax ?: (data.getYMax() + range * mAxisLeft.spaceTop / 100)
        mTransformer.prepare(xMin, xMax, yMin, yMax)
        val gap = Utils.convertDpToPixel(6f)
        val xWidth = labelWidth(mXAxis, axisValues(mXAxis, mTransformer.xMin, mTransformer.xMax))
        val yWidth = if (mAxisLeft.isEnabled) labelWidth(mAxisLeft, axisValues(mAxisLeft, mTransformer.yMin, mTransformer.yMax)) else 0f
        val rWidth = if (mAxisRight.isEnabled) labelWidth(mAxisRight, axisValues(mAxisRight, mTransformer.yMin, mTransformer.yMax)) else 0f
        val xHeight = if (mXAxis.isEnabled) mXAxis.textSize + gap else 0f
        val yHeight = if (mAxisLeft.isEnabled) mAxisLeft.textSize + gap else 0f
        if (horizontal()) {
            // The content area keeps no room for the legend; the library adds the legend's size to
            // these offsets.
            viewPortHandler.setChartDimens(width.toFloat(), height.toFloat(), xWidth + gap * 2, yHeight + gap, gap * 3, gap + mExtraBottomOffset)
        } else {
            viewPortHandler.setChartDimens(width.toFloat(), height.toFloat(), yWidth + gap * 2, gap + mAxisLeft.textSize / 2,
                rWidth + gap * 2, xHeight + gap + mExtraBottomOffset)
        }
    }

    private fun labelWidth(axis: AxisBase, values: List<Float>): Float {
        mPaint.textSize = axis.textSize
        return values.maxOfOrNull { mPaint.measureText(axis.valueFormatter.getAxisLabel(it, axis)) } ?: 0f
    }

    /** The label positions: forced, [AxisBase.labelCount] evenly; else round steps (at least the granularity). */
    private fun axisValues(axis: AxisBase, min: Float, max: Float): List<Float> {
        val count = axis.labelCount
        if (axis.isForceLabelsEnabled) return (0 until count).map { min + (max - min) * it / (count - 1) }
        val raw = (max - min) / count
        if (raw <= 0f) return listOf(min)
        // The raw step's leading digit is rounded to the nearest whole number, so 3.4 gives 3 and
        // 7 stays 7; the library's axis renderer instead lifts a leading digit above 5 to the next
        // power of ten.
        val magnitude = 10.0.pow(floor(log10(raw.toDouble()))).toFloat()
        var step = ((raw / magnitude).roundToInt().coerceAtLeast(1)) * magnitude
        if (axis.isGranularityEnabled && step < axis.granularity) step = axis.granularity
        if (axis.valueFormatter is IndexAxisValueFormatter && step < 1f) step = 1f
        val out = ArrayList<Float>()
        var v = ceil(min / step) * step
        while (v <= max + step * 1e-3f) {
            out.add(v)
            v += step
        }
        return out
    }

    override fun drawChart(c: Canvas) {
        val data = mData ?: return
        prepare(data)
        val r = viewPortHandler.contentRect
        val line = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
        val yAxes = listOf(mAxisLeft, mAxisRight).filter { it.isEnabled }
        // The x axis: grid, line and labels (along the left of a horizontal chart).
        if (mXAxis.isEnabled) {
            mPaint.textSize = mXAxis.textSize
            mPaint.color = mXAxis.textColor
            for (v in axisValues(mXAxis, mTransformer.xMin, mTransformer.xMax)) {
                val pt = floatArrayOf(v, mTransformer.yMin)
                mTransformer.pointValuesToPixel(pt)
                val label = mXAxis.valueFormatter.getAxisLabel(v, mXAxis)
                if (horizontal()) {
                    mPaint.textAlign = Paint.Align.RIGHT
                    c.drawText(label, r.left - Utils.convertDpToPixel(6f), pt[1] + mXAxis.textSize / 3, mPaint)
                    if (mXAxis.isDrawGridLinesEnabled) drawLine(c, line, mXAxis.gridColor, 1f, mXAxis.gridDashPathEffect, r.left, pt[1], r.right, pt[1])
                } else {
                    mPaint.textAlign = Paint.Align.CENTER
                    // Every position but TOP puts the labels below the content; the library also
                    // draws BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE as named.
                    val y = if (mXAxis.position == XAxis.XAxisPosition.TOP) r.top - 4f else r.bottom + mXAxis.textSize + 4f
                    c.drawText(label, pt[0], y, mPaint)
                    if (mXAxis.isDrawGridLinesEnabled) drawLine(c, line, mXAxis.gridColor, 1f, mXAxis.gridDashPathEffect, pt[0], r.top, pt[0], r.bottom)
                }
            }
            if (mXAxis.isDrawAxisLineEnabled) {
                // Axis lines take the grid colour, and grid lines a fixed 1px width; the library
                // uses axisLineColor and gridLineWidth.
                if (horizontal()) drawLine(c, line, mXAxis.gridColor, mXAxis.axisLineWidth, mXAxis.axisLineDashPathEffect, r.left, r.top, r.left, r.bottom)
                else drawLine(c, line, mXAxis.gridColor, mXAxis.axisLineWidth, mXAxis.axisLineDashPathEffect, r.left, r.bottom, r.right, r.bottom)
            }
        }
        // The y axes: grid, line, labels (along the top of a horizontal chart), zero line.
        for (axis in yAxes) {
            mPaint.textSize = axis.textSize
            mPaint.color = axis.textColor
            val values = axisValues(axis, mTransformer.yMin, mTransformer.yMax)
            values.forEachIndexed { i, v ->
                val pt = floatArrayOf(mTransformer.xMin, v)
                mTransformer.pointValuesToPixel(pt)
                val label = axis.valueFormatter.getAxisLabel(v, axis)
                val showLabel = i < values.size - 1 || axis.isDrawTopYLabelEntryEnabled
                if (horizontal()) {
                    mPaint.textAlign = Paint.Align.CENTER
                    if (showLabel) c.drawText(label, pt[0], r.top - 4f, mPaint)
                    if (axis.isDrawGridLinesEnabled) drawLine(c, line, axis.gridColor, 1f, axis.gridDashPathEffect, pt[0], r.top, pt[0], r.bottom)
                } else {
                    val left = axis.axisDependency == YAxis.AxisDependency.LEFT
                    mPaint.textAlign = if (left) Paint.Align.RIGHT else Paint.Align.LEFT
                    val x = if (left) r.left - Utils.convertDpToPixel(6f) else r.right + Utils.convertDpToPixel(6f)
                    if (showLabel) c.drawText(label, x, pt[1] + axis.textSize / 3, mPaint)
                    if (axis.isDrawGridLinesEnabled) drawLine(c, line, axis.gridColor, 1f, axis.gridDashPathEffect, r.left, pt[1], r.right, pt[1])
                }
            }
            if (axis.isDrawAxisLineEnabled && !horizontal()) {
                val x = if (axis.axisDependency == YAxis.AxisDependency.LEFT) r.left else r.right
                drawLine(c, line, axis.gridColor, axis.axisLineWidth, axis.axisLineDashPathEffect, x, r.top, x, r.bottom)
            }
            if (axis.isDrawZeroLineEnabled && mTransformer.yMin <= 0f && mTransformer.yMax >= 0f) {
                val pt = floatArrayOf(mTransformer.xMin, 0f)
                mTransformer.pointValuesToPixel(pt)
                // This line takes the grid colour and a 1px width; the library uses the axis's
                // zeroLineColor and zeroLineWidth.
                drawLine(c, line, axis.gridColor, 1f, null, r.left, pt[1], r.right, pt[1])
            }
        }
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled) drawLimitLines(c, line)
        c.save()
        c.clipRect(r.left, r.top - 1f, r.right + 1f, r.bottom + 1f)
        mRenderer?.drawData(c)
        c.restore()
        mRenderer?.drawValues(c)
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled) drawLimitLines(c, line)
    }

    private fun drawLimitLines(c: Canvas, paint: Paint) {
        val r = viewPortHandler.contentRect
        // Only the left axis's limit lines are drawn, solid and without labels, and that axis
        // alone decides whether they go behind the data; the library draws each axis's lines with
        // their dashes and labels.
        for (limit in mAxisLeft.limitLines) {
            val pt = floatArrayOf(mTransformer.xMin, limit.limit)
            mTransformer.pointValuesToPixel(pt)
            if (horizontal()) drawLine(c, paint, limit.lineColor, limit.lineWidth, null, pt[0], r.top, pt[0], r.bottom)
            else drawLine(c, paint, limit.lineColor, limit.lineWidth, null, r.left, pt[1], r.right, pt[1])
        }
    }

    private fun drawLine(c: Canvas, p: Paint, color: Int, width: Float, effect: DashPathEffect?, x1: Float, y1: Float, x2: Float, y2: Float) {
        p.color = color
        p.strokeWidth = width
        p.pathEffect = effect
        c.drawLine(x1, y1, x2, y2, p)
    }

    /** The entry whose pixel lies nearest to (x, y), within 40dp. */
    override fun getEntryByTouchPoint(x: Float, y: Float): Pair<Entry, Highlight>? {
        val data = mData ?: return null
        prepare(data)
        var best: Pair<Entry, Highlight>? = null

        // The reach is 40dp around each entry's own point, a bar's value end; the library's
        // highlighters pick the nearest x value within 500dp, so a tap anywhere over a bar selects
        // it.
        var bestDist = Utils.convertDpToPixel(40f)
        data.getDataSets().forEachIndexed { index, set ->
            for (i in 0 until set.getEntryCount()) {
                val e = set.getEntryForIndex(i)
                val pt = floatArrayOf(e.x, e.y)
                mTransformer.pointValuesToPixel(pt)
                if (!viewPortHandler.isInBounds(pt[0], pt[1])) continue
                val d = Math.hypot((pt[0] - x).toDouble(), (pt[1] - y).toDouble()).toFloat()
                if (d <= bestDist) {
                    bestDist = d
                    best = e to Highlight(e.x, e.y, index)
                }
            }
        }
        return best
    }
}

open class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarLineChartBase<BarData>(context, attrs), BarDataProvider {
    init {
        mRenderer = BarChartRenderer(this, animator, viewPortHandler)
    }

    override fun getBarData(): BarData? = mData

    /**
     * Half a bar of room is always added here; the library adds it only after setFitBars(true).
     */
    override fun xPadding() = (mData?.barWidth ?: 0f) / 2
}

/** Bars along a vertical x axis: x runs top to bottom, values left to right. */
open class HorizontalBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarChart(context, attrs) {
    init {
        mTransformer.horizontal = true
        mRenderer = HorizontalBarChartRenderer(this, animator, viewPortHandler)
    }
}

open class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarLineChartBase<LineData>(context, attrs), LineDataProvider {
    init {
        mRenderer = LineChartRenderer(this, animator, viewPortHandler)
    }

    override fun getLineData(): LineData? = mData
}

open class ScatterChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarLineChartBase<ScatterData>(context, attrs), ScatterDataProvider {
    enum class ScatterShape { SQUARE, CIRCLE, TRIANGLE, CROSS, X, CHEVRON_UP, CHEVRON_DOWN }

    init {
        mRenderer = ScatterChartRenderer(this, animator, viewPortHandler)
    }

    override fun getScatterData(): ScatterData? = mData

    override fun xPadding() = 0.5f
}

/** Lines and bars over one x axis, drawn in the draw order. */
open class CombinedChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BarLineChartBase<CombinedData>(context, attrs), BarDataProvider, LineDataProvider {
    enum class DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private var mDrawOrder = arrayOf(DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER)

    init {
        mRenderer = CombinedChartRenderer(this, animator, viewPortHandler)
    }

    fun getDrawOrder(): Array<DrawOrder> = mDrawOrder

    fun setDrawOrder(order: Array<DrawOrder>?) {
        if (order != null && order.isNotEmpty()) mDrawOrder = order
    }

    override fun getBarData(): BarData? = mData?.barData

    override fun getLineData(): LineData? = mData?.lineData

    /** Keeps [data] and has the renderer build its part renderers again. */
    override fun setData(data: CombinedData?) {
        super.setData(data)
        (mRenderer as? CombinedChartRenderer)?.createRenderers()
    }

    override fun xPadding() = (mData?.barData?.barWidth ?: 0f) / 2
}
