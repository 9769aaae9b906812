/*
 * Draws one point of a line chart and the segments joining it to its neighbours, from point
 * coordinates in 0..1 that are scaled to the view size. setPoints stores the points, colors and
 * dash mode and redraws. onSizeChanged sets the matrix that maps paths to pixels, and setText
 * stores a label with its offsets. onDraw draws the incoming segment, the outgoing segment, the
 * dot with its ring, and the label.
 */
package com.oh.app.bmain.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.season.CurveModel
import com.oh.season.KeepAnnotation
import com.oh.season.StringTable

@KeepAnnotation
class CurveView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
  val ringPaint = Paint()
  val textPaint = Paint()
  val dotPaint = Paint()
  val linePaint = Paint()
  val dashedPaint = Paint()
  /**
   * Points use 0..1 units of this view; onDraw places previousPoint one view width to the left and
   * nextPoint one view width to the right.
   */
  var previousPoint: CurveModel.Point? = null
  var currentPoint: CurveModel.Point? = null
  var nextPoint: CurveModel.Point? = null
  var dashed = false

  private var text: String = ""
  private var textOffsetX: Float = 0f
  private var textOffsetY: Float = 0f
  private var dotRadius: Float = 0f
  private val curvePath = Path()
  private val scaleMatrix = Matrix()

  init {
    val density = context.resources.displayMetrics.density
    dotRadius = 3f * density

    ringPaint.isAntiAlias = true
    ringPaint.style = Paint.Style.STROKE
    ringPaint.color = Color.WHITE
    ringPaint.strokeWidth = 1f * density

    textPaint.isAntiAlias = true
    textPaint.color = ContextCompat.getColor(context, R.color.black_72_transparent)
    textPaint.textSize = 16f * density
    textPaint.typeface = Typeface.createFromAsset(context.assets, StringTable.decode("Bx0FBxZO") + context.getString(R.string.font_harmony_os_sans_sc_medium))

    linePaint.isAntiAlias = true
    linePaint.style = Paint.Style.STROKE
    linePaint.color = Color.WHITE
    linePaint.strokeWidth = 2f * density

    dashedPaint.isAntiAlias = true
    dashedPaint.style = Paint.Style.STROKE
    dashedPaint.color = Color.WHITE
    dashedPaint.strokeWidth = 2f * density
    dashedPaint.pathEffect = DashPathEffect(floatArrayOf(2f * density, 2f * density, 2f * density, 2f * density), 1f * density)

    dotPaint.isAntiAlias = true
    dotPaint.style = Paint.Style.FILL
    dotPaint.color = Color.BLUE
  }

  override fun onDraw(canvas: Canvas?) {
    canvas ?: return
    // Without a current point nothing is drawn, not even the neighbouring segments.
    val currentPoint = currentPoint ?: return
    val previousPoint = previousPoint
    val nextPoint = nextPoint
    if (previousPoint != null) {
      // Draw previous line
      curvePath.reset()
      // Subtracting 1 moves the previous point a full view width left once the path is scaled, so
      // the segment comes in from beyond the left edge.
      curvePath.moveTo(previousPoint.x - 1, previousPoint.y)
      // The shape depends on which ends are curved. If both are, a cubic uses the previous point's
      // right handle and this point's left handle. If only one is, a quadratic uses that point's
      // handle. If neither is, the segment is a straight line.
      if (previousPoint.curved) {
        if (currentPoint.curved) {
          curvePath.cubicTo(previousPoint.rightX - 1, previousPoint.rightY,
              currentPoint.leftX, currentPoint.leftY,
              currentPoint.x, currentPoint.y)
        } else {
          curvePath.quadTo(previousPoint.rightX - 1, previousPoint.rightY,
              currentPoint.x, currentPoint.y)
        }
      } else {
        if (currentPoint.curved) {
          curvePath.quadTo(currentPoint.leftX, currentPoint.leftY,
              currentPoint.x, currentPoint.y)
        } else {
          curvePath.lineTo(currentPoint.x, currentPoint.y)
        }
      }
      // The path is built in 0..1 units, and the matrix scales it so that one unit equals the
      // view's width or height.
      curvePath.transform(scaleMatrix)
      if (dashed) {
        canvas.drawPath(curvePath, dashedPaint)
      } else {
        canvas.drawPath(curvePath, linePaint)
      }
    }

    if (nextPoint != null) {
      // Draw next line
      curvePath.reset()
      // This mirrors the incoming segment: the next point and its left handle get +1, so they land
      // one view width to the right.
      curvePath.moveTo(currentPoint.x, currentPoint.y)
      if (currentPoint.curved) {
        if (nextPoint.curved) {
          curvePath.cubicTo(currentPoint.rightX, currentPoint.rightY,
              nextPoint.leftX + 1, nextPoint.leftY,
              nextPoint.x + 1, nextPoint.y)
        } else {
          curvePath.quadTo(currentPoint.rightX, currentPoint.rightY,
              nextPoint.x + 1, nextPoint.y)
        }
      } else {
        if (nextPoint.curved) {
          curvePath.quadTo(nextPoint.leftX + 1, nextPoint.leftY,
              nextPoint.x + 1, nextPoint.y)
        } else {
          curvePath.lineTo(nextPoint.x + 1, nextPoint.y)
        }
      }
      curvePath.transform(scaleMatrix)
      if (dashed) {
        canvas.drawPath(curvePath, dashedPaint)
      } else {
        canvas.drawPath(curvePath, linePaint)
      }
    }

    // Draw dot
    canvas.drawCircle(currentPoint.x * width, currentPoint.y * height, dotRadius, dotPaint)
    canvas.drawCircle(currentPoint.x * width, currentPoint.y * height, dotRadius, ringPaint)

    // Draw text
    if (text.isNotEmpty()) {
      canvas.drawText(text, currentPoint.x * width + textOffsetX,
          currentPoint.y * height + textOffsetY,
          textPaint)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    scaleMatrix.setScale(w.toFloat(), h.toFloat())
  }

  fun setText(text: String) {
    this.text = text
    // Offsets are computed once, from the text size at call time. They center the text
    // horizontally and lift its baseline by the measured width of a fixed decoded string.
    textOffsetX = -textPaint.measureText(text) / 2f
    textOffsetY = -textPaint.measureText(StringTable.decode("WQ=="))
  }

  fun setPoints(previousPoint: CurveModel.Point?,
                currentPoint: CurveModel.Point?,
                nextPoint: CurveModel.Point?,
                dashed: Boolean,
                isHigh: Boolean,
                lineColor: Int,
                dotColor: Int) {
    this.previousPoint = previousPoint
    this.currentPoint = currentPoint
    this.nextPoint = nextPoint
    this.dashed = dashed
    linePaint.color = lineColor
    dashedPaint.color = lineColor
    dotPaint.color = dotColor
    val density = context.resources.displayMetrics.density
    // The shadow uses the line color with a 6dp blur, shifted 3dp left and 3dp down, so each
    // segment glows in its own color.
    linePaint.setShadowLayer(6f * density, -3f * density, 3f * density, lineColor)
    dashedPaint.setShadowLayer(6f * density, -3f * density, 3f * density, lineColor)
    invalidate()
  }
}
