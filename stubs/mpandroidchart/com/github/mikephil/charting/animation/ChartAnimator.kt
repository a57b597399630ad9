// Stand-in for MPAndroidChart's ChartAnimator (see utils/Utils.kt): no animation runs, so both
// phases stay at 1 (everything drawn in full).
package com.github.mikephil.charting.animation

class ChartAnimator {
    var phaseX = 1f
    var phaseY = 1f
}
