/*
 * Robolectric tests of the 15-day forecast screen in MainActivity: the page view's order of pages
 * and its snap callback, the head view's centring scroll and tap selection, and CurveView's
 * drawing. head() resets the regions, seeds a chosen number of days and hosts a head view at 400
 * by 100 pixels. It replaces the list's scroll listeners with one that adds up dx, so scroll
 * distances can be checked against computed pixel values. The curve test uses native graphics so
 * that pixels drawn into a bitmap can be read back.
 */
package com.oh.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.bmain.day15.ForecastHeadView
import com.oh.app.bmain.day15.ForecastPageView
import com.oh.app.bmain.view.CurveView
import com.oh.season.AlertItem
import com.oh.season.CurveModel
import com.oh.season.DailyItem
import com.oh.season.HourlyItem
import com.oh.season.ItemAdapter
import com.oh.season.RadarItem
import com.oh.season.RegionRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ForecastTest {
    /**
     * Lazy, so the activity is built on first use inside a test, after any seeding that the test
     * does first.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Test
    fun pagesInOrderAndSnapTellsListener() {
        val view = ForecastPageView(activity, null)
        activity.setContentView(view)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as ItemAdapter<*>
        // The adapter must hold hourly, daily, alert and radar items in that order at positions 0
        // to 3.
        assertEquals(listOf(HourlyItem::class, DailyItem::class, AlertItem::class, RadarItem::class),
            (0..3).map { adapter.getItem(it)!!::class })
        var changes = 0
        view.setForecastPageViewListener(object : ForecastPageView.OnPageChangedListener {
            override fun onPageChanged() {
                changes++
            }
        })
        // Settles the first layout before the scroll, so that setup work does not count as a page
        // change.
        idle()
        list.smoothScrollToPosition(2)
        // Three seconds let the smooth scroll and the snap finish; one scroll must give exactly
        // one page change.
        idle(3000)
        assertEquals(1, changes)
    }

    /** A head view as a layout builds it, with [days] forecasts of the current region, and the distance its list scrolled. */
    private fun head(days: Int): Pair<ForecastHeadView, IntArray> {
        // Clears the regions, so with days 0 the head has no region at all; otherwise seed adds
        // the two standard regions.
        RegionRepository.regions.clear()
        if (days > 0) seed(days = days)
        val head = ForecastHeadView(activity, null)
        activity.setContentView(head, ViewGroup.LayoutParams(400, 100))
        // An array, so that the anonymous listener can add to it.
        val scrolled = intArrayOf(0)
        val list = head.findViewById<RecyclerView>(R.id.recycler_view)
        // Without the snapper, so that the offset alone is measured.
        list.clearOnScrollListeners()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrolled[0] += dx
            }
        })
        // Lays the head out before it is returned, so that its children exist for getChildAt.
        idle()
        return head to scrolled
    }

    @Test
    fun headScrollsChildToCenter() {
        // With no regions, selecting position 3 must not scroll the list.
        val (empty, none) = head(0)
        empty.setSelectedPosition(3)
        idle(1000)
        assertEquals(0, none[0])
        val (head, scrolled) = head(15)
        val list = head.findViewById<RecyclerView>(R.id.recycler_view)
        // -(400 / 2 - 0) + (62 + 10) / 2 + 10 * (62 + 10) at density 1
        head.scrollChildToCenter(list.getChildAt(0), 10)
        idle(2000)
        // The formula above works out as -200 + 36 + 720 = 556 pixels.
        assertEquals(556, scrolled[0])
    }

    @Test
    fun headTapSelectsAndCentresDay() {
        val (head, scrolled) = head(15)
        val list = head.findViewById<RecyclerView>(R.id.recycler_view)
        val told = mutableListOf<Int>()
        head.itemListener = object : ForecastHeadView.OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                told += position
            }
        }
        list.getChildAt(5).performClick()
        idle(2000)
        // A tap reports its position once and centres that day: -200 + 36 + 5 * 72 = 196 pixels.
        assertEquals(listOf(5), told)
        // -(400 / 2 - 0) + (62 + 10) / 2 + 5 * (62 + 10)
        assertEquals(196, scrolled[0])
        // Only the selected day stays fully opaque; its neighbour at 4 is dimmed to 0.5.
        assertEquals(listOf(5), (0 until 15).filter { list.findViewHolderForAdapterPosition(it)?.itemView?.alpha == 1f })
        assertEquals(0.5f, list.findViewHolderForAdapterPosition(4)!!.itemView.alpha)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun curveDrawsLinesDotAndText() {
        val curve = CurveView(activity, null)
        curve.layout(0, 0, 200, 100)
        // All three points sit at 0.9 of the height, which is y = 90 in a view 100 pixels high; x
        // is 20, 100 and 180.
        fun point(x: Float) = CurveModel.Point(x, 0.9f, false, 0f, 0f, 0f, 0f)
        curve.setPoints(point(0.1f), point(0.5f), point(0.9f), false, true, Color.RED, Color.BLUE)
        fun draw() = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).also { curve.draw(Canvas(it)) }
        val plain = draw()
        // The middle point gets a dot in the second colour, blue.
        assertEquals(Color.BLUE, plain.getPixel(100, 90))
        // The lines from 20 to 100 and from 100 to 180 pass x = 50 and x = 150 in red. Full alpha
        // is forced in, so only the colour channels are compared.
        assertEquals(Color.RED, plain.getPixel(50, 90) or 0xFF000000.toInt())
        assertEquals(Color.RED, plain.getPixel(150, 90) or 0xFF000000.toInt())
        curve.setText("25")
        // Setting text must change what is drawn.
        assertFalse(plain.sameAs(draw()))
    }
}
