/*
 * Draws a six-armed outline centred in the view. onSizeChanged builds one arm into a shared Path,
 * and onDraw strokes that same path six times, turning the canvas 60° about the centre for each
 * arm. The path is empty until the first size change, so nothing shows before layout. setActive
 * swaps the stroke colour and redraws.
 */
package com.oh.app.bmain.day15.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.oh.season.KeepAnnotation
import com.oh.season.StringTable
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.tan

@KeepAnnotation
class StartView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?
) : View(context, attrs) {

  private val paint = Paint()
  private val path = Path()

  init {
    val density = context.resources.displayMetrics.density
    paint.run {
      isAntiAlias = true
      style = Paint.Style.STROKE
      color = Color.parseColor(StringTable.decode("QjQoMFdTMA=="))
      strokeWidth = 1f * density
      strokeCap = Paint.Cap.ROUND
      strokeJoin = Paint.Join.ROUND
    }
  }

  override fun onDraw(canvas: Canvas) {
    // The path holds one arm; it is drawn six times around the centre
    repeat(6) {
      // save/restore returns each pass to the unrotated canvas, so the six rotations don't add up.
      canvas.save()
      canvas.rotate((it * 60).toFloat(), width / 2f, height / 2f)
      canvas.drawPath(path, paint)
      canvas.restore()
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    val cx = w / 2f
    val cy = h / 2f
    val radius = minOf(cx, cy)
    val offset = radius - 1f * resources.displayMetrics.density
    // Example: radius 100 px at density 2 gives offset 98 and angle = atan(0.577 × 2 / 98) ≈
    // 0.0118 rad, so llx ≈ 1.15 px.
    val angle =
      atan(tan(PI / 6) * (radius - offset) / offset)

    val llx = offset * tan(angle).toFloat()
    val ury = -offset
    // The line ends at distance offset from the centre, at angle+60°.
    val brx = offset * sin(angle + PI / 3).toFloat()
    val bry = offset * cos(angle + PI / 3).toFloat()

    path.reset()
    path.moveTo(cx - llx, cy + ury)
    // The curve's apex lies (offset + radius) / 2 from the centre, which is half a stroke width
    // inside radius, so the 1dp stroke just reaches the view's edge.
    path.quadTo(cx, cy - radius, cx + llx, cy + ury)
    path.lineTo(cx + brx, cy + bry)
  }

  fun setActive(active: Boolean) {
    if (active) {
      paint.color = Color.parseColor(StringTable.decode("QjQoMFdTMA=="))
    } else {
      paint.color = Color.parseColor(StringTable.decode("QkoqQiBTQF1a"))
    }
    invalidate()
  }

}
