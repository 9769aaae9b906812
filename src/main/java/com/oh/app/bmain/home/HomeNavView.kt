package com.oh.app.bmain.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import com.oh.app.R
import com.oh.app.bmain.home.view.RefreshStateView
import com.oh.app.bmain.view.IndicatorView
import com.oh.app.dfeature.city.CityOListActivity
import com.oh.app.dfeature.share.ShZZlareActivity
import com.oh.app.repositories.region.Region
import com.oh.app.view.OhTypefaceTextView
import com.oh.season.HomeNavBinding
import com.oh.season.KeepAnnotation
import com.oh.season.ShareInfo
import com.oh.season.StatusBarHelper
import com.oh.season.StringTable
import com.oh.season.WeatherRepository
import com.oh.season.attachContext

@KeepAnnotation
class HomeNavView : ConstraintLayout {
    lateinit var binding: HomeNavBinding
    var listener: ActionListener? = null
    var state: String = STATE_HOME
        set(value) {
            if (field == value) return
            field = value
            // apply state
            applyState()
        }

    val paint = Paint()

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.main_home_navigation_view, this, false)
        addView(contentView)
        // id of the view being looked up, reported when it is missing from the layout
        var missingId = R.id.add_city_image_view
        val addCityImageView: AppCompatImageView? = contentView.findViewById(R.id.add_city_image_view)
        if (addCityImageView != null) {
            missingId = R.id.back_home_layout
            val backHome: LinearLayout? = contentView.findViewById(R.id.back_home_layout)
            if (backHome != null) {
                missingId = R.id.bottom_space_view
                val bottomView: View? = contentView.findViewById(R.id.bottom_space_view)
                if (bottomView != null) {
                    missingId = R.id.city_indicators
                    val indicatorView: IndicatorView? = contentView.findViewById(R.id.city_indicators)
                    if (indicatorView != null) {
                        missingId = R.id.city_label
                        val locateLabel: AppCompatTextView? = contentView.findViewById(R.id.city_label)
                        if (locateLabel != null) {
                            missingId = R.id.content_container_layout
                            val contentLayout: ConstraintLayout? = contentView.findViewById(R.id.content_container_layout)
                            if (contentLayout != null) {
                                missingId = R.id.head_layout
                                val headLayout: ConstraintLayout? = contentView.findViewById(R.id.head_layout)
                                if (headLayout != null) {
                                    missingId = R.id.image_list_view
                                    val imageContainer: LinearLayout? = contentView.findViewById(R.id.image_list_view)
                                    if (imageContainer != null) {
                                        missingId = R.id.indicator_layout
                                        val indicatorLayout: LinearLayout? = contentView.findViewById(R.id.indicator_layout)
                                        if (indicatorLayout != null) {
                                            missingId = R.id.located_icon_view
                                            val locateIconView: AppCompatImageView? = contentView.findViewById(R.id.located_icon_view)
                                            if (locateIconView != null) {
                                                missingId = R.id.refresh_state_view
                                                val refreshStateView: RefreshStateView? = contentView.findViewById(R.id.refresh_state_view)
                                                if (refreshStateView != null) {
                                                    missingId = R.id.share_image_view
                                                    val shareImageView: AppCompatImageView? = contentView.findViewById(R.id.share_image_view)
                                                    if (shareImageView != null) {
                                                        missingId = R.id.share_image_view_layout
                                                        val shareImageViewLayout: FrameLayout? = contentView.findViewById(R.id.share_image_view_layout)
                                                        if (shareImageViewLayout != null) {
                                                            missingId = R.id.temperature_label
                                                            val temperatureLabel: OhTypefaceTextView? = contentView.findViewById(R.id.temperature_label)
                                                            if (temperatureLabel != null) {
                                                                missingId = R.id.weather_icon_view
                                                                val weatherIconView: AppCompatImageView? = contentView.findViewById(R.id.weather_icon_view)
                                                                if (weatherIconView != null) {
                                                                    binding = HomeNavBinding(contentView as ConstraintLayout, addCityImageView, backHome, bottomView, indicatorView, locateLabel, contentLayout, headLayout, imageContainer, indicatorLayout, locateIconView, refreshStateView, shareImageView, shareImageViewLayout, temperatureLabel, weatherIconView)
                                                                    binding.root.setPadding(
                                                                        /*left=*/0,
                                                                        /*top=*/StatusBarHelper.statusBarHeight,
                                                                        /*right=*/0,
                                                                        /*bottom=*/0
                                                                    )
                                                                    paint.textSize = 16.0f

                                                                    binding.addCityImageView.setOnClickListener {
                                                                        openCityList(context, it)
                                                                    }

                                                                    binding.shareImageView.apply {
                                                                        visibility = View.GONE
                                                                        setOnClickListener {
                                                                            openShareScreen(context, it)
                                                                        }
                                                                    }

                                                                    binding.cityIndicators.indicatorElevation = 3.0f * context.resources.displayMetrics.density

                                                                    binding.backHomeLayout.setOnClickListener {
                                                                        dispatchAction(this, it)
                                                                    }

                                                                    applyState()
                                                                    return
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(StringTable.decode("") + contentView.resources.getResourceName(missingId))

    }

    fun setHomeNavViewListener(listener: ActionListener?) {
        this.listener = listener
    }

    interface ActionListener {
        fun onAction()
    }


    fun setRefreshProgress(progress: Float) {
        binding.refreshStateView.setProgress(progress)
    }

    fun setRefreshState(state: Int) {
        binding.refreshStateView.setState(state)
    }

    @SuppressLint("SetTextI18n")
    fun bindRegions(regions: List<Region>) {
        binding.cityLabel.text = ""
        binding.locatedIconView.visibility = View.GONE
        regions.firstOrNull { it.isSelected }?.let { region ->
            val cityName = if (region.localizedName.isNotEmpty()) {
                region.localizedName
            } else {
                region.name
            }

            binding.cityLabel.text = cityName

            if (region.isLocated) {
                binding.locatedIconView.visibility = View.VISIBLE
            }

            val info = WeatherRepository.getWeatherInfo(region.id)
            val weatherIconRes = info?.timeInfo?.description?.iconRes ?: R.drawable.weather_icon_unknow
            binding.weatherIconView.setImageResource(weatherIconRes)
            binding.temperatureLabel.text = (info?.timeInfo?.text ?: "") + StringTable.decode("")
        } ?: apply {
            binding.cityLabel.text = ""
            binding.locatedIconView.visibility = View.GONE
            binding.weatherIconView.setImageResource(R.drawable.weather_icon_unknow)
            binding.temperatureLabel.text = ""
        }

        val currentIndex = regions.indexOfFirst { it.isSelected }
        if (currentIndex >= 0 && currentIndex < regions.size) {
            binding.cityIndicators.populate(regions.size, currentIndex)
        }
    }

    fun applyState() {
        val density = context.resources.displayMetrics.density
        when (state) {
            STATE_HOME -> {
                binding.root.setBackgroundColor(Color.TRANSPARENT)
                binding.addCityImageView.visibility = View.VISIBLE
                binding.indicatorLayout.visibility = View.VISIBLE

                binding.imageListView.visibility = View.GONE
                binding.weatherIconView.visibility = View.GONE
                binding.temperatureLabel.visibility = View.GONE

                binding.bottomSpaceView.visibility = View.VISIBLE

                binding.headLayout.layoutParams = (binding.headLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = (8.0f * density).toInt()
                    leftMargin = (48.0f * density).toInt()
                }

                binding.cityLabel.visibility = View.VISIBLE
                binding.backHomeLayout.visibility = View.GONE
                binding.contentContainerLayout.visibility = View.VISIBLE
            }
            STATE_CONTENT -> {
                binding.root.setBackgroundColor(Color.parseColor(StringTable.decode("")))
                binding.addCityImageView.visibility = View.GONE
                binding.indicatorLayout.visibility = View.GONE

                binding.imageListView.visibility = View.VISIBLE
                binding.weatherIconView.visibility = View.VISIBLE
                binding.temperatureLabel.visibility = View.VISIBLE

                binding.bottomSpaceView.visibility = View.VISIBLE

                binding.headLayout.layoutParams = (binding.headLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = (12.0f * density).toInt()
                    leftMargin = (16.0f * density).toInt()
                }
                binding.cityLabel.visibility = View.VISIBLE
                binding.backHomeLayout.visibility = View.GONE
                binding.contentContainerLayout.visibility = View.VISIBLE
            }
            STATE_ERROR -> {
                binding.root.setBackgroundColor(Color.parseColor(StringTable.decode("")))
                binding.addCityImageView.visibility = View.GONE
                binding.indicatorLayout.visibility = View.GONE

                binding.imageListView.visibility = View.VISIBLE
                binding.weatherIconView.visibility = View.GONE
                binding.temperatureLabel.visibility = View.GONE

                binding.bottomSpaceView.visibility = View.GONE

                binding.headLayout.layoutParams = (binding.headLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = (12.0f * density).toInt()
                    leftMargin = (16.0f * density).toInt()
                }
                binding.cityLabel.visibility = View.INVISIBLE
                binding.backHomeLayout.visibility = View.VISIBLE
                binding.contentContainerLayout.visibility = View.INVISIBLE
            }
        }
    }

    companion object {
        val STATE_HOME = StringTable.decode("")
        val STATE_CONTENT = StringTable.decode("")
        val STATE_ERROR = StringTable.decode("")

        @JvmStatic fun dispatchAction(navView: HomeNavView, view: View) {
            navView.listener?.onAction()
        }

        @JvmStatic fun openCityList(context: Context, view: View) {
            val intent = Intent(context, CityOListActivity::class.java)
            intent.attachContext(context)
            val options = ActivityOptionsCompat.makeCustomAnimation(context,
                    R.anim.animation_slide_in_from_left, R.anim.animation_slide_out_to_right)
            context.startActivity(intent, options.toBundle())
        }

        @JvmStatic fun openShareScreen(context: Context, view: View) {
            val intent = Intent(context, ShZZlareActivity::class.java)
            intent.putExtra(StringTable.decode(""), ShareInfo.getContent())
            intent.attachContext(context)
            context.startActivity(intent)
        }
    }
}
