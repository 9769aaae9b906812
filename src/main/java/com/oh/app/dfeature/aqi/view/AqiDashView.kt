/*
 * Draws one horizontal dashed line across the full width, at half the view's height. The stroke
 * width and dash lengths are converted from dp to pixels once, when the view is constructed.
 */
package com.oh.app.dfeature.aqi.view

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
class AqiDashView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private val dashPaint: Paint

    init {
        val density = context.resources.displayMetrics.density
        dashPaint = Paint()
        dashPaint.isAntiAlias = true
        dashPaint.style = Paint.Style.STROKE
        dashPaint.color = Color.parseColor(StringTable.decode("QjctNVUnQg=="))
        dashPaint.strokeWidth = 1 * density
        // The interval array alternates a 4dp dash with a 4dp gap. Phase 0 starts the pattern with
        // a dash at the left edge.
        dashPaint.pathEffect = DashPathEffect(floatArrayOf(4 * density, 4 * density), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, dashPaint)
    }

}
