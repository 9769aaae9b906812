/*
 * Keeps regions and weather in process memory and answers reads from them: the selected region,
 * weather by region id, and the first or second forecast day of the weather whose key matches.
 */
package com.oh.season

import com.oh.app.repositories.region.Region
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object RegionRepository {
    val regions = mutableListOf<Region>()

    fun currentRegion(): Region? = regions.firstOrNull { it.isSelected }
}

/** Weather by region id. */
object WeatherRepository {
    val weathers = mutableMapOf<String, Weather>()

    fun getWeatherInfo(regionId: String): Weather? = weathers[regionId]
}

object ForecastListUtils {
    fun firstForecast(key: String) = forecast(key, 0)

    fun secondForecast(key: String) = forecast(key, 1)

    /**
     * getOrNull makes a missing day, or no matching weather, give null instead of throwing.
     */
    private fun forecast(key: String, day: Int) =
        WeatherRepository.weathers.values.firstOrNull { it.key == key }?.forecasts?.getOrNull(day)
}

object DateFormatter {
    fun format(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
}
