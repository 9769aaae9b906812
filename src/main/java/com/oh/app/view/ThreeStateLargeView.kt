/*
 * Image checkbox with unchecked, checked and partially checked states, each shown by its own
 * drawable. Taps go through cycleState, which turns checked into unchecked, unchecked or partial
 * into checked, and any unknown value into unchecked, so partial is only reached by setting state
 * directly. A listener given to setOnClickListener runs after the state has already changed.
 */
package com.oh.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.oh.app.common.R
import com.oh.season.ArrayJoiner

class ThreeStateLargeView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    companion object {
        /**
         * Checked is 0, not 1, so code that stores or compares state should use these names rather
         * than the numbers.
         */
        const val STATE_UNCHECKED = 1
        const val STATE_CHECKED = 0
        const val STATE_PARTIAL_CHECHED = 2

        @JvmStatic
        fun cycleState(view: ThreeStateLargeView) {
            view.state = when (view.state) {
                STATE_CHECKED -> STATE_UNCHECKED
                STATE_UNCHECKED -> STATE_CHECKED
                STATE_PARTIAL_CHECHED -> STATE_CHECKED
                else -> STATE_UNCHECKED
            }
        }
    }

    var clickListener: OnClickListener? = null

    var state: Int = STATE_UNCHECKED
        set(value) {
            field = value
            when (value) {
                STATE_PARTIAL_CHECHED -> setImageResource(R.drawable.svg_check_box_middle)
                STATE_CHECKED -> setImageResource(R.drawable.svg_check_box_selected)
                else -> setImageResource(R.drawable.svg_check_box_unselected)
            }
        }

    init {
        // Assigned through the setter so the unchecked drawable is shown from the start.
        state = STATE_UNCHECKED
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Grows each side by 8dp, e.g. a 24dp icon measures 40dp, so the tap area is larger than
        // the drawn box. The measured size already holds the current padding, so that is taken off
        // first.
        setMeasuredDimension(measuredWidth - paddingLeft - paddingRight + ArrayJoiner.dpToPx(16),
            measuredHeight - paddingTop - paddingBottom + ArrayJoiner.dpToPx(16)) // 扩大点击区域
        setPadding(ArrayJoiner.dpToPx(8), ArrayJoiner.dpToPx(8), ArrayJoiner.dpToPx(8), ArrayJoiner.dpToPx(8))
        // The handler that only cycles the state is installed here only while no listener is
        // stored, so a listener set earlier is not replaced by a later measure pass.
        if (clickListener == null) {
            super.setOnClickListener {
                cycleState(this)
            }
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
        super.setOnClickListener {
            cycleState(this)
            listener?.onClick(it)
        }

    }
}
