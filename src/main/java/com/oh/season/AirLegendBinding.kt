/*
 * Holds typed references to the legend layout's views: a constraint-layout root, a top area with a
 * label and a triangle, and seven value labels. bind casts the given view to the root type and
 * looks up each child by id through requiredView. A missing id throws a NullPointerException that
 * names the resource. A root of another type throws a ClassCastException.
 */
package com.oh.season

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.oh.app.R
import com.oh.app.dfeature.aqi.view.CircleCornerLabel

/** Hand-written view binding for layout layout_aqi_air_legend_view. */
class AirLegendBinding(
    val root: ConstraintLayout,
    val topLayout: FrameLayout,
    val topTitleLabel: CircleCornerLabel,
    val topTriangle: View,
    val valueLabel1: AppCompatTextView,
    val valueLabel2: AppCompatTextView,
    val valueLabel3: AppCompatTextView,
    val valueLabel4: AppCompatTextView,
    val valueLabel5: AppCompatTextView,
    val valueLabel6: AppCompatTextView,
    val valueLabel7: AppCompatTextView
) {
    companion object {
        /**
         * Works on a view that was inflated elsewhere; nothing is inflated here.
         */
        @JvmStatic
        fun bind(view: View) = AirLegendBinding(
            view as ConstraintLayout,
            view.requiredView(R.id.top_layout),
            view.requiredView(R.id.top_title_label),
            view.requiredView(R.id.top_triangle),
            view.requiredView(R.id.value_label_1),
            view.requiredView(R.id.value_label_2),
            view.requiredView(R.id.value_label_3),
            view.requiredView(R.id.value_label_4),
            view.requiredView(R.id.value_label_5),
            view.requiredView(R.id.value_label_6),
            view.requiredView(R.id.value_label_7)
        )
    }
}
