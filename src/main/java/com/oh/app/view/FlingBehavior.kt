/*
 * Changes how an AppBarLayout reacts to flings from a nested scrolling child. onNestedPreScroll
 * records the direction of the latest pre-scroll, and onNestedFling uses it to pick the fling's
 * sign and, for a RecyclerView, whether it counts as consumed, before the default behavior handles
 * it.
 */
package com.oh.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

class FlingBehavior: AppBarLayout.Behavior {
    private var scrollingDown = false

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onNestedFling(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // Flips the velocity when its sign disagrees with the last scroll direction, e.g.
        // velocityY 500 after a drag with dy <= 0 becomes -500.
        val newVelocityY = if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) -velocityY else velocityY
        var newConsumed = consumed
        if (target is RecyclerView && newVelocityY < 0) {
            // A negative fling counts as consumed only when the first child's adapter position is
            // above 3, e.g. position 5 gives true and position 2 gives false.
            val scrollToPosition = target.getChildAdapterPosition(target.getChildAt(0))
            newConsumed = scrollToPosition > 3
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, newVelocityY, newConsumed)
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed)
        scrollingDown = dy > 0
    }

}
