/*
 * Draws a ring gauge with a gap at the bottom. A 270° arc in primaryPaint runs clockwise from 135°
 * (lower left) to 45° (lower right). A progressPaint arc from the same start covers progress of
 * that sweep, so 0.3 gives 81°.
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
import kotlin.math.min

@KeepAnnotation
class AqiCircle1View @JvmOverloads constructor(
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
      color = Color.parseColor(StringTable.decode("QkFbQlclQVZd"))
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
    canvas?.drawArc(arcRect, 135f, 270f, false, primaryPaint)
    canvas?.drawArc(arcRect, 135f, progress * 270f, false, progressPaint)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    val strokeWidth = context.resources.displayMetrics.density * 4
    primaryPaint.strokeWidth = strokeWidth
    progressPaint.strokeWidth = strokeWidth

    // Subtracting the stroke keeps all of it inside the view. Example: w=200, h=150 and density 2
    // give stroke 8, diameter 142 and arcRect (29, 4, 171, 146).
    val diameter = min(w, h) - strokeWidth
    arcRect.set((w - diameter) / 2, (h - diameter) / 2, w - (w - diameter) / 2,
      h - (h - diameter) / 2)
  }
}
