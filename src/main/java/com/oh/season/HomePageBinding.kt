/*
 * Gives typed access to the home page layout: two line views, its list and the pull-to-refresh
 * wrapper. bind casts the given view to ConstraintLayout and finds each child by id. It throws
 * with the resource name when a child is missing.
 */
package com.oh.season

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.app.bmain.view.CustomSwipeRefreshLayout

/** Hand-written view binding for layout main_home_page_view. */
class HomePageBinding(
    val root: ConstraintLayout,
    val leftLineView: View,
    val recyclerView: RecyclerView,
    val rightLineView: View,
    val swipeRefreshLayout: CustomSwipeRefreshLayout
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = HomePageBinding(
            view as ConstraintLayout,
            view.requiredView(R.id.left_line_view),
            view.requiredView(R.id.recycler_view),
            view.requiredView(R.id.right_line_view),
            view.requiredView(R.id.swipe_refresh_layout)
        )
    }
}
