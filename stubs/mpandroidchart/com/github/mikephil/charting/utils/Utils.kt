// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no reachable registry serves:
// a plain renderer that keeps the data, formatters, renderers and listeners the app gives it and
// draws them as simple shapes. Only the members this app calls exist. Utils, ViewPortHandler and
// Transformer: the chart's content area and the mapping of data values to pixels.
package com.github.mikephil.charting.utils

import android.content.res.Resources
import android.graphics.RectF

/**
 * convertDpToPixel here uses the system display density and needs no setup. MPAndroidChart's
 * version needs Utils.init(context) first; until then it logs an error and returns dp unchanged.
 */
object Utils {
    /** dp to pixels with the system display density. */
    @JvmStatic
    fun convertDpToPixel(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}

/** The area inside the chart's offsets where the data is drawn. */
class ViewPortHandler {
    val contentRect = RectF()

    fun setChartDimens(width: Float, height: Float, left: Float, top: Float, right: Float, bottom: Float) {
        contentRect.set(left, top, width - right, height - bottom)
    }

    fun isInBounds(x: Float, y: Float): Boolean =
        x >= contentRect.left - 1 && x <= contentRect.right + 1 && y >= contentRect.top - 1 && y <= contentRect.bottom + 1
}

/**
 * Maps values (x along the x axis, y along the y axis) into [ViewPortHandler.contentRect]; a
 * horizontal chart runs x from top to bottom and y from left to right.
 */
class Transformer(private val handler: ViewPortHandler) {
    var xMin = 0f
    var xMax = 1f
    var yMin = 0f
    var yMax = 1f
    var horizontal = false

    fun prepare(xMin: Float, xMax: Float, yMin: Float, yMax: Float) {
        this.xMin = xMin
        this.xMax = if (xMax > xMin) xMax else xMin + 1f
        this.yMin = yMin
        this.yMax = if (yMax > yMin) yMax else yMin + 1f
    }

    /** Pairs of (x, y) values, replaced in place by pixel positions. */
    fun pointValuesToPixel(pts: FloatArray) {
        val r = handler.contentRect
        var i = 0
        while (i + 1 < pts.size) {
            val fx = (pts[i] - xMin) / (xMax - xMin)
            val fy = (pts[i + 1] - yMin) / (yMax - yMin)
            if (horizontal) {
                pts[i] = r.left + fy * r.width()
                pts[i + 1] = r.top + fx * r.height()
            } else {
                pts[i] = r.left + fx * r.width()
                pts[i + 1] = r.bottom - fy * r.height()
            }
            i += 2
        }
    }

    /** A rect given in values (left/right on x, top/bottom on y) replaced by its pixel rect. */
    fun rectValueToPixel(rect: RectF) {
        val pts = floatArrayOf(rect.left, rect.top, rect.right, rect.bottom)
        pointValuesToPixel(pts)
        rect.set(minOf(pts[0], pts[2]), minOf(pts[1], pts[3]), maxOf(pts[0], pts[2]), maxOf(pts[1], pts[3]))
    }
}
