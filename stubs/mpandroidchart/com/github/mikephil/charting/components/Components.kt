// Stand-in for MPAndroidChart's chart components (see utils/Utils.kt): description, legend, axes
// and limit lines. They keep what the app sets; the charts read it when they draw.
package com.github.mikephil.charting.components

import android.graphics.Color
import android.graphics.DashPathEffect
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.Utils

abstract class ComponentBase {
    var isEnabled = true

    /** Set in dp, kept in pixels. */
    var xOffset = Utils.convertDpToPixel(5f)
        set(dp) {
            field = Utils.convertDpToPixel(dp)
        }

    /** Set in dp, kept in pixels. */
    var textSize = Utils.convertDpToPixel(10f)
        set(dp) {
            // The size is converted from dp without any limit. MPAndroidChart's ComponentBase
            // first keeps the text size within 6..24 dp.
            field = Utils.convertDpToPixel(dp)
        }

    var textColor = Color.BLACK
}

class Description : ComponentBase()

class Legend : ComponentBase() {
    enum class LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    enum class LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    enum class LegendOrientation { HORIZONTAL, VERTICAL }

    var verticalAlignment = LegendVerticalAlignment.BOTTOM
    var horizontalAlignment = LegendHorizontalAlignment.LEFT
    var orientation = LegendOrientation.HORIZONTAL

    /** The colour block's size, in dp. */
    var formSize = 8f
}

/** A horizontal line at [limit] on a y axis. */
class LimitLine(val limit: Float) {
    var lineColor = Color.rgb(237, 91, 91)

    /** Set in dp, kept in pixels. */
    var lineWidth = Utils.convertDpToPixel(1f)
        set(dp) {
            // The width is converted from dp without any limit. MPAndroidChart's LimitLine first
            // keeps the width within 0.2..12 dp.
            field = Utils.convertDpToPixel(dp)
        }
}

abstract class AxisBase : ComponentBase() {
    var valueFormatter: ValueFormatter = ValueFormatter()
    var gridColor = Color.GRAY

    /** Set in dp, kept in pixels. */
    var axisLineWidth = Utils.convertDpToPixel(1f)
        set(dp) {
            field = Utils.convertDpToPixel(dp)
        }

    var granularity = 1f
        set(value) {
            field = value
            isGranularityEnabled = true
        }
    var isGranularityEnabled = false

    var labelCount = 6
        private set
    var isForceLabelsEnabled = false
        private set
    var isDrawGridLinesEnabled = true
        private set
    var isDrawAxisLineEnabled = true
        private set
    var isDrawLimitLinesBehindDataEnabled = false
        private set
    var axisLineDashPathEffect: DashPathEffect? = null
        private set
    var gridDashPathEffect: DashPathEffect? = null
        private set
    val limitLines = ArrayList<LimitLine>()

    /** Null until the app fixes the bound; the chart then computes it from the data. */
    var customAxisMin: Float? = null
        private set
    var customAxisMax: Float? = null
        private set

    fun setAxisMinimum(min: Float) {
        customAxisMin = min
    }

    fun setAxisMaximum(max: Float) {
        customAxisMax = max
    }


    /** [count] kept within 2..25; with [force] exactly that many labels, evenly spread. */
    fun setLabelCount(count: Int, force: Boolean) {
        labelCount = count.coerceIn(2, 25)
        isForceLabelsEnabled = force
    }

    fun setDrawGridLines(enabled: Boolean) {
        isDrawGridLinesEnabled = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        isDrawAxisLineEnabled = enabled
    }

    fun setAxisLineDashedLine(effect: DashPathEffect?) {
        axisLineDashPathEffect = effect
    }

    fun setGridDashedLine(effect: DashPathEffect?) {
        gridDashPathEffect = effect
    }

    fun removeAllLimitLines() {
        limitLines.clear()
    }

    fun setDrawLimitLinesBehindData(enabled: Boolean) {
        isDrawLimitLinesBehindDataEnabled = enabled
    }
}

class XAxis : AxisBase() {
    enum class XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = XAxisPosition.TOP
}

class YAxis(val axisDependency: AxisDependency) : AxisBase() {
    enum class AxisDependency { LEFT, RIGHT }

    var isDrawZeroLineEnabled = false
        private set
    var isDrawTopYLabelEntryEnabled = true
        private set

    /** Room above the highest value, in percent of the value range. */
    var spaceTop = 10f

    /** Room below the lowest value, in percent of the value range. */
    var spaceBottom = 10f

    fun setDrawZeroLine(enabled: Boolean) {
        isDrawZeroLineEnabled = enabled
    }

    fun setDrawTopYLabelEntry(enabled: Boolean) {
        isDrawTopYLabelEntryEnabled = enabled
    }
}
