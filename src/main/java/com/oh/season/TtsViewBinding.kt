package com.oh.season

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView

/** Hand-written view binding for layout layout_home_tts. */
class TtsViewBinding(
    val root: ConstraintLayout,
    val horn: AppCompatImageView,
    val lottie: LottieAnimationView
)
