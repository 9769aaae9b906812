/*
 * Maps an AQI reading, given as text, to one of six level names, and maps a level name to its
 * color through the shared application context.
 */
package com.oh.season

import androidx.core.content.ContextCompat
import com.oh.app.R

object AqiColorHelper {
    // Level names from 1 to 6; level n starts above limits[n - 2]
    private val levels = listOf(
        StringTable.decode(""),
        StringTable.decode("ifvE"),
        StringTable.decode("ic/Qlt/H"),
        StringTable.decode("hcrGlt/H"),
        StringTable.decode("iPXmlt/H"),
        StringTable.decode("hcrOmuLs")
    )
    /**
     * Example: aqi 120 exceeds 50 and 100, so the count is 2 and the third name is picked. 300
     * exceeds four limits, and 301 exceeds all five.
     */
    private val limits = intArrayOf(50, 100, 150, 200, 300)
    private val colors = intArrayOf(
        R.color.aqi_level_1, R.color.aqi_level_2, R.color.aqi_level_3,
        R.color.aqi_level_4, R.color.aqi_level_5, R.color.aqi_level_6
    )

    fun parseAqi(value: String): Int = value.toIntOrNull() ?: 0

    fun levelOf(value: String): String {
        val aqi = parseAqi(value)
        return levels[limits.count { aqi > it }]
    }

    /**
     * A name not in the list gives index -1, which is clamped to 0, so it falls back to the first
     * color.
     */
    fun colorOf(level: String): Int =
        ContextCompat.getColor(AppContextHolder.getContext(), colors[levels.indexOf(level).coerceAtLeast(0)])
}

data class MarkerInfo(val value: String?, val description: String)

class CurveModel {
    data class Point(
        val x: Float,
        val y: Float,
        val curved: Boolean,
        val leftX: Float,
        val leftY: Float,
        val rightX: Float,
        val rightY: Float
    )
}
