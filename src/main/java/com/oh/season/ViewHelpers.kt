/*
 * Shared UI helpers: a base activity, status-bar setup, dp conversion, a typeface cache, an intent
 * flag rule and the share text. The status bar height and the typeface cache read the shared
 * context, so AppContextHolder must be initialised before they are used.
 */
package com.oh.season

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat

open class BaseActivity : AppCompatActivity()

/** Makes the status bar see-through, with the content drawn under it. */
class StatusBarHelper private constructor(private val activity: Activity) {

    fun prepare() {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }

    fun applyStyle() {
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    companion object {
        fun of(activity: Activity) = StatusBarHelper(activity)

        val statusBarHeight: Int
            get() {
                val resources = AppContextHolder.getContext().resources
                val id = resources.getIdentifier("status_bar_height", "dimen", "android")
                // An id of 0 means the system dimension was not found, so the height falls back to
                // 0.
                return if (id > 0) resources.getDimensionPixelSize(id) else 0
            }
    }
}

object ArrayJoiner {
    /**
     * Example: 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.0, truncated to 28 px.
     */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

object TypefaceManager {
    private val typefaces = HashMap<String, Typeface>()

    /**
     * Only successful loads are cached, so a path that fails is tried again on every call.
     */
    fun getTypeface(assetPath: String): Typeface? = typefaces[assetPath] ?: try {
        Typeface.createFromAsset(AppContextHolder.getContext().assets, assetPath).also { typefaces[assetPath] = it }
    } catch (e: RuntimeException) {
        null
    }
}

fun Intent.attachContext(context: Context): Intent = apply {
    // Starting an activity from a context that is not an activity needs a new task.
    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

object ShareInfo {
    /** The current region's name, weather, temperature and the day's range. */
    fun getContent(): String {
        // With no selected region the text is empty; with no weather or time info it is just the
        // region name.
        val region = RegionRepository.currentRegion() ?: return ""
        val day = WeatherRepository.getWeatherInfo(region.id)?.timeInfo ?: return region.name
        return "${region.name} ${day.description.text} ${day.text}° ${day.low}~${day.high}°"
    }
}
