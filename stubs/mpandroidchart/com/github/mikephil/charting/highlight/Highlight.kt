// Stand-in for MPAndroidChart's Highlight (see utils/Utils.kt): which entry a tap selected.
package com.github.mikephil.charting.highlight

class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
