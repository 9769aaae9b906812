/*
 * Shows a fixed, non-scrolling horizontal row of dots with one highlighted. populate refills the
 * list the adapter was built on and hands it back to the adapter. Each IndicatorItem then colours
 * its card by its selected flag when bound. Touches are never intercepted, so the row does not
 * claim gestures from its children.
 */
package com.oh.app.dfeature.day40.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.oh.app.R
import com.oh.season.FlexibleViewHolder
import com.oh.season.FlexibleItem
import com.oh.season.IndicatorBinding
import com.oh.season.ItemAdapter
import com.oh.season.KeepAnnotation
import com.oh.season.StringTable

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager

@KeepAnnotation
class IndicatorView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    lateinit var adapter: ItemAdapter<FlexibleItem<*>>
    var selectable = true
    /**
     * This is the same list instance the adapter got as its initial data; populate changes it in
     * place.
     */
    private val items = mutableListOf<FlexibleItem<*>>()

    init {
        adapter = ItemAdapter<FlexibleItem<*>>(items)
        layoutManager = SmoothScrollLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        setAdapter(adapter)
        setHasFixedSize(true)
    }

    /**
     * Both directions report false, so the row cannot be scrolled even if the dots overflow.
     */
    override fun canScrollHorizontally(direction: Int): Boolean = false

    override fun canScrollVertically(direction: Int): Boolean = false

    /**
     * Rebuilds every dot; an index outside 0 until count leaves none selected, and a count of zero
     * or less empties the row.
     */
    fun populate(count: Int, index: Int) {
        items.clear()
        repeat(count) { i ->
            val indicatorItem = IndicatorItem()
            indicatorItem.selected = i == index
            items.add(indicatorItem)
        }
        this.adapter.updateDataSet(items, false)
    }

    class IndicatorItem : FlexibleItem<RecyclerView.ViewHolder>() {

        var selected = false

        override fun bindViewHolder(adapter: ItemAdapter<*>, holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>?) {
            // createViewHolder only builds IndicatorHolder, so this cast holds for views this item
            // created.
            holder as IndicatorHolder
            if (selected)
                holder.binding.card.setCardBackgroundColor(Color.parseColor(StringTable.decode("QkddMiQnNQ==")))
            else
                holder.binding.card.setCardBackgroundColor(Color.parseColor(StringTable.decode("QjNSN1EnNQ==")))
        }

        /**
         * The layout's root must be a CardView, or the cast throws.
         */
        override fun createViewHolder(view: View, adapter: ItemAdapter<*>): RecyclerView.ViewHolder = IndicatorHolder(IndicatorBinding(view as CardView), adapter)

        override fun getLayoutRes(): Int = R.layout.day40_indicator_view

        /**
         * Every instance shares one hash while equals is identity, which keeps the contract;
         * rebuilt items never equal earlier ones.
         */
        override fun hashCode(): Int = IndicatorItem::class.java.hashCode()

        override fun equals(other: Any?): Boolean = other === this

        class IndicatorHolder(val binding: IndicatorBinding, adapter: ItemAdapter<*>) : FlexibleViewHolder(binding.card, adapter)
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = false
}
