/*
 * Inflates a layout holding a FlashButton and a shadow view, and switches both between an enabled,
 * flashing green look and a disabled gray look. Setting positive reruns applyStyle, which init
 * also calls once after the child views are found, so the lateinit fields are set before any
 * styling touches them.
 */
package com.oh.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.oh.app.common.R

class BottomButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    lateinit var flashButton: FlashButton
    lateinit var shadowView: View

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.common_bottom_button_layout, this, true)
        flashButton = view.findViewById(R.id.flash_button)
        shadowView = view.findViewById(R.id.button_shadow_view)

        // positive is declared below, so it still holds false here and the button starts in the
        // disabled look.
        applyStyle()
    }

    var positive = false
        set(value) {
            field = value
            applyStyle()
        }

    fun applyStyle() {
        if (positive) {
            flashButton.setTextColor(ContextCompat.getColor(context, R.color.white_color))
            flashButton.setBackgroundResource(R.drawable.primary_button_green)
            flashButton.isClickable = true
            flashButton.startFlash()
            shadowView.visibility = View.VISIBLE
        } else {
            flashButton.setTextColor(ContextCompat.getColor(context, R.color.black_36_transparent))
            flashButton.setBackgroundResource(R.drawable.primary_button_gray)
            flashButton.isClickable = false
            // Unclickable and not flashing, so a disabled button ignores taps and stops the
            // animation that startFlash began.
            flashButton.isFlashing = false
            shadowView.visibility = View.GONE
        }
    }
}
