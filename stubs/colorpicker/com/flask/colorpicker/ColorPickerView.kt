// Stand-in for the colour picker library's wheel view (com.flask.colorpicker, not served), with
// only what the habit editor calls: a hue/saturation wheel that reports the colour under the finger
// to its change listeners while dragging and to its selected listeners when the finger lifts.
package com.flask.colorpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.min

class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val changedListeners = ArrayList<OnColorChangedListener>()
    private val selectedListeners = ArrayList<OnColorSelectedListener>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** The colour last touched on the wheel. */
    var selectedColor = Color.RED
        private set

    fun addOnColorChangedListener(listener: OnColorChangedListener) {
        changedListeners.add(listener)
    }

    fun addOnColorSelectedListener(listener: OnColorSelectedListener) {
        selectedListeners.add(listener)
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy)
        if (radius <= 0f) return
        val hues = intArrayOf(Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED)
        paint.shader = ComposeShader(
            SweepGradient(cx, cy, hues, null),
            RadialGradient(cx, cy, radius, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP),
            PorterDuff.Mode.SRC_OVER
        )
        canvas.drawCircle(cx, cy, radius, paint)
    }

    /** The colour at a point: hue from the angle around the centre, saturation from the distance. */
    fun colorAt(x: Float, y: Float): Int {
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy).coerceAtLeast(1f)
        val angle = Math.toDegrees(atan2((y - cy).toDouble(), (x - cx).toDouble())).toFloat()
        val hue = (360f - angle) % 360f
        val saturation = (hypot(x - cx, y - cy) / radius).coerceIn(0f, 1f)
        // Brightness is always 1 in this stub, so the colour never takes a lightness; the
        // library's picker can take it from a linked LightnessSlider.
        return Color.HSVToColor(floatArrayOf(hue, saturation, 1f))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        selectedColor = colorAt(event.x, event.y)
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> changedListeners.forEach { it.onColorChanged(selectedColor) }
            MotionEvent.ACTION_UP -> selectedListeners.forEach { it.onColorSelected(selectedColor) }
        }
        return true
    }
}
