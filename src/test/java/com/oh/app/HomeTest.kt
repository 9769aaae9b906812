/*
 * Robolectric tests of MainActivity's home screen. They check the nav header's region binding, the
 * indicator dots, the buttons that start other screens, the refresh-state view and its path from a
 * pull gesture, and the text-to-speech view. setUp seeds two regions before each test, Beijing
 * with no weather and Shanghai selected with weather. Both activity and nav are lazy, so they are
 * built after that seeding. Many checks advance the main looper with idle, so that posted work and
 * animations can finish first.
 */
package com.oh.app

import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.oh.app.bmain.home.HomeNavView
import com.oh.app.bmain.home.view.TTSView
import com.oh.app.bmain.view.CustomSwipeRefreshLayout
import com.oh.app.bmain.view.IndicatorView
import com.oh.app.dfeature.city.CityOListActivity
import com.oh.app.dfeature.share.ShZZlareActivity
import com.oh.app.repositories.region.Region
import com.oh.season.ShareInfo
import com.oh.season.TtsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Lazy, so the activity is created after setUp's seed and binds the seeded regions.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val nav by lazy { activity.findViewById<HomeNavView>(R.id.home_nav_view) }

    @Before
    fun setUp() = seed()

    @Test
    fun launcherShowsNavAbovePage() {
        val page = activity.findViewById<View>(R.id.home_page_view)
        // The nav must be shown and must end at or above the top of the page.
        assertTrue(nav.isShown && page.isShown && nav.bottom <= page.top)
        val screenHeight = activity.resources.displayMetrics.heightPixels
        // Both side lines are sized to the full screen height in pixels.
        assertEquals(screenHeight, activity.findViewById<View>(R.id.left_line_view).layoutParams.height)
        assertEquals(screenHeight, activity.findViewById<View>(R.id.right_line_view).layoutParams.height)
    }

    @Test
    fun bindRegionsShowsSelectedRegion() {
        with(nav.binding) {
            // The seeded selected region is Shanghai. Its current temperature is "21" and its
            // weather icon is the forecast's day icon.
            assertEquals("Shanghai", cityLabel.text.toString())
            assertEquals(View.VISIBLE, locatedIconView.visibility)
            assertEquals("21", temperatureLabel.text.toString())
            assertEquals(R.drawable.svg_refresh_complete, shadowOf(weatherIconView.drawable).createdFromResId)
            // Lets the indicator cards be laid out before their colours are read.
            idle()
            val white = ContextCompat.getColor(activity, R.color.white_54_transparent)
            // -1 is opaque white: the second dot, Shanghai, is marked, and the first keeps the
            // translucent white.
            assertEquals(listOf(white, -1), (0..1).map { cardColor(cityIndicators, it) })
            // The repository has no weather for "c", so the icon falls back to weather_icon_unknow
            // and the located icon is hidden.
            nav.bindRegions(listOf(Region("c", "Paris", "Paris FR", true, false)))
            assertEquals("Paris FR", cityLabel.text.toString())
            assertEquals(View.GONE, locatedIconView.visibility)
            assertEquals(R.drawable.weather_icon_unknow, shadowOf(weatherIconView.drawable).createdFromResId)
            nav.bindRegions(listOf(Region("c", "Paris", "", false, false)))
            // With an empty third field, the label and the temperature both end up blank.
            assertEquals("", cityLabel.text.toString())
            assertEquals("", temperatureLabel.text.toString())
        }
    }

    @Test
    fun indicatorDotsMarkCurrent() {
        val dots = IndicatorView(activity, null)
        activity.setContentView(dots)
        // Three dots with index 1 as the current one.
        dots.populate(3, 1)
        idle()
        assertEquals(listOf(false, true, false), (0..2).map { cardColor(dots, it) == -1 })
        // An out-of-range current index marks no dot as selected.
        dots.populate(2, 5)
        assertEquals(listOf(false, false), dots.items.map { (it as IndicatorView.IndicatorItem).selected })
    }

    private fun cardColor(dots: IndicatorView, index: Int) =
        dots.getChildAt(index).findViewById<CardView>(R.id.card).cardBackgroundColor.defaultColor

    @Test
    fun addCityOpensCityList() {
        nav.binding.addCityImageView.performClick()
        // The city list is started for a result and must get a non-null options bundle.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CityOListActivity::class.java.name, started.intent.component?.className)
        assertNotNull(started.options)
    }

    @Test
    fun shareOpensShareScreen() {
        nav.binding.shareImageView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ShZZlareActivity::class.java.name, intent.component?.className)
        assertEquals(ShareInfo.getContent(), intent.getStringExtra(""))
        // The shared text begins with the city, the day description and the temperature from the
        // seed.
        assertTrue(ShareInfo.getContent().startsWith("Shanghai Sunny 21"))
    }

    @Test
    fun backHomeCallsListener() {
        var actions = 0
        nav.setHomeNavViewListener(object : HomeNavView.ActionListener {
            override fun onAction() {
                actions++
            }
        })
        nav.binding.backHomeLayout.performClick()
        // Each click on the back-home area calls the listener exactly once.
        assertEquals(1, actions)
    }

    @Test
    fun refreshStates() {
        val state = nav.binding.refreshStateView.binding
        assertEquals(View.GONE, state.root.visibility)
        // State 1 shows the view with the pull label.
        nav.setRefreshState(1)
        assertEquals(View.VISIBLE, state.root.visibility)
        assertEquals(activity.getString(R.string.refresh_state_pull), state.label.text)
        // Progress becomes rotation at 360 degrees per unit, clamped to 0..1: 0.25 gives 90, 2
        // gives 360 and -1 gives 0.
        for ((progress, angle) in listOf(0.25f to 90f, 2f to 360f, -1f to 0f)) {
            nav.setRefreshProgress(progress)
            assertEquals(angle, state.image.rotation, 0.01f)
        }
        nav.setRefreshState(2)
        // State 2 keeps turning the image, so after 200 ms it is no longer at 0 degrees.
        idle(200)
        assertNotEquals(0f, state.image.rotation, 0.01f)
        nav.setRefreshState(3)
        assertEquals(activity.getString(R.string.refresh_state_complete), state.label.text)
        // After the complete state, the view hides itself within a second.
        idle(1000)
        assertEquals(View.GONE, state.root.visibility)
        nav.setRefreshState(1)
        nav.setRefreshState(2)
        nav.setRefreshState(4)
        // Going from state 2 to state 4 shows the error label.
        assertEquals(activity.getString(R.string.refresh_state_error), state.label.text)
        nav.setRefreshState(1)
        idle(1000)
        // A new pull after the error must keep the view visible.
        assertEquals(View.VISIBLE, state.root.visibility)
        nav.setRefreshState(3)
        nav.setRefreshState(1)
        idle(1000)
        // A pull straight after the complete state must also outlast the delayed hide.
        assertEquals(View.VISIBLE, state.root.visibility)
    }

    @Test
    fun pullOnHomePageReachesNav() {
        val swipe = activity.findViewById<CustomSwipeRefreshLayout>(R.id.swipe_refresh_layout)
        val state = nav.binding.refreshStateView.binding
        // Every event is at x = 10 and time 0; only the action and y change.
        fun touch(action: Int, y: Float) = swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        touch(MotionEvent.ACTION_MOVE, 50f)
        // The move is sent twice before the label and rotation are read.
        touch(MotionEvent.ACTION_MOVE, 50f)
        assertEquals(activity.getString(R.string.refresh_state_pull), state.label.text)
        assertEquals(180f, state.image.rotation, 0.01f)
        // Release ends with the complete label, and after a second the state view is gone.
        touch(MotionEvent.ACTION_UP, 100f)
        assertEquals(activity.getString(R.string.refresh_state_complete), state.label.text)
        idle(1000)
        assertEquals(View.GONE, state.root.visibility)
    }

    @Test
    fun ttsSpeaksSummary() {
        // TTSView is built with an empty attribute set.
        val view = TTSView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        val tts = shadowOf(TtsManager.tts)
        // While the engine is not ready, a tap shows a toast and speaks nothing.
        TtsManager.isReady = false
        view.binding.root.performClick()
        idle(1000)
        assertNotNull(ShadowToast.getLatestToast())
        assertNull(tts.lastSpokenText)
        // Calls the listener kept by the shadow, as if the engine had started, so that later taps
        // can speak.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        var shownWhileSpeaking = false
        // Checks, at the moment speech stops, that the horn is hidden and the animation is shown.
        val probe = object : TtsManager.Listener {
            override fun onStart() {}

            override fun onStop() {
                shownWhileSpeaking = view.binding.horn.visibility == View.GONE && view.binding.lottie.visibility == View.VISIBLE
            }
        }
        // Put first in the list, so it runs ahead of listeners later in it. The local variable
        // keeps the weakly held probe alive for the test.
        TtsManager.listeners.add(0, WeakReference(probe))
        view.binding.root.performClick()
        idle(1000)
        // The spoken text must contain the city and the forecast's wind direction and level.
        assertTrue(tts.lastSpokenText.contains("Shanghai") && tts.lastSpokenText.contains("North风3"))
        assertTrue(shownWhileSpeaking)
        assertEquals(View.VISIBLE, view.binding.horn.visibility)
        // After speech, the horn is back and the animation is hidden.
        assertEquals(View.GONE, view.binding.lottie.visibility)
    }

    @Test
    fun ttsTapWhileSpeakingStops() {
        val view = TTSView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(view)
        // An engine that always reports speaking, so a tap must stop it rather than speak.
        TtsManager.tts = object : TextToSpeech(activity, null) {
            override fun isSpeaking() = true
        }
        view.binding.root.performClick()
        idle(1000)
        assertTrue(shadowOf(TtsManager.tts).isStopped)
        assertNull(shadowOf(TtsManager.tts).lastSpokenText)
        assertFalse(view.binding.lottie.isShown)
    }
}
