/*
 * Swaps the combined chart's part renderers so bar data is drawn through the rounded renderer,
 * while line data keeps the library's line renderer.
 */
package app.dialog

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Renderer of the check-in count chart: builds its part renderers in the chart's draw order, the
 * bars with rounded tops ([RoundedBarRenderer]).
 */
class CombinedRendererBuilder(chart: CombinedChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    CombinedChartRenderer(chart, animator, viewPortHandler) {

    override fun createRenderers() {
        // Cleared first, so calling this again rebuilds the list instead of adding duplicates.
        mRenderers.clear()
        // List order follows getDrawOrder, so later kinds paint over earlier ones; kinds without
        // data, and kinds other than bar or line, get no renderer.
        for (order in mChart.getDrawOrder()) {
            if (order == CombinedChart.DrawOrder.BAR && mChart.getBarData() != null) {
                mRenderers.add(RoundedBarRenderer(mChart, mAnimator, mViewPortHandler))
            } else if (order == CombinedChart.DrawOrder.LINE && mChart.getLineData() != null) {
                mRenderers.add(LineChartRenderer(mChart, mAnimator, mViewPortHandler))
            }
        }
    }
}
