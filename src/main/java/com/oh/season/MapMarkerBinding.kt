/*
 * Typed references to the map marker's views. inflate builds the layout without letting the
 * inflater attach it, adds it to the parent itself when asked, then binds it. bind casts the root
 * to LinearLayout and finds the arrow, divider and three labels by id.
 */
package com.oh.season

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.oh.app.R
import com.oh.app.dfeature.aqi.view.ArrowDownView
import com.oh.app.dfeature.aqi.view.CircleCornerLabel

/** Hand-written view binding for layout layout_aqi_map_marker_view. */
class MapMarkerBinding(
    val root: LinearLayout,
    val arrow: ArrowDownView,
    val extraDivider: View,
    val extraLabel: AppCompatTextView,
    val subtitle: AppCompatTextView,
    val valueLabel: CircleCornerLabel
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MapMarkerBinding {
            // With attach set to false, inflate returns the layout's own root rather than the
            // parent, and bind needs that root to cast it to LinearLayout.
            val view = inflater.inflate(R.layout.layout_aqi_map_marker_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View) = MapMarkerBinding(
            view as LinearLayout,
            view.requiredView(R.id.arrow),
            view.requiredView(R.id.extra_divider),
            view.requiredView(R.id.extra_label),
            view.requiredView(R.id.subtitle),
            view.requiredView(R.id.value_label)
        )
    }
}
