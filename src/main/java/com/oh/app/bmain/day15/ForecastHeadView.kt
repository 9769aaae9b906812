/*
 * Shows a horizontal, snapping strip of forecast items for the current region, and marks and
 * centres one of them on request. The constructor inflates the layout and builds the item list
 * once from WeatherRepository's forecasts for RegionRepository's current region. It also wires the
 * adapter, a horizontal smooth-scroll layout manager and the snapper. setSelectedPosition flags
 * the chosen item, refreshes the adapter and posts a scroll that runs through the companion
 * helpers into scrollChildToCenter, using the first laid-out child as its reference. A
 * HeadSelectListener built with this view is registered on the adapter.
 */
package com.oh.app.bmain.day15

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.season.HeadSelectListener
import com.oh.season.HeadViewBinding
import com.oh.season.ForecastItem
import com.oh.season.ItemAdapter
import com.oh.season.KeepAnnotation
import com.oh.season.RecyclerSnapper
import com.oh.season.RegionRepository
import com.oh.season.WeatherRepository
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import kotlin.math.roundToInt

@KeepAnnotation
class ForecastHeadView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private lateinit var binding: HeadViewBinding
    private val items = mutableListOf<ForecastItem>()
    private var itemWidth = 0
    private var itemSpacing = 0
    private lateinit var adapter: ItemAdapter<ForecastItem>
    var itemListener: OnItemSelectedListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.day15_forecast_head_view, this, false)
        addView(view)

        binding = HeadViewBinding.bind(view)

        val density: Float = resources.displayMetrics.density

        // Pixel width of one item. With a density of 2 this is 62 × 2 = 124 px and itemSpacing is
        // 20 px, so each step in scrollChildToCenter is 144 px.
        itemWidth = ((42.5f + 19.5f) * density).roundToInt()
        itemSpacing = (10 * density).roundToInt()

        // If there is no current region, or no weather info for it, the chain yields null and
        // items stays empty, which turns every setSelectedPosition call into a no-op.
        RegionRepository.currentRegion()?.let { WeatherRepository.getWeatherInfo(it.id)?.forecasts }
            ?.mapTo(items) { ForecastItem(it) }
        adapter = ItemAdapter(items)

        binding.recyclerView.layoutManager = SmoothScrollLinearLayoutManager(context, SmoothScrollLinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)

        val snapper = RecyclerSnapper.create()
        snapper.attach(binding.recyclerView)

        adapter.addListener(HeadSelectListener(this))
    }

    fun setSelectedPosition(index: Int) {
        if (items.isEmpty()) {
            return
        }

        val view: RecyclerView = binding.recyclerView

        if (view.width == 0) {
            // Not measured yet: retry once the view has been laid out
            val params = view.layoutParams ?: return
            // A retry is posted only when the mode read from the layout width is not EXACTLY;
            // otherwise the call ends without selecting anything.
            if (View.MeasureSpec.getMode(params.width) != View.MeasureSpec.EXACTLY) {
                post { selectLater(this, index) }
            }
            return
        }

        // At most one item ends up flagged, the one at index; an out-of-range index clears every
        // flag.
        items.forEachIndexed { idx, item ->
            item.isSelected = idx == index
        }
        adapter.updateDataSet(items, false)

        // Posted, so the scroll runs after the current message rather than inside this call.
        post { alignWhenReady(view, this, index) }
    }

    /**
     * Scrolls the list so that the item at [position] ends up centered, measured from [child].
     */
    fun scrollChildToCenter(child: View, position: Int) {
        val recyclerView = binding.recyclerView
        val parentWidth = recyclerView.width

        val adapterPosition = recyclerView.getChildAdapterPosition(child)
        val childDiff = position - adapterPosition

        // Worked example: parentWidth 1080, child.left 100, stride 144, adapterPosition 2 and
        // position 5 give -440 + 72 = -368, plus 3 × 144 = 432, so result is 64.
        val parentSection = -(parentWidth / 2f - child.left)
        val childSection = (itemWidth + itemSpacing) / 2f

        // Offset that brings child's centre to the parent's centre, plus one item and its spacing
        // for each step to reach position.
        val result: Int = (parentSection + childSection).toInt() + (childDiff * (itemWidth + itemSpacing))

        binding.recyclerView.smoothScrollBy(result, 0)
    }

    interface OnItemSelectedListener {
        fun onItemSelected(position: Int)
    }

    private companion object {
        fun selectLater(view: ForecastHeadView, position: Int) {
            view.setSelectedPosition(position)
        }

        fun alignChild(recyclerView: RecyclerView, headView: ForecastHeadView, position: Int) {
            // If the list still has no child after the single posted retry, nothing is scrolled.
            val child: View = recyclerView.getChildAt(0) ?: return
            headView.scrollChildToCenter(child, position)
        }

        /**
         * Scrolls at once when a child exists; otherwise it posts exactly one retry through
         * alignChild.
         */
        fun alignWhenReady(recyclerView: RecyclerView, headView: ForecastHeadView, position: Int) {
            val child: View? = recyclerView.getChildAt(0)
            if (child != null) {
                headView.scrollChildToCenter(child, position)
            } else {
                headView.post { alignChild(recyclerView, headView, position) }
            }
        }
    }

}
