// Stand-in for MPAndroidChart's data renderers (see utils/Utils.kt): each draws one kind of data
// plainly, bars as rectangles, lines as paths, points through their shape renderer, slices as
// arcs, and the values as text beside them.
package com.github.mikephil.charting.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.utils.ViewPortHandler

abstract class DataRenderer(protected val mAnimator: ChartAnimator, protected val mViewPortHandler: ViewPortHandler) {
    protected val mRenderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    protected val mValuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    abstract fun drawData(c: Canvas)

    open fun drawValues(c: Canvas) {}

    fun drawValue(c: Canvas, valueText: String, x: Float, y: Float, color: Int) {
        mValuePaint.color = color
        c.drawText(valueText, x, y, mValuePaint)
    }

    /** Each entry's formatted y beside its pixel position: above it, or right of it when horizontal. */
    protected fun drawPointValues(c: Canvas, chart: BarLineScatterCandleBubbleDataProvider, sets: List<IDataSet<out Entry>>) {
        // Values are drawn however many entries there are. MPAndroidChart's renderers skip them
        // once the data holds more entries than the chart's maximum visible count, which is 100 by
        // default.
        for (set in sets) {
            if (!set.isDrawValuesEnabled()) continue
            val t = chart.getTransformer(set.getAxisDependency())
            mValuePaint.textSize = set.getValueTextSize()
            mValuePaint.textAlign = if (t.horizontal) Paint.Align.LEFT else Paint.Align.CENTER
            for (i in 0 until set.getEntryCount()) {
                val e = set.getEntryForIndex(i)
                val pt = floatArrayOf(e.x, e.y)
                t.pointValuesToPixel(pt)
                if (!mViewPortHandler.isInBounds(pt[0], pt[1])) continue
                val text = set.getValueFormatter().getFormattedValue(e.y)
                if (t.horizontal) drawValue(c, text, pt[0] + 6f, pt[1] + set.getValueTextSize() / 3, set.getValueTextColor())
                else drawValue(c, text, pt[0], pt[1] - 6f, set.getValueTextColor())
            }
        }
    }
}

open class BarChartRenderer(protected val mChart: BarDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    DataRenderer(animator, viewPortHandler) {

    override fun drawData(c: Canvas) {
        val data = mChart.getBarData() ?: return
        data.getDataSets().forEachIndexed { i, set -> drawDataSet(c, set, i) }
    }

    /** One rectangle per entry, barWidth wide, from 0 to its value, in the set's colours. */
    protected open fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val half = (mChart.getBarData()?.barWidth ?: 0.85f) / 2
        val t = mChart.getTransformer(dataSet.getAxisDependency())
        for (i in 0 until dataSet.getEntryCount()) {
            val e = dataSet.getEntryForIndex(i)
            val rect = RectF(e.x - half, e.y * mAnimator.phaseY, e.x + half, 0f)
            t.rectValueToPixel(rect)
            mRenderPaint.color = dataSet.getColor(i)
            c.drawRect(rect, mRenderPaint)
        }
    }

    override fun drawValues(c: Canvas) {
        drawPointValues(c, mChart, mChart.getBarData()?.getDataSets().orEmpty())
    }
}

/** The same bars along a vertical x axis (the chart's transformer turns them). */
open class HorizontalBarChartRenderer(chart: BarDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    BarChartRenderer(chart, animator, viewPortHandler)

open class LineChartRenderer(protected val mChart: LineDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    DataRenderer(animator, viewPortHandler) {

    override fun drawData(c: Canvas) {
        val data = mChart.getLineData() ?: return
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
        for (set in data.getDataSets()) {
            if (set.getEntryCount() == 0) continue
            val t = mChart.getTransformer(set.getAxisDependency())
            val pts = FloatArray(set.getEntryCount() * 2)
            for (i in 0 until set.getEntryCount()) {
                pts[i * 2] = set.getEntryForIndex(i).x
                pts[i * 2 + 1] = set.getEntryForIndex(i).y * mAnimator.phaseY
            }
            t.pointValuesToPixel(pts)
            val path = Path()
            path.moveTo(pts[0], pts[1])
            var i = 2
            while (i < pts.size) {
                val px = pts[i - 2]
                val py = pts[i - 1]
                when (set.getMode()) {
                    LineDataSet.Mode.LINEAR -> path.lineTo(pts[i], pts[i + 1])
                    LineDataSet.Mode.STEPPED -> {
                        path.lineTo(pts[i], py)
                        path.lineTo(pts[i], pts[i + 1])
                    }
                    else -> {
                        val mx = (px + pts[i]) / 2
                        path.cubicTo(mx, py, mx, pts[i + 1], pts[i], pts[i + 1])
                    }
                }
                i += 2
            }
            paint.color = set.getColor()
            paint.strokeWidth = set.getLineWidth()
            c.drawPath(path, paint)
            if (set.isDrawCirclesEnabled()) {
                for (j in 0 until set.getEntryCount()) {
                    mRenderPaint.color = set.getColor(j)
                    // The dot radius here is twice the line width. In MPAndroidChart it is the
                    // set's own circle radius, separate from the line width.
                    c.drawCircle(pts[j * 2], pts[j * 2 + 1], set.getLineWidth() * 2, mRenderPaint)
                }
            }
        }
    }

    override fun drawValues(c: Canvas) {
        drawPointValues(c, mChart, mChart.getLineData()?.getDataSets().orEmpty())
    }
}

open class ScatterChartRenderer(protected val mChart: ScatterDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    DataRenderer(animator, viewPortHandler) {

    /** Each point inside the content area through its set's shape renderer (none: not drawn). */
    override fun drawData(c: Canvas) {
        val data = mChart.getScatterData() ?: return
        for (set in data.getDataSets()) {
            val shape = set.getShapeRenderer() ?: continue
            val t = mChart.getTransformer(set.getAxisDependency())
            for (i in 0 until set.getEntryCount()) {
                val e = set.getEntryForIndex(i)
                val pt = floatArrayOf(e.x, e.y * mAnimator.phaseY)
                t.pointValuesToPixel(pt)
                if (!mViewPortHandler.isInBounds(pt[0], pt[1])) continue
                mRenderPaint.color = set.getColor(i)
                shape.renderShape(c, set, mViewPortHandler, pt[0], pt[1], mRenderPaint)
            }
        }
    }

    override fun drawValues(c: Canvas) {
        drawPointValues(c, mChart, mChart.getScatterData()?.getDataSets().orEmpty())
    }
}

/** Slices clockwise from the top, each value's share of the circle, a gap of the slice space between. */
open class PieChartRenderer(protected val mChart: PieChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    DataRenderer(animator, viewPortHandler) {

    override fun drawData(c: Canvas) {
        val set = mChart.getData()?.getDataSets()?.firstOrNull() ?: return
        val circle = mChart.getCircleBox()
        val total = (0 until set.getEntryCount()).sumOf { set.getEntryForIndex(it).y.toDouble() }.toFloat()
        if (total <= 0f) return
        var angle = -90f
        val gap = Math.toDegrees((set.getSliceSpace() / (circle.width() / 2)).toDouble()).toFloat()
        for (i in 0 until set.getEntryCount()) {
            val sweep = set.getEntryForIndex(i).y / total * 360f * mAnimator.phaseY
            mRenderPaint.color = set.getColor(i)
            c.drawArc(circle, angle + gap / 2, (sweep - gap).coerceAtLeast(0.5f), true, mRenderPaint)
            angle += sweep
        }
    }

    override fun drawValues(c: Canvas) {
        val set = mChart.getData()?.getDataSets()?.firstOrNull() ?: return
        val circle = mChart.getCircleBox()
        val total = (0 until set.getEntryCount()).sumOf { set.getEntryForIndex(it).y.toDouble() }.toFloat()
        if (total <= 0f) return
        mValuePaint.textSize = set.getValueTextSize()
        mValuePaint.textAlign = Paint.Align.CENTER
        val r = circle.width() / 2 * 0.65f
        var angle = -90f
        for (i in 0 until set.getEntryCount()) {
            val e = set.getEntryForIndex(i)
            val mid = Math.toRadians((angle + e.y / total * 180f).toDouble())
            val x = circle.centerX() + r * Math.cos(mid).toFloat()
            val y = circle.centerY() + r * Math.sin(mid).toFloat()
            if (set.isDrawValuesEnabled()) drawValue(c, set.getValueFormatter().getFormattedValue(e.y), x, y, set.getValueTextColor())
            // Entry labels use the value text colour and size here. MPAndroidChart's PieChart
            // draws them with their own paint, which is white by default.
            if (mChart.isDrawEntryLabelsEnabled() && e.label != null) drawValue(c, e.label, x, y + set.getValueTextSize(), set.getValueTextColor())
            angle += e.y / total * 360f
        }
    }
}

/** Draws the parts of a combined chart's data, one renderer each, in the chart's draw order. */
open class CombinedChartRenderer(chart: CombinedChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    DataRenderer(animator, viewPortHandler) {
    protected val mChart = chart
    protected val mRenderers = ArrayList<DataRenderer>()

    /** One renderer for each part the data holds (bars, lines), in draw order. */
    open fun createRenderers() {
        mRenderers.clear()
        // Only bars and lines get a renderer. MPAndroidChart's CombinedChartRenderer also builds
        // scatter, candle and bubble renderers for those draw orders.
        for (order in mChart.getDrawOrder()) {
            when (order) {
                CombinedChart.DrawOrder.BAR -> if (mChart.getBarData() != null) mRenderers.add(BarChartRenderer(mChart, mAnimator, mViewPortHandler))
                CombinedChart.DrawOrder.LINE -> if (mChart.getLineData() != null) mRenderers.add(LineChartRenderer(mChart, mAnimator, mViewPortHandler))
                else -> {}
            }
        }
    }

    override fun drawData(c: Canvas) {
        if (mRenderers.isEmpty()) createRenderers()
        for (r in mRenderers) r.drawData(c)
    }

    override fun drawValues(c: Canvas) {
        for (r in mRenderers) r.drawValues(c)
    }
}
