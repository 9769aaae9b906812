/*
 * Detects a downward pull on its first child once that child is at its top. During the pull,
 * listeners get a 0..1 progress measured against 80 dp. Releasing at full progress enters
 * refreshing (2); releasing earlier goes back to hidden (0). While refreshing, touches are left to
 * the child until finishRefresh reports the outcome and clears the state.
 */
package com.oh.app.bmain.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * Pull-to-refresh around a list. It draws no header of its own: it reports the pull progress
 * (0..1) and the header states (0 hidden, 1 pulling, 2 refreshing, 3 complete, 4 error).
 */
class CustomSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    interface SwipeRefreshListener {
        fun onProgress(progress: Float)
        fun onStateChanged(state: Int)
    }

    private var listener: SwipeRefreshListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val refreshDistance = 80 * resources.displayMetrics.density
    private var downY = 0f
    private var state = 0

    fun setHeaderStateListener(listener: SwipeRefreshListener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        // A missing child counts as already at its top; moves within the touch slop, or upward,
        // stay with the child.
        return ev.actionMasked == MotionEvent.ACTION_MOVE && state != 2 &&
            ev.y - downY > touchSlop && getChildAt(0)?.canScrollVertically(-1) != true
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (state == 2) return false
        // Example at density 2: the distance is 160 px, so a 40 px pull gives 0.25 and a 200 px
        // pull is held at 1.
        val progress = ((ev.y - downY) / refreshDistance).coerceIn(0f, 1f)
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                setState(1)
                listener?.onProgress(progress)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> setState(if (progress >= 1f) 2 else 0)
        }
        return true
    }

    /** Ends a refresh: reports complete (or error); the header hides itself after that. */
    fun finishRefresh(success: Boolean) {
        setState(if (success) 3 else 4)
        // Set directly, with no listener call, so the next pull can begin.
        state = 0
    }

    private fun setState(newState: Int) {
        if (state == newState) return
        state = newState
        listener?.onStateChanged(newState)
    }
}
