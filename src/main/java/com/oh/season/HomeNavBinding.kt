package com.oh.season

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.oh.app.bmain.home.view.RefreshStateView
import com.oh.app.bmain.view.IndicatorView
import com.oh.app.view.OhTypefaceTextView

/** Hand-written view binding for layout main_home_navigation_view. */
class HomeNavBinding(
    val root: ConstraintLayout,
    val addCityImageView: AppCompatImageView,
    val backHomeLayout: LinearLayout,
    val bottomSpaceView: View,
    val cityIndicators: IndicatorView,
    val cityLabel: AppCompatTextView,
    val contentContainerLayout: ConstraintLayout,
    val headLayout: ConstraintLayout,
    val imageListView: LinearLayout,
    val indicatorLayout: LinearLayout,
    val locatedIconView: AppCompatImageView,
    val refreshStateView: RefreshStateView,
    val shareImageView: AppCompatImageView,
    val shareImageViewLayout: FrameLayout,
    val temperatureLabel: OhTypefaceTextView,
    val weatherIconView: AppCompatImageView
)
