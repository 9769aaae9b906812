/*
 * Draws one cell of a smoothed curve. A cubic runs from the previous value at x = -width/2 to the
 * current value at the centre, and a second one runs from there to the next value at x = 1.5 ×
 * width, with an optional marker dot at the centre. Sizes come from onSizeChanged, so nothing
 * lines up before the first layout.
 */
package com.oh.app.dfeature.day40.view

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
class Day40LineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Setting these three does not redraw; callers must invalidate, unlike drawCircle below.
     */
    var value1 = 0f
    var value2 = 0f
    var value3 = 0f
    var drawCircle = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Only checked against null: a non-null value turns on the matching half of the curve.
     */
    var leftSeries: Int? = null
    var rightSeries: Int? = null

    private var halfWidth = 0f
    private var halfHeight = 0f

    private val fillPaint: Paint
    private val linePaint: Paint
    private val path = Path()
    private var radius = 0f

    init {
        val density = context.resources.displayMetrics.density
        radius = 2 * density
        val lineColor = Color.parseColor(StringTable.decode("QkdSMlEnNQ=="))
        fillPaint = Paint().also {
            it.isAntiAlias = true
            it.style = Paint.Style.FILL
            it.color = Color.WHITE
        }
        linePaint = Paint().also {
            it.isAntiAlias = true
            it.style = Paint.Style.STROKE
            it.color = lineColor
            it.strokeWidth = 1 * density
        }
    }


    override fun onDraw(canvas: Canvas?) {
        canvas ?: return
        // Values are fractions of the view height, measured from the bottom
        val value1Y = (1 - value1) * (halfHeight * 2)
        val value2Y = (1 - value2) * (halfHeight * 2)
        val value3Y = (1 - value3) * (halfHeight * 2)

        if (this.leftSeries != null) {
            path.reset()
            path.moveTo(-halfWidth, value1Y)
            // The control points keep each end's y, so the curve leaves and arrives flat; at width
            // 90 they sit near x = -15 and x = 15, between the ends at -45 and 45.
            path.cubicTo(
                    (width * 0.333f - halfWidth),
                    value1Y,
                    (width * 0.667f - halfWidth),
                    value2Y,
                    halfWidth,
                    value2Y)
            canvas.drawPath(path, linePaint)
        }
        if (this.rightSeries != null) {
            path.reset()
            path.moveTo(halfWidth, value2Y)
            path.cubicTo(
                    (width * 0.333f + halfWidth),
                    value2Y,
                    (width * 0.667f + halfWidth),
                    value3Y,
                    3 * halfWidth,
                    value3Y)
            canvas.drawPath(path, linePaint)
        }

        if (drawCircle) {
            // The dot is filled first and then outlined with the line paint, so the white fill
            // hides the curve under it.
            canvas.drawCircle(halfWidth, value2Y, radius, fillPaint)
            canvas.drawCircle(halfWidth, value2Y, radius, linePaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        halfWidth = (w / 2f)
        halfHeight = (h / 2f)
    }

}
