// Stand-in for MPAndroidChart's entries (see utils/Utils.kt): one value at position x, with
// optional data the app attaches (read back when the entry is selected).
package com.github.mikephil.charting.data

open class Entry @JvmOverloads constructor(var x: Float = 0f, var y: Float = 0f, var data: Any? = null)

open class BarEntry(x: Float, y: Float) : Entry(x, y)

/** A pie slice: its value (kept as y) and its label. */
class PieEntry(value: Float, val label: String?) : Entry(0f, value) {
    val value: Float
        get() = y
}
