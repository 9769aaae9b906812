/*
 * A text view that strokes a pill-shaped outline, two semicircular ends joined by straight edges,
 * behind its text. The outline is rebuilt in onSizeChanged and drawn before the text in onDraw.
 * setCornerFillColor changes only the stroke colour; the paint style stays STROKE.
 */
package com.oh.app.dfeature.aqi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.oh.season.KeepAnnotation
import com.oh.season.StringTable

@KeepAnnotation
class CircleCornerLabel(
    context: Context, attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

    private val borderPaint: Paint
    private val leftArcRect = RectF()
    private val rightArcRect = RectF()
    private val outlinePath = Path()
    /**
     * The stroke is 1dp, converted to pixels.
     */
    private var strokeWidth = 1 * context.resources.displayMetrics.density

    init {
        borderPaint = Paint()
        borderPaint.isAntiAlias = true
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = strokeWidth
        borderPaint.color = Color.parseColor(StringTable.decode("QkNZN1dYQA=="))
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawPath(outlinePath, borderPaint)
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Both arc squares have sides of h minus the stroke and are inset by half a stroke, so the
        // outline stays inside the view. For example, with w 100, h 30 and stroke 2, the left
        // square is 1,1,29,29 and the right is 71,1,99,29.
        leftArcRect.set(
            strokeWidth / 2,
            strokeWidth / 2,
            h - strokeWidth / 2,
            h - strokeWidth / 2
        )
        rightArcRect.set(
            w - (h - strokeWidth / 2),
            strokeWidth / 2,
            w - strokeWidth / 2,
            h - strokeWidth / 2
        )

        outlinePath.reset()
        // The left arc runs from the bottom through the left side to the top. The line then ends
        // at x 85 in the example, which is the right arc's centre and top point, where addArc
        // begins its sweep down to the bottom. The final line returns to x 15, the left arc's
        // centre.
        outlinePath.addArc(leftArcRect, 90f, 180f)
        outlinePath.lineTo(w - (h - strokeWidth) / 2 - strokeWidth / 2, strokeWidth / 2)
        outlinePath.addArc(rightArcRect, -90f, 180f)
        outlinePath.lineTo((h - strokeWidth) / 2 + strokeWidth / 2, h - strokeWidth / 2)
    }

    fun setCornerFillColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

}
