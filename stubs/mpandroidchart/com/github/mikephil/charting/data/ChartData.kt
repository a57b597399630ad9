// Stand-in for MPAndroidChart's chart data (see utils/Utils.kt): the data sets one chart draws,
// and their bounds.
package com.github.mikephil.charting.data

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet

/** Null data sets are dropped. */
open class ChartData<T : IDataSet<out Entry>>(sets: List<T?>) {
    private val mDataSets: MutableList<T> = sets.filterNotNull().toMutableList()

    open fun getDataSets(): List<T> = mDataSets

    fun getDataSetCount() = getDataSets().size

    fun getDataSetByIndex(index: Int): T = getDataSets()[index]

    fun addDataSet(set: T?) {
        if (set != null) mDataSets.add(set)
    }

    fun setDrawValues(enabled: Boolean) {
        for (set in getDataSets()) set.setDrawValues(enabled)
    }

    /** Bounds over all data sets that hold entries (0 when none does). */
    open fun getXMin() = bound { it.getXMin() }.minOrNull() ?: 0f
    open fun getXMax() = bound { it.getXMax() }.maxOrNull() ?: 0f
    open fun getYMin() = bound { it.getYMin() }.minOrNull() ?: 0f
    open fun getYMax() = bound { it.getYMax() }.maxOrNull() ?: 0f

    fun getEntryCount() = getDataSets().sumOf { it.getEntryCount() }

    private fun bound(f: (T) -> Float) = getDataSets().filter { it.getEntryCount() > 0 }.map(f)
}

class LineData(vararg sets: ILineDataSet?) : ChartData<ILineDataSet>(sets.toList())

class BarData(vararg sets: IBarDataSet?) : ChartData<IBarDataSet>(sets.toList()) {
    /** Bar width in x units. */
    var barWidth = 0.85f
}

class ScatterData(sets: List<IScatterDataSet?>) : ChartData<IScatterDataSet>(sets)

class PieData(set: IPieDataSet?) : ChartData<IPieDataSet>(listOf(set))

/** The line and bar data of a combined chart, drawn over one x axis. */
class CombinedData : ChartData<IDataSet<out Entry>>(emptyList()) {
    var lineData: LineData? = null
        private set
    var barData: BarData? = null
        private set
    private var all: List<IDataSet<out Entry>> = emptyList()

    fun setData(data: LineData?) {
        lineData = data
        notifyDataChanged()
    }

    fun setData(data: BarData?) {
        barData = data
        notifyDataChanged()
    }

    /** Gathers the data sets of the parts again. */
    fun notifyDataChanged() {
        all = lineData?.getDataSets().orEmpty() + barData?.getDataSets().orEmpty()
    }

    override fun getDataSets(): List<IDataSet<out Entry>> = all
}
