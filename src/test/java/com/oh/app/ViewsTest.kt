/*
 * Robolectric tests of small custom views hosted in a plain BaseActivity. They cover layout sizes,
 * touch interception, labels, the flashing button, two- and three-state check boxes, AppBarLayout
 * fling handling and font loading. dp converts to pixels with the device density, and res reads
 * back the resource id of an ImageView's drawable through its shadow.
 */
package com.oh.app

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.oh.app.bmain.home.view.AutoResizeConstraintLayout
import com.oh.app.dfeature.day40.view.Day40RecyclerView
import com.oh.app.dfeature.day40.view.TrendLabel
import com.oh.app.dfeature.extremeday.ExtremeDayView
import com.oh.app.view.BottomButtonLayout
import com.oh.app.view.CheckBoxLargeView
import com.oh.app.view.FlingBehavior
import com.oh.app.view.OhTypefaceTextView
import com.oh.app.view.ThreeStateLargeView
import com.oh.season.BaseActivity
import com.oh.season.TypefaceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.oh.app.common.R as CR

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    /**
     * Truncates: at density 1.5, 60 dp gives 90 pixels.
     */
    private fun dp(v: Int) = (v * activity.resources.displayMetrics.density).toInt()
    /**
     * Works only for ImageView subclasses; other views fail the cast.
     */
    private fun res(v: View) = shadowOf((v as ImageView).drawable).createdFromResId

    @Test
    fun autoResizeLayoutIsParentHeightLess60dp() {
        val parent = FrameLayout(activity)
        val layout = AutoResizeConstraintLayout(activity, null)
        parent.addView(layout, MATCH_PARENT, WRAP_CONTENT)
        activity.setContentView(parent)
        idle(1000)
        // Both the layout params and the laid-out height must be the parent's height minus 60 dp.
        assertEquals(parent.height - dp(60), layout.layoutParams.height)
        assertEquals(parent.height - dp(60), layout.height)
    }

    @Test
    fun extremeDayViewIsVerticalWithWrapParams() {
        val view = ExtremeDayView(activity, null)
        assertEquals(listOf(LinearLayout.VERTICAL, WRAP_CONTENT, WRAP_CONTENT),
            listOf(view.orientation, view.wrapParams.width, view.wrapParams.height))
    }

    @Test
    fun day40RecyclerViewNeverInterceptsADrag() {
        val list = Day40RecyclerView(activity, null).apply { layoutManager = LinearLayoutManager(activity) }
        // Neither a press nor a later 290-pixel vertical move may be intercepted.
        assertFalse(list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0)))
        assertFalse(list.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10f, 300f, 0)))
    }

    @Test
    fun trendLabelShowsOneLabelOfItsType() {
        val label = TrendLabel(activity, null)
        // Type 0 is the cooling label and type 1 the heating label.
        label.setType(0)
        assertLabel(label, R.string.days40_label_cooling, R.color.days40_label_cooling, R.drawable.days40_label_bg_cooling)
        label.setType(1)
        assertLabel(label, R.string.days40_label_heating, R.color.days40_label_heating, R.drawable.days40_label_bg_heating)
    }

    private fun assertLabel(label: TrendLabel, text: Int, color: Int, bg: Int) {
        // Exactly one child after each setType, so the earlier label must have been replaced.
        assertEquals(1, label.childCount)
        val tv = label.getChildAt(0) as TextView
        assertEquals(activity.getString(text), tv.text.toString())
        assertEquals(activity.getColor(color), tv.currentTextColor)
        assertEquals(bg, shadowOf(label.background).createdFromResId)
    }

    @Test
    fun bottomButtonFlashesOnlyWhenPositive() {
        val layout = BottomButtonLayout(activity, null)
        for (positive in listOf(true, false)) {
            layout.positive = positive
            // Clickability, flashing, shadow visibility and text colour all follow positive, in
            // both directions.
            assertEquals(positive, layout.flashButton.isClickable)
            assertEquals(positive, layout.flashButton.isFlashing)
            assertEquals(if (positive) View.VISIBLE else View.GONE, layout.shadowView.visibility)
            val color = if (positive) CR.color.white_color else CR.color.black_36_transparent
            assertEquals(activity.getColor(color), layout.flashButton.currentTextColor)
        }
    }

    @Test
    fun checkBoxTogglesBeforeTheListener() {
        val box = CheckBoxLargeView(activity, null)
        var seen: Boolean? = null
        // The listener reads checked during the click, so the first click must see true, which
        // shows the toggle comes first.
        box.setOnClickListener { seen = box.checked }
        box.performClick()
        assertEquals(true, seen)
        assertEquals(CR.drawable.svg_check_box_selected, res(box))
        box.performClick()
        assertEquals(false, seen)
        assertEquals(CR.drawable.svg_check_box_unselected, res(box))
    }

    @Test
    fun threeStateCyclesAndPartialGoesToChecked() {
        val view = ThreeStateLargeView(activity, null)
        var seen = -1
        view.setOnClickListener { seen = view.state }
        view.performClick()
        // From unchecked, a click goes to checked before the listener runs.
        assertEquals(ThreeStateLargeView.STATE_CHECKED, seen)
        assertEquals(CR.drawable.svg_check_box_selected, res(view))
        view.performClick()
        assertEquals(ThreeStateLargeView.STATE_UNCHECKED, view.state)
        // Setting the partial state shows the middle drawable, and the next click goes to checked.
        view.state = ThreeStateLargeView.STATE_PARTIAL_CHECHED
        assertEquals(CR.drawable.svg_check_box_middle, res(view))
        view.performClick()
        assertEquals(ThreeStateLargeView.STATE_CHECKED, view.state)
    }

    @Test
    fun measuredBoxesGrowBy16dpAndToggleWithoutListener() {
        val box = CheckBoxLargeView(activity, null)
        val three = ThreeStateLargeView(activity, null)
        for (v in listOf(box, three)) {
            // The padding set by the first pass makes the second measure again.
            repeat(2) { v.measure(0, 0) }
            // The measured width is the drawable's intrinsic width plus 16 dp.
            assertEquals(v.drawable.intrinsicWidth + dp(16), v.measuredWidth)
        }
        // Clicking still toggles when no listener is set.
        box.performClick()
        three.performClick()
        assertTrue(box.checked)
        assertEquals(ThreeStateLargeView.STATE_CHECKED, three.state)
    }

    // material 1.4.0's AppBarLayout.Behavior keeps CoordinatorLayout's onNestedFling (returns false), so only the result is observable.
    @Test
    fun flingBehaviorFlingOnScrolledList() {
        val coordinator = CoordinatorLayout(activity)
        val bar = AppBarLayout(activity).apply { addView(View(activity), MATCH_PARENT, dp(100)) }
        val behavior = FlingBehavior()
        coordinator.addView(bar, CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { this.behavior = behavior })
        // Fifty blank rows of 60 dp, tall enough to scroll well past the bar.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = Items(dp(60)) }
        coordinator.addView(list, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { this.behavior = AppBarLayout.ScrollingViewBehavior() })
        activity.setContentView(coordinator)
        idle(1000)
        list.scrollToPosition(20)
        idle(1000)
        // The list must really be scrolled, with its first visible row past position 3.
        assertTrue(list.getChildAdapterPosition(list.getChildAt(0)) > 3)
        // A 20-pixel downward pre-scroll, consuming into a throwaway array.
        behavior.onNestedPreScroll(coordinator, bar, list, 0, 20, IntArray(2))
        // Flings in both directions return false.
        assertFalse(behavior.onNestedFling(coordinator, bar, list, 0f, 3000f, false))
        assertFalse(behavior.onNestedFling(coordinator, bar, list, 0f, -3000f, false))
    }

    /**
     * Gives each row a blank view whose minimum height is h.
     */
    private class Items(val h: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = 50
        override fun onCreateViewHolder(p: android.view.ViewGroup, t: Int) =
            object : RecyclerView.ViewHolder(View(p.context).apply { minimumHeight = h }) {}
        override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
    }

    @Test
    fun typefaceTextViewLoadsItsFontThroughTypefaceManager() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.fontName, "HarmonyOS_Sans_SC_Medium.ttf").build()
        val view = OhTypefaceTextView(activity, attrs)
        // assertSame needs the very Typeface instance that the manager returns for that key, so
        // the view must load through the manager's cache.
        assertSame(TypefaceManager.getTypeface("Bx0FBxZOHarmonyOS_Sans_SC_Medium.ttf"), view.typeface)
    }
}
