/*
 * Draws a 270-degree gauge as six separate arc segments, with the part of the sweep given by
 * progress painted over the base track in a highlight colour. onSizeChanged computes the stroke
 * width and a centred square of bounds, and onDraw reuses them. No shown code changes progress
 * after it is set.
 */
package com.oh.app.dfeature.aqi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.oh.season.KeepAnnotation
import com.oh.season.StringTable

@KeepAnnotation
class AqiBoardView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private val arcRect = RectF()
    private val arcPaint = Paint()
    private val highlightPaint = Paint()
    /**
     * Fraction of the 270-degree sweep to highlight. The 5-degree gaps between segments count
     * toward it.
     */
    private var progress = 0.30f

    init {
        arcPaint.isAntiAlias = true
        arcPaint.style = Paint.Style.STROKE
        arcPaint.color = Color.parseColor(StringTable.decode("QjcpNickMQ=="))
        highlightPaint.isAntiAlias = true
        highlightPaint.style = Paint.Style.STROKE
        highlightPaint.color = Color.parseColor(StringTable.decode("QhQNQlclQVZd"))
    }

    override fun onDraw(canvas: Canvas?) {
        // 从 135 度起画 270 度的分段表盘，按 progress 高亮
        var startAngle = 0.0f
        // Each step advances 45.83 degrees: a 40.83-degree segment plus a 5-degree gap. startAngle
        // takes six values, from 0 to 229.17; the next value, 275, ends the loop. The last segment
        // therefore finishes exactly at 270.
        while (startAngle < 270.0f) {
            canvas?.drawArc(arcRect, startAngle + 135.0f, 40.833332f, false, arcPaint)
            // With progress 0.30 the highlight spans 81 degrees. Segment one gets a full
            // highlight, segment two gets 81 minus 45.83, which is 35.17 degrees, and the later
            // segments go negative and get none.
            val highlightAngle = 270 * progress - startAngle
            if (highlightAngle >= 40.833332f) {
                canvas?.drawArc(arcRect, startAngle + 135.0f, 40.833332f, false, highlightPaint)
            } else if (highlightAngle > 0) {
                canvas?.drawArc(arcRect, startAngle + 135.0f, highlightAngle, false, highlightPaint)
            }
            startAngle += 45.833332f
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The stroke is 20dp. Taking it off the shorter side keeps half the stroke inside the view
        // on that side. For example, with w 300, h 200 and density 2, the stroke is 40, the
        // diameter 160 and the rect 70,20,230,180.
        val strokeWidth = (20 * context.resources.displayMetrics.density)
        arcPaint.strokeWidth = strokeWidth
        highlightPaint.strokeWidth = strokeWidth
        val diameter = minOf(w, h) - strokeWidth
        val strokeOffset = (w - diameter) / 2
        val strokeHeightOffset = (h - diameter) / 2
        arcRect.set(strokeOffset, strokeHeightOffset, w - strokeOffset, h - strokeHeightOffset)
    }

}
