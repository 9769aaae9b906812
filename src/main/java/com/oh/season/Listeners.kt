package com.oh.season

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.bmain.day15.ForecastHeadView
import com.oh.app.bmain.day15.ForecastPageView
import com.oh.app.bmain.home.HomePageView
import com.oh.app.bmain.view.CustomSwipeRefreshLayout
import eu.davidea.flexibleadapter.FlexibleAdapter

/** Calls [onPageChanged] when a scroll comes to rest on another page than before. */
open class SnapPageListener(private val onPageChanged: () -> Unit) : RecyclerView.OnScrollListener() {
    /**
     * It starts at 0, so the first rest on page 0 reports nothing.
     */
    private var page = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        // The list must use a LinearLayoutManager, or the cast throws.
        val current = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // NO_POSITION occurs when no item is fully visible; that rest is ignored.
        if (current != RecyclerView.NO_POSITION && current != page) {
            page = current
            onPageChanged()
        }
    }
}

/**
 * The view's listener is read at each page change, so a listener set later still gets called.
 */
class PageScrollListener(view: ForecastPageView) : SnapPageListener({ view.listener?.onPageChanged() })

class ScrollListener(view: HomePageView) : SnapPageListener({ view.homePageListener?.onHomePageChanged() })

/** Selects the tapped day of the head view and tells its listener. */
class HeadSelectListener(private val view: ForecastHeadView) : FlexibleAdapter.OnItemClickListener {
    override fun onItemClick(itemView: View?, position: Int): Boolean {
        // Selection is updated before the listener runs, so the listener sees the new state.
        view.setSelectedPosition(position)
        view.itemListener?.onItemSelected(position)
        return true
    }
}

/** Hands the swipe-refresh header's progress and states to the home page's listener. */
class HeaderStateListener(private val view: HomePageView) : CustomSwipeRefreshLayout.SwipeRefreshListener {
    /**
     * The listener is looked up on every call. With none set, progress and states are dropped.
     */
    override fun onProgress(progress: Float) {
        view.swipeRefreshListener?.onProgress(progress)
    }

    override fun onStateChanged(state: Int) {
        view.swipeRefreshListener?.onStateChanged(state)
    }
}
