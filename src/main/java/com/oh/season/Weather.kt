/*
 * Plain value types for a region's weather: air quality, current conditions, hourly entries and
 * per-day forecasts, with temperatures and AQI kept as strings.
 */
package com.oh.season

/** [forecasts] holds one entry a day, today first; [timeInfo]'s text is the current temperature. */
data class Weather(
    val key: String,
    val airQuality: AirQuality,
    val timeInfo: TimeInfo?,
    val hourly: List<Hour>,
    val forecasts: List<WeatherForecast>
) {
    data class AirQuality(val aqi: Aqi)

    data class Aqi(val value: String)

    /**
     * summary is the only optional field; high and low give the day's temperature range.
     */
    data class TimeInfo(val text: String, val description: WeatherDescription, val high: String, val low: String, val summary: String?)

    data class Hour(val date: String, val start: String, val end: String)
}

data class WeatherDescription(val text: String, val iconRes: Int)

data class WeatherForecast(
    val dayWeather: WeatherDescription,
    val nightWeather: WeatherDescription,
    val tempHigh: String,
    val tempLow: String,
    val windDirection: String,
    val windPower: String,
    val humidity: String
)
