/*
 * Pairs a frame-layout root with its card child. bind casts the root and throws if the card id is
 * not found.
 */
package com.oh.season

import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.oh.app.R

/** Hand-written view binding for layout main_indicator_view_item. */
class IndicatorItemBinding(val root: FrameLayout, val card: CardView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = IndicatorItemBinding(view as FrameLayout, view.requiredView(R.id.card))
    }
}
