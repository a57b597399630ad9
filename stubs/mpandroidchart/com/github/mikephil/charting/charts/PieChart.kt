// Stand-in for MPAndroidChart's PieChart (see utils/Utils.kt): one data set as slices of a circle,
// with the legend beside it.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.Utils

open class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Chart<PieData>(context, attrs) {
    private var mDrawEntryLabels = true

    init {
        mRenderer = PieChartRenderer(this, animator, viewPortHandler)
    }

    fun setDrawEntryLabels(enabled: Boolean) {
        mDrawEntryLabels = enabled
    }

    fun isDrawEntryLabelsEnabled() = mDrawEntryLabels

    /** The square the circle is drawn in: the largest that fits left of the legend. */
    fun getCircleBox(): RectF {
        val r = viewPortHandler.contentRect
        val size = minOf(r.width(), r.height())
        return RectF(r.centerX() - size / 2, r.centerY() - size / 2, r.centerX() + size / 2, r.centerY() + size / 2)
    }

    override fun legendEntries(): List<Pair<Int, String>> {
        val set = mData?.getDataSets()?.firstOrNull() ?: return emptyList()
        return (0 until set.getEntryCount()).map { set.getColor(it) to (set.getEntryForIndex(it).label ?: "") }
    }

    /**
     * Only the slices and their values are drawn, with no centre hole or centre text.
     * MPAndroidChart's PieChart, unlike this stub, draws a hole at half the radius by default.
     */
    override fun drawChart(c: Canvas) {
        val gap = Utils.convertDpToPixel(8f)
        viewPortHandler.setChartDimens(width.toFloat(), height.toFloat(), gap, gap, gap + legendWidth(), gap + mExtraBottomOffset)
        mRenderer?.drawData(c)
        mRenderer?.drawValues(c)
    }
}
