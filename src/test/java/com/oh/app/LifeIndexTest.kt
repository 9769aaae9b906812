/*
 * Robolectric tests of LifeIndex123Activity and of the twelve zodiac activity classes. start()
 * builds the activity from an intent that carries one fixed LifeIndexData. The tests then check
 * the header, which comes from the seeded weather, and the life index fields, ad view and home
 * button. Each test seeds or clears RegionRepository before start(), because the header is read at
 * setup.
 */
package com.oh.app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.oh.ad.core.expressad.OhExpressAdView
import com.oh.app.dfeature.lifeindex.LifeIndex123Activity
import com.oh.app.dfeature.smartlocker.screen.PZodiacEye12Activity
import com.oh.app.repositories.weather.LifeIndexData
import com.oh.season.RegionRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class LifeIndexTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun start(): LifeIndex123Activity {
        // Title, subtitle and body are shown as given, and the dressing type picks the dressing
        // suggestion string.
        val data = LifeIndexData("Dressing", "Warm", "Wear a coat", LifeIndexData.TYPE_DRESSING, R.drawable.aqi_icon_air_pollution)
        val intent = Intent(app, LifeIndex123Activity::class.java).putExtra(LifeIndex123Activity.EXTRA_LIFE_INDEX, data)
        return Robolectric.buildActivity(LifeIndex123Activity::class.java, intent).setup().get()
    }

    /**
     * Reads a TextView's text as a plain string for comparison.
     */
    private fun LifeIndex123Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun assertLifeIndexShown(activity: LifeIndex123Activity) {
        assertEquals(listOf("Dressing", "Warm", "Wear a coat", app.getString(R.string.aqi_life_index_suggest_dressing)),
            listOf(R.id.life_index_title, R.id.life_index_subtitle, R.id.life_index_body, R.id.life_index_suggest).map { activity.text(it) })
        assertEquals(R.drawable.aqi_icon_air_pollution,
            shadowOf(activity.findViewById<android.widget.ImageView>(R.id.life_index_icon).drawable).createdFromResId)
    }

    @Test
    fun showsHeaderAndLifeIndex() {
        seed()
        val activity = start()
        // The header begins with the day description followed by the seeded hour's two times,
        // 06:00~18:00.
        assertTrue(activity.text(R.id.header_title_label).startsWith("Sunny06:00~18:00"))
        assertLifeIndexShown(activity)
        // An express ad view is added as the first child of the ad container.
        assertTrue(activity.findViewById<LinearLayout>(R.id.ad_container).getChildAt(0) is OhExpressAdView)
        // Choosing the home item must finish the activity.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun headerWithoutTimesOrWeather() {
        seed(hourly = false, summary = null)
        val header = start().text(R.id.header_title_label)
        // With no hourly entry and a null summary, the header starts with "Sunny" and a newline
        // and never shows the text "null".
        assertTrue(header.startsWith("Sunny\n"))
        assertFalse(header.contains("null"))
        // With no regions, the header is empty, but the life index still shows in full.
        RegionRepository.regions.clear()
        val activity = start()
        assertEquals("", activity.text(R.id.header_title_label))
        assertLifeIndexShown(activity)
    }

    @Test
    fun zodiacActivitiesStartByName() {
        for (animal in listOf("Rat", "Ox", "Tiger", "Rabbit", "Dragon", "Snake", "Horse", "Sheep", "Monkey", "Rooster", "Dog", "Pig")) {
            // Class.forName throws if any of the twelve names does not resolve to an Activity
            // class.
            val type = Class.forName("com.oh.app.pxn9diac.${animal}Ele11ActivityP").asSubclass(Activity::class.java)
            // Throws if the activity is not declared in the manifest, so each one must be
            // registered.
            app.packageManager.getActivityInfo(ComponentName(app, type), 0)
            val activity = Robolectric.buildActivity(type).setup().get()
            // Each zodiac activity must extend PZodiacEye12Activity and still be running after
            // setup.
            assertTrue(activity is PZodiacEye12Activity && !activity.isFinishing)
        }
    }
}
