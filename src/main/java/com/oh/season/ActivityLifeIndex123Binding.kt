package com.oh.season

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.oh.app.view.RobotoMediumTextView

/** Hand-written view binding for layout activity_life_index. */
class ActivityLifeIndex123Binding(
    val root: ConstraintLayout,
    val adContainer: LinearLayout,
    val centerLayout: ConstraintLayout,
    val headerTitleLabel: RobotoMediumTextView,
    val lifeIndexBody: AppCompatTextView,
    val lifeIndexIcon: AppCompatImageView,
    val lifeIndexSubtitle: AppCompatTextView,
    val lifeIndexSuggest: AppCompatTextView,
    val lifeIndexTitle: RobotoMediumTextView,
    val sectionTitle1: RobotoMediumTextView,
    val toolbar: Toolbar
)
