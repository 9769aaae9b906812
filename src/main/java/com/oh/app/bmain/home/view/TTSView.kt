package com.oh.app.bmain.home.view

import android.content.Context
import android.speech.tts.TextToSpeech
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.oh.app.R
import com.oh.season.AqiColorHelper
import com.oh.season.EventLogger
import com.oh.season.ForecastListUtils
import com.oh.season.KeepAnnotation
import com.oh.season.RegionRepository
import com.oh.season.StringTable
import com.oh.season.TtsManager
import com.oh.season.TtsViewBinding
import com.oh.season.Weather
import com.oh.season.WeatherDescription
import com.oh.season.WeatherForecast
import com.oh.season.WeatherRepository
import com.oh.season.WeatherSpeech
import java.lang.ref.WeakReference
import java.util.Calendar

@KeepAnnotation
class TTSView : ConstraintLayout, TtsManager.Listener {

    lateinit var binding: TtsViewBinding

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_home_tts, this, false)
        addView(view)
        var missingId = R.id.horn_image_view
        val horn = view.findViewById<AppCompatImageView>(R.id.horn_image_view)
        if (horn != null) {
            missingId = R.id.lottie_view
            val lottie = view.findViewById<LottieAnimationView>(R.id.lottie_view)
            if (lottie != null) {
                binding = TtsViewBinding(view as ConstraintLayout, horn, lottie)
                binding.root.setOnClickListener {
                    val tts = TtsManager.tts
                    if (tts?.isSpeaking == true) {
                        TtsManager.stop()
                        showIdle()
                        return@setOnClickListener
                    }
                    EventLogger.log(StringTable.decode(""), null)
                    if (!TtsManager.isReady) {
                        Toast.makeText(context, StringTable.decode(""), Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    ViewCompat.animate(binding.horn)
                            .scaleY(0f)
                            .setDuration(250)
                            .withEndAction {
                                showSpeaking()
                                val region = RegionRepository.currentRegion()
                                var weather: Weather? = null
                                var today: WeatherForecast? = null
                                var tomorrow: WeatherForecast? = null
                                var text = ""
                                if (region != null) {
                                    weather = WeatherRepository.getWeatherInfo(region.id)
                                    if (weather != null) {
                                        today = ForecastListUtils.firstForecast(weather.key)
                                        tomorrow = ForecastListUtils.secondForecast(weather.key)
                                    }
                                }
                                if (region != null && weather != null && today != null && tomorrow != null) {
                                    val nowWeather = today.dayWeather
                                    val nightWeather = today.nightWeather
                                    val tomorrowWeather = tomorrow.dayWeather
                                    val aqi = AqiColorHelper.parseAqi(weather.airQuality.aqi.value)
                                    val airQuality = when {
                                        aqi > 300 -> StringTable.decode("")
                                        aqi > 200 -> StringTable.decode("")
                                        aqi > 150 -> StringTable.decode("")
                                        aqi > 100 -> StringTable.decode("")
                                        aqi > 50 -> StringTable.decode("")
                                        else -> StringTable.decode("")
                                    }
                                    val calendar = Calendar.getInstance()
                                    val builder = StringBuffer()
                                    val appName = resources.getString(R.string.app_name)
                                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                                    when (hour) {
                                        in 5..11 -> {
                                            builder.append(StringTable.decode("") + appName + StringTable.decode(""))
                                            builder.append(region.name + StringTable.decode(""))
                                            builder.append(StringTable.decode("") + nowWeather.text + "，")
                                        }
                                        in 12..17 -> {
                                            builder.append(StringTable.decode("") + appName + StringTable.decode(""))
                                            builder.append(region.name + StringTable.decode(""))
                                            builder.append(StringTable.decode("") + nowWeather.text + "，")
                                        }
                                        in 18..23 -> {
                                            builder.append(StringTable.decode("") + appName + StringTable.decode(""))
                                            builder.append(region.name + StringTable.decode(""))
                                            builder.append(StringTable.decode("") + formatTempRange(nightWeather, tomorrowWeather) + "，")
                                        }
                                        in 0..4 -> {
                                            builder.append(StringTable.decode("") + appName + StringTable.decode(""))
                                            builder.append(region.name + StringTable.decode(""))
                                            builder.append(StringTable.decode("") + formatTempRange(nightWeather, tomorrowWeather) + "，")
                                        }
                                    }
                                    builder.append(StringTable.decode("") + formatSignedTemp(today.tempHigh) + "，")
                                    builder.append(StringTable.decode("") + formatSignedTemp(today.tempLow) + "，")
                                    builder.append(today.windDirection + "风" + today.windPower + StringTable.decode(""))
                                    builder.append(StringTable.decode("") + today.humidity + "，")
                                    builder.append(StringTable.decode("") + airQuality)
                                    text = builder.toString()
                                }
                                TtsManager.currentSpeech = WeatherSpeech(this)
                                if (TtsManager.tts?.isSpeaking == true) {
                                    TtsManager.stop()
                                }
                                TtsManager.tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, text)
                                TtsManager.listeners.forEach { it.get()?.onStart() }
                            }
                            .start()
                }
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringTable.decode("") + resourceName)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        TtsManager.listeners.add(WeakReference(this))
        if (TtsManager.tts?.isSpeaking == true) {
            showSpeaking()
        } else {
            showIdle()
        }
    }

    override fun onDetachedFromWindow() {
        TtsManager.listeners.removeAll { it.get() == this }
        super.onDetachedFromWindow()
        showIdle()
    }

    override fun onStart() {
        showSpeaking()
    }

    override fun onStop() {
        showIdle()
    }

    private fun showIdle() {
        binding.horn.scaleY = 1f
        binding.horn.visibility = View.VISIBLE
        binding.lottie.visibility = View.GONE
        binding.lottie.cancelAnimation()
    }

    private fun showSpeaking() {
        binding.horn.visibility = View.GONE
        binding.lottie.visibility = View.VISIBLE
        binding.lottie.playAnimation()
    }

    private fun formatSignedTemp(str: String) = try {
        if (str.toInt() >= 0) str + StringTable.decode("")
        else StringTable.decode("") + str + StringTable.decode("")
    } catch (tr: Exception) {
        str + StringTable.decode("")
    }

    private fun formatTempRange(from: WeatherDescription, to: WeatherDescription) =
            if (from.text == to.text) from.text
            else "${from.text}转${to.text}"
}
