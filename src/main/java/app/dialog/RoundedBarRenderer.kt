/*
 * Replaces the library's bar drawing: each entry becomes a value-space rectangle, which the data
 * set's axis transformer maps to pixels and which is filled with that entry's colour.
 */
package app.dialog

import android.graphics.Canvas
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws each bar as a rectangle with rounded corners (a quarter of the bar's thickness).
 */
open class RoundedBarRenderer(chart: BarDataProvider, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    BarChartRenderer(chart, animator, viewPortHandler) {

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        // Without bar data the width 0.85 is used, so bars span x ± 0.425.
        val half = (mChart.getBarData()?.barWidth ?: 0.85f) / 2
        val transformer = mChart.getTransformer(dataSet.getAxisDependency())
        for (i in 0 until dataSet.getEntryCount()) {
            val e = dataSet.getEntryForIndex(i)
            if (e.y == 0f) continue
            // Runs from the 0 baseline to y times the animation phase; y 8 at phase 0.5 reaches 4.
            val rect = RectF(e.x - half, e.y * mAnimator.phaseY, e.x + half, 0f)
            transformer.rectValueToPixel(rect)
            // A bar 40 px wide and 200 px tall gets 10 px corners.
            val radius = minOf(rect.width(), rect.height()) / 4
            mRenderPaint.color = dataSet.getColor(i)
            c.drawRoundRect(rect, radius, radius, mRenderPaint)
        }
    }
}
