package app.dialog

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Rounded bars on a horizontal bar chart: the chart lays the bars along its vertical x axis, so
 * the rounding of [RoundedBarRenderer] applies as it is.
 */
class HorizontalBarRenderer(chart: HorizontalBarChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    RoundedBarRenderer(chart, animator, viewPortHandler)
