/*
 * Draws a white gradient band, a third of the button's width, sliding left to right over the
 * normal button while isFlashing is set. A repeating 1.5-second animator moves sweep from 0 to 1
 * and redraws on each frame. Setting isFlashing starts or cancels it, and attaching or detaching
 * the view restarts or stops it to match.
 */
package com.oh.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button that a light band sweeps across while it is flashing. */
class FlashButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    private val paint = Paint()
    private var sweep = 0f
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1500
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            sweep = it.animatedValue as Float
            invalidate()
        }
    }

    var isFlashing = false
        set(value) {
            field = value
            if (value) animator.start() else animator.cancel()
            invalidate()
        }

    fun startFlash() {
        isFlashing = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isFlashing) return
        val band = width / 3f
        // Example with width 300: the band is 100, so sweep 0 places it at -100..0, just off the
        // left edge, and sweep 1 places it at 300..400, just past the right.
        val left = (width + band) * sweep - band
        paint.shader = LinearGradient(left, 0f, left + band, 0f,
                intArrayOf(0, 0x66FFFFFF, 0), null, Shader.TileMode.CLAMP)
        canvas.drawRect(left, 0f, left + band, height.toFloat(), paint)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isFlashing) animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }
}
