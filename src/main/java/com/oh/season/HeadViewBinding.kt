/*
 * Wraps a constraint-layout root and its recycler_view child. bind casts the root and throws,
 * naming the id, if the list is missing.
 */
package com.oh.season

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R

/** Hand-written view binding for layout day15_forecast_head_view. */
class HeadViewBinding(val root: ConstraintLayout, val recyclerView: RecyclerView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = HeadViewBinding(view as ConstraintLayout, view.requiredView(R.id.recycler_view))
    }
}
