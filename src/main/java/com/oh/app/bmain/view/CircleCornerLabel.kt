/*
 * Draws a filled pill shape behind the text view's text. The outline is rebuilt on each size
 * change from a middle rectangle and two half circles as tall as the view, and onDraw fills it
 * before the text. The fill starts from a decoded color string and can be replaced at runtime.
 */
package com.oh.app.bmain.view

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
class CircleCornerLabel(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
  private val cornerPaint: Paint = Paint()
  private val leftCircleRect = RectF()
  private val rightCircleRect = RectF()
  private val centerRect = RectF()
  private val path = Path()

  init {
    cornerPaint.isAntiAlias = true
    cornerPaint.style = Paint.Style.FILL
    cornerPaint.strokeWidth = 0f
    cornerPaint.color = Color.parseColor(StringTable.decode("QkNZN1dYQA=="))
  }

  override fun onDraw(canvas: Canvas?) {
    // The shape is filled before super.onDraw so that the text is painted over it.
    canvas?.drawPath(path, cornerPaint)
    super.onDraw(canvas)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // For w=100, h=20, the left circle box is 0..20, the right box is 80..100 and the middle rect
    // is 10..90, so the half circles cap the rectangle's ends.
    leftCircleRect.set(0f, 0f, h.toFloat(), h.toFloat())
    rightCircleRect.set(w.toFloat() - h, 0f, w.toFloat(), h.toFloat())
    centerRect.set(h / 2f, 0f, w.toFloat() - h / 2f, h.toFloat())
    path.reset()
    path.addRect(centerRect, Path.Direction.CCW)
    path.addArc(leftCircleRect, 90f, 180f)
    path.addArc(rightCircleRect, -90f, 180f)
  }

  fun setCornerFillColor(cornerFillColor: Int) {
    cornerPaint.color = cornerFillColor
    invalidate()
  }
}
