// Stand-in for MPAndroidChart's scatter shape renderers (see utils/Utils.kt): each draws one
// point of a scatter data set as its shape, the set's shape size across, centred on the point.
package com.github.mikephil.charting.renderer.scatter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet
import com.github.mikephil.charting.utils.ViewPortHandler

interface IShapeRenderer {
    fun renderShape(c: Canvas, dataSet: IScatterDataSet, viewPortHandler: ViewPortHandler, posX: Float, posY: Float, renderPaint: Paint)
}

/**
 * Draws a filled square only, and the circle and triangle below do the same. MPAndroidChart's
 * square, circle and triangle renderers also read the set's hole radius and hole colour. When that
 * radius is above zero, they draw the shape with a hole in it, which no renderer here does.
 */
class SquareShapeRenderer : IShapeRenderer {
    override fun renderShape(c: Canvas, dataSet: IScatterDataSet, viewPortHandler: ViewPortHandler, posX: Float, posY: Float, renderPaint: Paint) {
        val h = dataSet.getScatterShapeSize() / 2
        renderPaint.style = Paint.Style.FILL
        c.drawRect(posX - h, posY - h, posX + h, posY + h, renderPaint)
    }
}

class CircleShapeRenderer : IShapeRenderer {
    override fun renderShape(c: Canvas, dataSet: IScatterDataSet, viewPortHandler: ViewPortHandler, posX: Float, posY: Float, renderPaint: Paint) {
        renderPaint.style = Paint.Style.FILL
        c.drawCircle(posX, posY, dataSet.getScatterShapeSize() / 2, renderPaint)
    }
}

class TriangleShapeRenderer : IShapeRenderer {
    override fun renderShape(c: Canvas, dataSet: IScatterDataSet, viewPortHandler: ViewPortHandler, posX: Float, posY: Float, renderPaint: Paint) {
        val h = dataSet.getScatterShapeSize() / 2
        renderPaint.style = Paint.Style.FILL
        c.drawPath(Path().apply { moveTo(posX, posY - h); lineTo(posX + h, posY + h); lineTo(posX - h, posY + h); close() }, renderPaint)
    }
}

class CrossShapeRenderer : IShapeRenderer {
    override fun renderShape(c: Canvas, dataSet: IScatterDataSet, viewPortHandler: ViewPortHandler, posX: Float, posY: Float, renderPaint: Paint) {
        val h = dataSet.getScatterShapeSize() / 2
        renderPaint.style = Paint.Style.STROKE
        c.drawLine(posX - h, posY, posX + h, posY, renderPaint)
        c.drawLine(posX, posY - h, posX, posY + h, renderPaint)
    }
}

class XShapeRenderer : IShapeRenderer {
    override fun renderShape(c: Canvas, dataSet: IScatterDataSet, viewPortHandler: ViewPortHandler, posX: Float, posY: Float, renderPaint: Paint) {
        val h = dataSet.getScatterShapeSize() / 2
        renderPaint.style = Paint.Style.STROKE
        c.drawLine(posX - h, posY - h, posX + h, posY + h, renderPaint)
        c.drawLine(posX + h, posY - h, posX - h, posY + h, renderPaint)
    }
}

class ChevronUpShapeRenderer : IShapeRenderer {
    override fun renderShape(c: Canvas, dataSet: IScatterDataSet, viewPortHandler: ViewPortHandler, posX: Float, posY: Float, renderPaint: Paint) {
        val h = dataSet.getScatterShapeSize() / 2
        renderPaint.style = Paint.Style.STROKE
        c.drawLine(posX - h, posY + h / 2, posX, posY - h / 2, renderPaint)
        c.drawLine(posX, posY - h / 2, posX + h, posY + h / 2, renderPaint)
    }
}

class ChevronDownShapeRenderer : IShapeRenderer {
    override fun renderShape(c: Canvas, dataSet: IScatterDataSet, viewPortHandler: ViewPortHandler, posX: Float, posY: Float, renderPaint: Paint) {
        val h = dataSet.getScatterShapeSize() / 2
        renderPaint.style = Paint.Style.STROKE
        c.drawLine(posX - h, posY - h / 2, posX, posY + h / 2, renderPaint)
        c.drawLine(posX, posY + h / 2, posX + h, posY - h / 2, renderPaint)
    }
}
