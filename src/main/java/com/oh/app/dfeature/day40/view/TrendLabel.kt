/*
 * Shows a single small text label whose text, colour and background switch between a cooling look
 * and a heating look; each setType call replaces the previous label.
 */
package com.oh.app.dfeature.day40.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.oh.app.R
import com.oh.season.KeepAnnotation

@KeepAnnotation
class TrendLabel(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    fun setType(type: Int) {
        val label = TextView(context).also {
            it.textSize = 10f
        }
        // Only 0 picks cooling; any other value, negative included, picks heating.
        val textColor = if (type == 0) R.color.days40_label_cooling else R.color.days40_label_heating
        val background = if (type == 0) R.drawable.days40_label_bg_cooling else R.drawable.days40_label_bg_heating
        label.setText(if (type == 0) R.string.days40_label_cooling else R.string.days40_label_heating)
        label.setTextColor(ContextCompat.getColor(context, textColor))

        setBackgroundResource(background)
        // Raw pixels, not scaled by density.
        setPadding(8, 4, 8, 4)

        // Replaces the label of an earlier call.
        removeAllViews()
        addView(label)
    }
}
