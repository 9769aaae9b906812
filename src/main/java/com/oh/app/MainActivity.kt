/*
 * Builds the home screen with its content under a transparent status bar and fills the navigation
 * view from the in-memory regions. The page's pull-to-refresh progress and states go straight to
 * the navigation view. When a pull reaches the refreshing state, the regions are rebound and the
 * refresh ends at once.
 */
package com.oh.app

import android.os.Bundle
import com.oh.app.bmain.home.HomeNavView
import com.oh.app.bmain.home.HomePageView
import com.oh.app.bmain.view.CustomSwipeRefreshLayout
import com.oh.season.BaseActivity
import com.oh.season.RegionRepository
import com.oh.season.StatusBarHelper

/** The launcher: the home screen's navigation above its page list. */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        StatusBarHelper.of(this).run {
            prepare()
            applyStyle()
        }
        val nav = findViewById<HomeNavView>(R.id.home_nav_view)
        nav.bindRegions(RegionRepository.regions)
        findViewById<HomePageView>(R.id.home_page_view).setSwipeRefreshListener(object : CustomSwipeRefreshLayout.SwipeRefreshListener {
            override fun onProgress(progress: Float) = nav.setRefreshProgress(progress)

            override fun onStateChanged(state: Int) {
                nav.setRefreshState(state)
                if (state == 2) {
                    // The data is in memory: the refresh is a rebind of the regions.
                    nav.bindRegions(RegionRepository.regions)
                    // Reports success and puts the layout back in state 0, which lets the next
                    // pull start.
                    findViewById<CustomSwipeRefreshLayout>(R.id.swipe_refresh_layout).finishRefresh(true)
                }
            }
        })
    }
}
