/*
 * A map marker holding a coloured value label, an arrow, a subtitle and an optional extra label.
 * bindData derives a level and a colour from the value string through AqiColorHelper. It gives
 * that one colour to the label outline and the arrow so they match. Both constructors inflate and
 * attach the layout, so binding is set before bindData can run.
 */
package com.oh.app.dfeature.aqi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.oh.season.AqiColorHelper
import com.oh.season.KeepAnnotation
import com.oh.season.MapMarkerBinding
import com.oh.season.MarkerInfo

@KeepAnnotation
class MapMarkerView : LinearLayout {

    constructor(context: Context?) : super(context) {
        binding = MapMarkerBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = MapMarkerBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    private val binding: MapMarkerBinding

    fun bindData(info: MarkerInfo, extraLabel: String) {
        // A null value is turned into an empty string before the level is looked up. The label
        // shows the value, a space, then the level.
        val value = info.value ?: ""
        val level = AqiColorHelper.levelOf(value)
        val color = AqiColorHelper.colorOf(level)

        binding.valueLabel.text = value + " " + level
        binding.valueLabel.setCornerFillColor(color)
        binding.arrow.setShapeFillColor(color)
        binding.subtitle.text = info.description
        // An empty extraLabel hides the label and its divider; a non-empty one shows them again.
        if (extraLabel.isNotEmpty()) {
            binding.extraLabel.text = extraLabel
            binding.extraLabel.visibility = VISIBLE
            binding.extraDivider.visibility = VISIBLE
        } else {
            binding.extraLabel.visibility = GONE
            binding.extraDivider.visibility = GONE
        }
    }

}
