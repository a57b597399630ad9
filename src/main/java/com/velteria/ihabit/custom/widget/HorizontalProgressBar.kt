/*
 * Draws a rounded track and a fill whose length is a 0..100 share of the view width, both centred
 * vertically. Colours and height are read once from XML attributes. setProgress then moves the
 * shared progress field, either at once or through a ValueAnimator. Each change calls invalidate()
 * so onDraw repaints from that field.
 */
package com.velteria.ihabit.custom.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.velteria.ihabit.R

/**
 * A horizontal bar filled to a percentage (0..100), with rounded ends. Attributes:
 * progressBarBackgroundColor, progressBarColor, progressBarHeight.
 */
class HorizontalProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Called when the bar has reached the progress it was given. */
    interface OnFinishedListener {
        fun onFinished()
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val barHeight: Float
    /**
     * Current fill in percent. It stays within 0..100 because setProgress clamps its target;
     * onDraw reads it and the animator writes it.
     */
    private var progress = 0f
    /**
     * Kept so the next setProgress call can cancel an animation that is still running.
     */
    private var animator: ValueAnimator? = null

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar)
        backgroundPaint.color = attributes.getColor(R.styleable.HorizontalProgressBar_progressBarBackgroundColor, 0xFFEEEEEE.toInt())
        barPaint.color = attributes.getColor(R.styleable.HorizontalProgressBar_progressBarColor, 0xFF3F51B5.toInt())
        // The default is 6 dp converted to pixels, e.g. 12 px at density 2.
        barHeight = attributes.getDimension(R.styleable.HorizontalProgressBar_progressBarHeight, 6 * resources.displayMetrics.density)
        // The TypedArray is recycled only after all three values have been read from it.
        attributes.recycle()
    }

    fun setProgressBarColor(color: Int) {
        barPaint.color = color
        invalidate()
    }

    /**
     * Sets the filled share in percent. With [animate] the bar grows from its current fill over
     * 500 ms; [listener] hears when the bar is at [progress] (at once without animation).
     */
    fun setProgress(progress: Int, animate: Boolean, listener: OnFinishedListener?) {
        // Cancelling a running animator also fires its onAnimationEnd, so the previous call's
        // listener hears onFinished at the point where the bar stopped.
        animator?.cancel()
        val target = progress.coerceIn(0, 100).toFloat()
        if (!animate) {
            this.progress = target
            invalidate()
            listener?.onFinished()
            return
        }
        // Starting from the current field value, which may be mid-animation, keeps the bar from
        // jumping back before it grows or shrinks.
        animator = ValueAnimator.ofFloat(this.progress, target).setDuration(500).apply {
            addUpdateListener { this@HorizontalProgressBar.progress = it.animatedValue as Float; invalidate() }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener?.onFinished()
                }
            })
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width takes whatever size the parent offers; height asks for barHeight and lets
        // resolveSize fit it to the parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(barHeight.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val top = (height - barHeight) / 2
        val radius = barHeight / 2
        canvas.drawRoundRect(RectF(0f, top, width.toFloat(), top + barHeight), radius, radius, backgroundPaint)
        if (progress > 0) {
            // Fill width scales with progress, e.g. a 300 px view at 40 gives a right edge of 120
            // px.
            canvas.drawRoundRect(RectF(0f, top, width * progress / 100, top + barHeight), radius, radius, barPaint)
        }
    }
}
