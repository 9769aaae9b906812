/*
 * Shows an air-quality legend: a scale with seven value labels, plus a marker above it made of a
 * rounded title label and a triangle pointer. The layout is inflated into this ConstraintLayout
 * once, at construction. After that, callers fill the scale through setValueLabels. They move and
 * tint the marker through updateLevel, which gives both marker parts the same horizontal position
 * and the same level colour.
 */
package com.oh.app.dfeature.aqi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.oh.app.R
import com.oh.season.AirLegendBinding
import com.oh.season.KeepAnnotation
import com.oh.season.StringTable

@KeepAnnotation
class AirLegendView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: AirLegendBinding

    /**
     * The layout is inflated without attaching and then added explicitly, so the binding is built
     * on the inflated root and is ready before any public method can run.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_aqi_air_legend_view, this, false)
        addView(view)
        binding = AirLegendBinding.bind(view)
    }

    fun updateLevel(level: String, title: String, lrPos: Float) {
        binding.topTitleLabel.text = title

        // lrPos becomes the constraint horizontalBias of both the title block and the triangle, so
        // the two stay aligned. For example, 0 pins them to the left end, 0.5 centres them and 1
        // pins them to the right end. If the params are not ConstraintLayout params, the position
        // is left as it was. Reassigning layoutParams makes the view lay out again.
        var lp = binding.topLayout.layoutParams
        if (lp is LayoutParams) {
            lp.horizontalBias = lrPos
            binding.topLayout.layoutParams = lp
        }
        lp = binding.topTriangle.layoutParams
        if (lp is LayoutParams) {
            lp.horizontalBias = lrPos
            binding.topTriangle.layoutParams = lp
        }

        // level is matched by exact string equality against five keys, which select colour and
        // triangle sets 2 to 6. Any other string, including an empty or unknown one, falls back to
        // set 1.
        when (level) {
            StringTable.decode("ifvE") -> {
                binding.topTitleLabel.setCornerFillColor(ContextCompat.getColor(context, R.color.aqi_level_2))
                binding.topTriangle.setBackgroundResource(R.drawable.shape_aqi_air_all_legend_triangle_2)
            }
            StringTable.decode("ic/Qlt/H") -> {
                binding.topTitleLabel.setCornerFillColor(ContextCompat.getColor(context, R.color.aqi_level_3))
                binding.topTriangle.setBackgroundResource(R.drawable.shape_aqi_air_all_legend_triangle_3)
            }
            StringTable.decode("hcrGlt/H") -> {
                binding.topTitleLabel.setCornerFillColor(ContextCompat.getColor(context, R.color.aqi_level_4))
                binding.topTriangle.setBackgroundResource(R.drawable.shape_aqi_air_all_legend_triangle_4)
            }
            StringTable.decode("iPXmlt/H") -> {
                binding.topTitleLabel.setCornerFillColor(ContextCompat.getColor(context, R.color.aqi_level_5))
                binding.topTriangle.setBackgroundResource(R.drawable.shape_aqi_air_all_legend_triangle_5)
            }
            StringTable.decode("hcrOmuLs") -> {
                binding.topTitleLabel.setCornerFillColor(ContextCompat.getColor(context, R.color.aqi_level_6))
                binding.topTriangle.setBackgroundResource(R.drawable.shape_aqi_air_all_legend_triangle_6)
            }
            else -> {
                binding.topTitleLabel.setCornerFillColor(ContextCompat.getColor(context, R.color.aqi_level_1))
                binding.topTriangle.setBackgroundResource(R.drawable.shape_aqi_air_all_legend_triangle_1)
            }
        }
    }

    /**
     * The seven strings are written in argument order to valueLabel1 through valueLabel7, with no
     * checks. An empty string simply clears that label.
     */
    fun setValueLabels(label1: String, label2: String, label3: String, label4: String, label5: String, label6: String, label7: String) {
        binding.valueLabel1.text = label1
        binding.valueLabel2.text = label2
        binding.valueLabel3.text = label3
        binding.valueLabel4.text = label4
        binding.valueLabel5.text = label5
        binding.valueLabel6.text = label6
        binding.valueLabel7.text = label7
    }

}
