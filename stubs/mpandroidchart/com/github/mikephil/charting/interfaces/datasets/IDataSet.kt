// Stand-in for MPAndroidChart's data-set interfaces (see utils/Utils.kt).
package com.github.mikephil.charting.interfaces.datasets

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.scatter.IShapeRenderer

/**
 * Unlike the library's IDataSet, this one declares no members to add, remove or look up entries by
 * x, and ILineDataSet keeps only three of the library's getters.
 */
interface IDataSet<T : Entry> {
    fun getEntryCount(): Int
    fun getEntryForIndex(index: Int): T
    fun getLabel(): String
    fun getAxisDependency(): YAxis.AxisDependency
    fun getColor(): Int
    fun getColor(index: Int): Int
    fun setColor(color: Int)
    fun setColors(colors: List<Int>)
    fun getValueFormatter(): ValueFormatter
    fun setValueFormatter(f: ValueFormatter?)
    fun getValueTextColor(): Int
    fun setValueTextColor(color: Int)
    fun getValueTextSize(): Float
    fun setValueTextSize(size: Float)
    fun isDrawValuesEnabled(): Boolean
    fun setDrawValues(enabled: Boolean)
    fun getXMin(): Float
    fun getXMax(): Float
    fun getYMin(): Float
    fun getYMax(): Float
}

interface IBarDataSet : IDataSet<BarEntry>

interface ILineDataSet : IDataSet<Entry> {
    fun getMode(): LineDataSet.Mode
    fun getLineWidth(): Float
    fun isDrawCirclesEnabled(): Boolean
}

interface IScatterDataSet : IDataSet<Entry> {
    fun getScatterShapeSize(): Float
    fun getShapeRenderer(): IShapeRenderer?
}

interface IPieDataSet : IDataSet<PieEntry> {
    fun getSliceSpace(): Float
}
