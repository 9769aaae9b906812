/*
 * Gives typed access to a constraint-layout root with two date labels and two body labels. bind
 * casts the root and resolves each label by id through requiredView, which throws, naming the id,
 * when one is not found.
 */
package com.oh.season

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.oh.app.R

/** Hand-written view binding for layout main_yellow_calendary_view. */
class MainYellowBinding(
    val root: ConstraintLayout,
    val dateLabel1: AppCompatTextView,
    val dateLabel2: AppCompatTextView,
    val negativeBodyLabel: AppCompatTextView,
    val positiveBodyLabel: AppCompatTextView
) {
    companion object {
        @JvmStatic
        fun bind(view: View) = MainYellowBinding(
            view as ConstraintLayout,
            view.requiredView(R.id.date_label_1),
            view.requiredView(R.id.date_label_2),
            view.requiredView(R.id.negative_body_label),
            view.requiredView(R.id.positive_body_label)
        )
    }
}
