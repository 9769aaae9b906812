package com.oh.season

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/** The list adapter of the app's views, built from the list it shows. */
class ItemAdapter<T : IFlexible<*>>(items: List<T>) : FlexibleAdapter<T>(items)

typealias FlexibleViewHolder = eu.davidea.viewholders.FlexibleViewHolder

/** Snaps a list one page (item) at a time. */
class RecyclerSnapper private constructor() : PagerSnapHelper() {

    /**
     * Throws IllegalStateException if the list already has another fling listener.
     */
    fun attach(recyclerView: RecyclerView) = attachToRecyclerView(recyclerView)

    /**
     * The private constructor makes create() the only way in.
     */
    companion object {
        @JvmStatic
        fun create() = RecyclerSnapper()
    }
}
