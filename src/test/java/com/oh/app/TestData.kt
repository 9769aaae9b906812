/*
 * Shared fixtures for the app tests: one forecast value, seed() to reset and fill the region and
 * weather repositories, and idle() to move the main looper forward in virtual time.
 */
package com.oh.app

import android.os.Looper
import com.oh.app.repositories.region.Region
import com.oh.season.DateFormatter
import com.oh.season.RegionRepository
import com.oh.season.Weather
import com.oh.season.WeatherDescription
import com.oh.season.WeatherForecast
import com.oh.season.WeatherRepository
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Date

val forecast = WeatherForecast(WeatherDescription("Sunny", R.drawable.svg_refresh_complete),
    WeatherDescription("Cloudy", R.drawable.weather_icon_unknow), "25", "15", "North", "3", "40%")

/** Two regions, the second selected and located, with weather for the second only, [days] forecasts long. */
fun seed(hourly: Boolean = true, summary: String? = "Fine", days: Int = 2) {
    RegionRepository.regions.clear()
    RegionRepository.regions += Region("a", "Beijing", "", false, false)
    RegionRepository.regions += Region("b", "Shanghai", "", true, true)
    WeatherRepository.weathers.clear()
    // The hour is stamped with today's date. With hourly false the list is empty, which leaves the
    // times out of the life index header.
    val hours = if (hourly) listOf(Weather.Hour(DateFormatter.format(Date()), "06:00", "18:00")) else emptyList()
    // Only "b" gets weather, so Beijing has none. The forecast list is repeated days times.
    WeatherRepository.weathers["b"] = Weather("kb", Weather.AirQuality(Weather.Aqi("80")),
        Weather.TimeInfo("21", forecast.dayWeather, "25", "15", summary), hours, List(days) { forecast })
}

/**
 * Runs the main-looper tasks due within the given virtual milliseconds; 0 runs only those already
 * due.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
