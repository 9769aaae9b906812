package com.oh.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.oh.app.common.R
import com.oh.season.ArrayJoiner

class CheckBoxLargeView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    var clickListener: OnClickListener? = null

    var checked: Boolean = false
        set(value) {
            field = value
            if (value) {
                setImageResource(R.drawable.svg_check_box_selected)
            } else {
                setImageResource(R.drawable.svg_check_box_unselected)
            }
        }

    init {
        setImageResource(R.drawable.svg_check_box_unselected)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Grows each side by 8dp, e.g. a 24dp icon measures 40dp, so the tap area is larger than
        // the drawn box. The measured size already holds the current padding, so that is taken off
        // first.
        setMeasuredDimension(measuredWidth - paddingLeft - paddingRight + ArrayJoiner.dpToPx(16),
            measuredHeight - paddingTop - paddingBottom + ArrayJoiner.dpToPx(16)) // 扩大点击区域
        // Padding is set on every measure pass, so padding given in XML is always overwritten.
        setPadding(ArrayJoiner.dpToPx(8), ArrayJoiner.dpToPx(8), ArrayJoiner.dpToPx(8), ArrayJoiner.dpToPx(8))
        // With no listener yet, taps still toggle the box; a later setOnClickListener replaces
        // this handler.
        if (clickListener == null) {
            super.setOnClickListener {
                checked = !checked
            }
        }
    }

    /**
     * The toggle runs before the caller's listener, so the listener sees the new checked value;
     * passing null keeps toggling.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
        super.setOnClickListener {
            checked = !checked
            listener?.onClick(it)
        }

    }
}
