package com.oh.season

import androidx.cardview.widget.CardView

/** Hand-written view binding for layout day40_indicator_view, whose root is the card. */
class IndicatorBinding(val card: CardView) {
    /**
     * The root and card are the same view.
     */
    val root: CardView get() = card
}
