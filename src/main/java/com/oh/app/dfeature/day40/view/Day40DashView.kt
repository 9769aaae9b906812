/*
 * Draws one horizontal dashed line across the full width at half the view's height, with dash
 * length, gap and stroke width all equal to two density-scaled pixels.
 */
package com.oh.app.dfeature.day40.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.oh.season.KeepAnnotation
import com.oh.season.StringTable

@KeepAnnotation
class Day40DashView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val linePaint: Paint

    init {
        val density = context.resources.displayMetrics.density
        val lineColor = Color.parseColor(StringTable.decode("QkoKNl0kSypW"))
        val dashWidth = 2 * density
        val phase = 1 * density
        linePaint = Paint()
        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.color = lineColor
        linePaint.strokeWidth = dashWidth
        // Dash and gap are each 2 × density, so at density 2 that is 4 px on and 4 px off, and the
        // 1 × density phase shifts where the pattern starts by 2 px.
        linePaint.pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashWidth, dashWidth, dashWidth), phase)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawLine(0f, height.toFloat() / 2, width.toFloat(), height.toFloat() / 2, linePaint)
    }
}
