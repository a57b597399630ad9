// Stand-in for the colour picker library's lightness slider (com.flask.colorpicker, not served):
// a bar from black to white that keeps the lightness (0..1) last touched.
package com.flask.colorpicker.slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class LightnessSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var lightness = 1f
        private set

    override fun onDraw(canvas: Canvas) {
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, Color.BLACK, Color.WHITE, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Here the lightness reaches no wheel; the library's slider passes it to its linked
        // ColorPickerView.
        lightness = (event.x / width.coerceAtLeast(1)).coerceIn(0f, 1f)
        invalidate()
        return true
    }
}
