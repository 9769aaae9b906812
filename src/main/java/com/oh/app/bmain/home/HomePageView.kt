/*
 * Hosts a home page. It inflates a layout and binds it, then gives its RecyclerView a linear
 * layout manager, an ItemAdapter over the items list and a RecyclerSnapper. It hands itself to the
 * header-state and scroll listeners and finally pushes the list to the adapter. The two public
 * listener fields can be set directly or through the setters.
 */
package com.oh.app.bmain.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.oh.app.R
import com.oh.app.bmain.view.CustomSwipeRefreshLayout
import com.oh.season.FlexibleItem
import com.oh.season.HeaderStateListener
import com.oh.season.HomePageBinding
import com.oh.season.ItemAdapter
import com.oh.season.KeepAnnotation
import com.oh.season.RecyclerSnapper
import com.oh.season.ScrollListener
import com.oh.season.StringTable
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager

@KeepAnnotation
class HomePageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context,
    attrs) {

  companion object {
    private val TAG = StringTable.decode("KT0mNjoxMigrHy4kLDs=")
  }

  interface HomePageListener {

    fun onHomePageChanged()
  }

  @JvmField
  var homePageListener: HomePageListener? = null

  private val binding: HomePageBinding
  private lateinit var adapter: ItemAdapter<FlexibleItem<*>>
  private val items = ArrayList<FlexibleItem<*>>()

  @JvmField
  var swipeRefreshListener: CustomSwipeRefreshLayout.SwipeRefreshListener? = null


  init {
    clipChildren = false

    // The layout is inflated with attachToRoot false and then added by hand, so the binding wraps
    // the inflated root.
    val homePageView =
      LayoutInflater.from(context).inflate(R.layout.main_home_page_view, this, false)
    addView(homePageView)
    binding = HomePageBinding.bind(homePageView)
    adapter = ItemAdapter(items)
    binding.recyclerView.layoutManager = SmoothScrollLinearLayoutManager(context)
    binding.recyclerView.adapter = adapter
    binding.recyclerView.setHasFixedSize(true)
    RecyclerSnapper.create().attach(binding.recyclerView)

    // This is the screen height in pixels, not this view's height. The ?. skips a line view that
    // has no layout params yet.
    val homePageHeight = context.resources.displayMetrics.heightPixels
    binding.leftLineView.layoutParams?.height = homePageHeight
    binding.rightLineView.layoutParams?.height = homePageHeight

    binding.swipeRefreshLayout.setHeaderStateListener(HeaderStateListener(this))
    binding.recyclerView.addOnScrollListener(ScrollListener(this))
    // This runs last, after adapter is assigned. Calling updateItems before that would throw,
    // because adapter is lateinit.
    updateItems()
  }

  fun setHomePageViewLister(listener: HomePageListener?) {
    homePageListener = listener
  }

  fun setSwipeRefreshListener(listener: CustomSwipeRefreshLayout.SwipeRefreshListener?) {
    swipeRefreshListener = listener
  }

  fun updateItems() {
    adapter.updateDataSet(items, false)
  }
}
