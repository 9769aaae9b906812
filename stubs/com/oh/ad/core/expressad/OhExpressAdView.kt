// Stand-in for the ad service's express ad view, which is not rebuilt: a plain empty view.
package com.oh.ad.core.expressad

import android.app.Activity
import android.widget.FrameLayout

class OhExpressAdView(activity: Activity, val placement: String) : FrameLayout(activity) {

    fun destroy() {
        removeAllViews()
    }
}
