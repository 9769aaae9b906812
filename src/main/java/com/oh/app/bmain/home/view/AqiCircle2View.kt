/*
 * Draws a half-ring gauge over the top of a circle. A 180° arc in primaryPaint runs clockwise from
 * 180° (left) through the top to 0° (right). A progressPaint arc from the same start covers
 * progress of that sweep, so 0.3 gives 54°.
 */
package com.oh.app.bmain.home.view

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
class AqiCircle2View @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : View(context, attrs) {

  private val primaryPaint = Paint()
  private val progressPaint = Paint()

  private val arcRect = RectF()

  var progress = 0.3f

  init {
    primaryPaint.run {
      isAntiAlias = true
      style = Paint.Style.STROKE
      color = Color.parseColor(StringTable.decode("QhQNFgcEEQoM"))
      strokeCap = Paint.Cap.ROUND
      strokeJoin = Paint.Join.ROUND
    }
    progressPaint.run {
      isAntiAlias = true
      style = Paint.Style.STROKE
      color = Color.parseColor(StringTable.decode("QhQNQlclQVZd"))
      strokeCap = Paint.Cap.ROUND
      strokeJoin = Paint.Join.ROUND
    }
  }

  override fun onDraw(canvas: Canvas?) {
    canvas?.drawArc(arcRect, 180f, 180f, false, primaryPaint)
    canvas?.drawArc(arcRect, 180f, progress * 180f, false, progressPaint)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    val strokeWidth = context.resources.displayMetrics.density * 6
    primaryPaint.strokeWidth = strokeWidth
    progressPaint.strokeWidth = strokeWidth

    // The circle is twice the usable height across. After the shift, its top sits at strokeWidth/2
    // and its centre at h - strokeWidth/2. Example: h=100 at density 2 gives strokeWidth 12,
    // diameter 176, top 6 and centre 94, so the stroke touches the view's top edge.
    val diameter = 2 * (h - strokeWidth)

    // The half-circle's bounds are shifted down so that only the upper arc fills the view
    arcRect.set((w - diameter) / 2, (h - diameter) / 2 + (h - strokeWidth) / 2, w - (w - diameter) / 2,
      h - (h - diameter) / 2 + (h - strokeWidth) / 2)
  }
}
