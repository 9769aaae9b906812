package com.oh.season

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/** Hand-written view binding for layout main_refresh_state_view. */
class RefreshStateBinding(
    val root: ConstraintLayout,
    val image: AppCompatImageView,
    val label: AppCompatTextView
)
