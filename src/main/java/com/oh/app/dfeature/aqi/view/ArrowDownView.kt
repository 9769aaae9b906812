/*
 * Fills a triangle that points down: its base runs along the top edge and its apex sits at the
 * bottom centre. The path is rebuilt on every size change. setShapeFillColor replaces the colour
 * and redraws, which MapMarkerView uses to match the arrow to its value label.
 */
package com.oh.app.dfeature.aqi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.oh.season.KeepAnnotation
import com.oh.season.StringTable

@KeepAnnotation
class ArrowDownView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private val fillPaint = Paint()
    private val arrowPath = Path()

    init {
        fillPaint.isAntiAlias = true
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = Color.parseColor(StringTable.decode("QkNZN1dYQA=="))
    }

    override fun onDraw(canvas: Canvas?) {
        // The triangle is drawn before super, so anything the base View draws lands on top.
        canvas?.drawPath(arrowPath, fillPaint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Resetting stops the outline from the previous size from adding to the new one.
        arrowPath.reset()
        arrowPath.moveTo(0f, 0f)
        arrowPath.lineTo(w.toFloat(), 0f)
        arrowPath.lineTo(w / 2f, h.toFloat())
        arrowPath.close()
    }

    fun setShapeFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

}
