/*
 * Hosts a vertical, snapping list holding four fixed sections, built once in the constructor:
 * hourly, daily, an alert and radar, in that order. A PageScrollListener created with this view is
 * attached to the list. listener holds the OnPageChangedListener passed to
 * setForecastPageViewListener.
 */
package com.oh.app.bmain.day15

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.oh.app.R
import com.oh.season.AlertItem
import com.oh.season.DailyItem
import com.oh.season.FlexibleItem
import com.oh.season.HourlyItem
import com.oh.season.ItemAdapter
import com.oh.season.KeepAnnotation
import com.oh.season.PageConfig
import com.oh.season.PageScrollListener
import com.oh.season.PageViewBinding
import com.oh.season.RadarItem
import com.oh.season.RecyclerSnapper
import com.oh.season.StringTable
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager

@KeepAnnotation
class ForecastPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var binding: PageViewBinding

    private val items = mutableListOf<FlexibleItem<*>>()
    private lateinit var adapter: ItemAdapter<FlexibleItem<*>>
    /**
     * Can only be assigned through setForecastPageViewListener and may be null.
     */
    var listener: OnPageChangedListener? = null
        private set

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.day15_forecast_page_view, this, false)
        addView(view)

        binding = PageViewBinding.bind(view)

        // The adapter wraps the same list that is filled further down, before updateDataSet is
        // called on it.
        adapter = ItemAdapter(items)

        binding.recyclerView.layoutManager = SmoothScrollLinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)

        val snapper = RecyclerSnapper.create()
        snapper.attach(binding.recyclerView)
        binding.recyclerView.addOnScrollListener(PageScrollListener(this))

        items.add(HourlyItem(context))
        items.add(DailyItem(context))
        // The alert item's text comes from StringTable at construction time.
        items.add(AlertItem(context, StringTable.decode("JAobAQASACYAAQgdOhkVA09I")))
        items.add(RadarItem(context))

        // Construction fails with a NullPointerException when PageConfig.config is null. This
        // happens after the four items are added but before the adapter's data set is updated.
        PageConfig.config ?: throw NullPointerException()

        adapter.updateDataSet(items, false)
    }

    fun setForecastPageViewListener(listener: OnPageChangedListener?) {
        this.listener = listener
    }

    interface OnPageChangedListener {
        fun onPageChanged()
    }
}
