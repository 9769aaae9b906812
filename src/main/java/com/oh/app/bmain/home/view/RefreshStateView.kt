package com.oh.app.bmain.home.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.oh.app.R
import com.oh.season.KeepAnnotation
import com.oh.season.RefreshStateBinding
import com.oh.season.StringTable

@KeepAnnotation
class RefreshStateView : ConstraintLayout {

    lateinit var binding: RefreshStateBinding
    private var animator: ValueAnimator? = null
    private var state = -1

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val view = LayoutInflater.from(context).inflate(R.layout.main_refresh_state_view, this, false)
        addView(view)
        var missingId = R.id.refresh_image_view
        val imageView = view.findViewById<AppCompatImageView>(R.id.refresh_image_view)
        if (imageView != null) {
            missingId = R.id.refresh_label
            val labelView = view.findViewById<AppCompatTextView>(R.id.refresh_label)
            if (labelView != null) {
                binding = RefreshStateBinding(view as ConstraintLayout, imageView, labelView)
                setState(0)
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringTable.decode("") + resourceName)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (state == 2) animator?.start()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    fun setProgress(progress: Float) {
        val angle = when {
            progress < 0f -> 0f
            progress > 1 -> 1f
            else -> progress
        } * 360f
        binding.image.rotation = angle
    }

    // States: 0 hidden, 1 pulling, 2 refreshing, 3 complete, 4 error
    fun setState(newState: Int) {
        if (state == newState) {
            return
        }
        state = newState
        when (newState) {
            0 -> {
                binding.root.visibility = View.GONE
                animator?.cancel()
            }
            1 -> {
                animator?.cancel()
                binding.root.visibility = View.VISIBLE
                binding.image.setImageResource(R.drawable.svg_refreshing)
                binding.label.text = context.getString(R.string.refresh_state_pull)
            }
            2 -> {
                binding.root.visibility = View.VISIBLE
                binding.image.setImageResource(R.drawable.svg_refreshing)
                binding.label.text = context.getString(R.string.refresh_state_progress)
                if (animator?.isRunning != true) {
                    if (animator == null) {
                        animator = ValueAnimator.ofFloat(0f, 1f).apply {
                            interpolator = LinearInterpolator()
                            repeatCount = ValueAnimator.INFINITE
                            duration = 800
                            addUpdateListener {
                                if (state == 2) {
                                    binding.image.rotation = (it.animatedValue as Float) * 360f
                                }
                            }
                        }
                    }
                    animator?.start()
                }
            }
            3 -> {
                animator?.cancel()
                binding.image.setImageResource(R.drawable.svg_refresh_complete)
                binding.label.text = context.getString(R.string.refresh_state_complete)
                postDelayed({
                    if (state == 3) setState(0)
                }, 1000L)
            }
            4 -> {
                animator?.cancel()
                binding.image.setImageResource(R.drawable.ic_network_error)
                binding.label.text = context.getString(R.string.refresh_state_error)
                postDelayed({
                    if (state == 4) setState(0)
                }, 1000L)
            }
        }
    }
}
