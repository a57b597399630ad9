// Stand-in for MPAndroidChart's data sets (see utils/Utils.kt): the entries of one series with
// their colours and how their values are shown. The label may be left out ("" then).
package com.github.mikephil.charting.data

import android.graphics.Color
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer
import com.github.mikephil.charting.utils.Utils

/** Null entries in the given list are dropped. */
abstract class DataSet<T : Entry>(values: List<T?>?, private val label: String) : IDataSet<T> {
    protected val mEntries: MutableList<T> = values.orEmpty().filterNotNull().toMutableList()
    private var mColors: List<Int> = listOf(Color.rgb(140, 234, 255))
    private var mFormatter: ValueFormatter? = null
    private var mValueTextColor = Color.BLACK
    private var mValueTextSize = Utils.convertDpToPixel(17f)
    private var mDrawValues = true

    override fun getEntryCount() = mEntries.size
    override fun getEntryForIndex(index: Int): T = mEntries[index]
    override fun getLabel() = label
    /**
     * The axis is always LEFT in this stub. MPAndroidChart's data sets also start on the left
     * axis, but setAxisDependency can move them to the right one.
     */
    override fun getAxisDependency() = YAxis.AxisDependency.LEFT
    override fun getColor() = mColors[0]
    override fun getColor(index: Int) = mColors[index % mColors.size]

    override fun setColor(color: Int) {
        mColors = listOf(color)
    }

    override fun setColors(colors: List<Int>) {
        // An empty list falls back to the default colour here. MPAndroidChart's setColors keeps
        // the list exactly as given, even when it is empty.
        mColors = if (colors.isEmpty()) listOf(Color.rgb(140, 234, 255)) else colors.toList()
    }

    override fun getValueFormatter() = mFormatter ?: ValueFormatter()

    override fun setValueFormatter(f: ValueFormatter?) {
        mFormatter = f
    }

    override fun getValueTextColor() = mValueTextColor

    override fun setValueTextColor(color: Int) {
        mValueTextColor = color
    }

    override fun getValueTextSize() = mValueTextSize

    /** Given in dp, kept in pixels. */
    override fun setValueTextSize(size: Float) {
        mValueTextSize = Utils.convertDpToPixel(size)
    }

    override fun isDrawValuesEnabled() = mDrawValues

    override fun setDrawValues(enabled: Boolean) {
        mDrawValues = enabled
    }

    override fun getXMin() = mEntries.minOfOrNull { it.x } ?: 0f
    override fun getXMax() = mEntries.maxOfOrNull { it.x } ?: 0f
    override fun getYMin() = mEntries.minOfOrNull { it.y } ?: 0f
    override fun getYMax() = mEntries.maxOfOrNull { it.y } ?: 0f
}

class BarDataSet @JvmOverloads constructor(values: List<BarEntry?>?, label: String = "") :
    DataSet<BarEntry>(values, label), IBarDataSet

class LineDataSet @JvmOverloads constructor(values: List<Entry?>?, label: String = "") :
    DataSet<Entry>(values, label), ILineDataSet {
    enum class Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private var mMode = Mode.LINEAR
    private var mLineWidth = Utils.convertDpToPixel(2.5f)
    private var mDrawCircles = true

    override fun getMode() = mMode

    fun setMode(mode: Mode) {
        mMode = mode
    }

    override fun getLineWidth() = mLineWidth

    /** Given in dp, kept in pixels. */
    fun setLineWidth(width: Float) {
        mLineWidth = Utils.convertDpToPixel(width)
    }

    override fun isDrawCirclesEnabled() = mDrawCircles

    fun setDrawCircles(enabled: Boolean) {
        mDrawCircles = enabled
    }
}

class ScatterDataSet @JvmOverloads constructor(values: List<Entry?>?, label: String = "") :
    DataSet<Entry>(values, label), IScatterDataSet {
    private var mShapeSize = 15f
    /**
     * There is no renderer by default, so ScatterChartRenderer skips the set. MPAndroidChart's
     * ScatterDataSet starts with a square shape renderer.
     */
    private var mShapeRenderer: IShapeRenderer? = null

    override fun getScatterShapeSize() = mShapeSize

    /** In pixels. */
    fun setScatterShapeSize(size: Float) {
        mShapeSize = size
    }

    override fun getShapeRenderer() = mShapeRenderer

    fun setShapeRenderer(renderer: IShapeRenderer?) {
        mShapeRenderer = renderer
    }
}

class PieDataSet @JvmOverloads constructor(values: List<PieEntry?>?, label: String = "") :
    DataSet<PieEntry>(values, label), IPieDataSet {
    private var mSliceSpace = 0f

    override fun getSliceSpace() = mSliceSpace

    /** Given in dp (at most 20), kept in pixels. */
    fun setSliceSpace(space: Float) {
        mSliceSpace = Utils.convertDpToPixel(space.coerceIn(0f, 20f))
    }
}
