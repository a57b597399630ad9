// Stand-in for MPAndroidChart's data-provider interfaces (see utils/Utils.kt): what a renderer
// asks of the chart it draws for.
package com.github.mikephil.charting.interfaces.dataprovider

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.utils.Transformer

interface BarLineScatterCandleBubbleDataProvider {
    fun getTransformer(axis: YAxis.AxisDependency): Transformer
}

interface BarDataProvider : BarLineScatterCandleBubbleDataProvider {
    fun getBarData(): BarData?
}

interface LineDataProvider : BarLineScatterCandleBubbleDataProvider {
    fun getLineData(): LineData?
}

interface ScatterDataProvider : BarLineScatterCandleBubbleDataProvider {
    fun getScatterData(): ScatterData?
}
