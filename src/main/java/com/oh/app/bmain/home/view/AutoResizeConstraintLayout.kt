package com.oh.app.bmain.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.oh.season.KeepAnnotation

/**
 * Keeps its height at the parent's height less 60dp, re-applied on attach and on every size
 * change.
 */
@KeepAnnotation
class AutoResizeConstraintLayout@JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

  init {
    // The parent is always null during construction, so this call only posts a retry.
    resizeToParent()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    resizeToParent()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    resizeToParent()
  }

  /**
   * Resize this layout to the height of its parent minus a 60dp top padding;
   * retried later when there is no parent yet
   */
  fun resizeToParent() {
    val parent = parent
    if (parent == null) {
      // Retries on the next message-loop pass and keeps retrying until a parent exists.
      post { resizeToParent() }
      return
    }

    // A non-View parent (the root's ViewParent) leaves the size untouched.
    if (parent is View) {
      // Example: at density 3, 60dp is 180px, so a parent 1920px tall gives 1740.
      val topPadding = (60f * resources.displayMetrics.density).toInt()
      val layoutHeight = parent.height - topPadding
      layoutParams.height = layoutHeight
      requestLayout()
    }
  }
}
