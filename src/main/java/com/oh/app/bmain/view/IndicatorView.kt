/*
 * Shows a row of page-indicator dots as a horizontal RecyclerView that cannot scroll or intercept
 * touches. populate rebuilds the items list, which the adapter shares, with one item per page and
 * the current one marked. Each item's bind step then styles its card from its selected and light
 * flags and the elevation it was created with.
 */
package com.oh.app.bmain.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R
import com.oh.season.FlexibleItem
import com.oh.season.FlexibleViewHolder
import com.oh.season.IndicatorItemBinding
import com.oh.season.ItemAdapter
import com.oh.season.KeepAnnotation
import com.oh.season.StringTable
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import kotlin.math.roundToInt

@KeepAnnotation
class IndicatorView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
  val items = arrayListOf<FlexibleItem<*>>()
  var indicatorTypeLight: Boolean = true
    set(value) {
      // Sets the flag on the existing items but does not rebind them, so visible cards show the
      // change only after their next bind.
      field = value
      items.forEach { (it as? IndicatorItem)?.lightType = value }
    }

  /**
   * Only populate reads this, so a change applies only to items created afterwards.
   */
  var indicatorElevation: Float = 0f

  private val adapter = ItemAdapter<FlexibleItem<*>>(items)

  init {
    layoutManager = SmoothScrollLinearLayoutManager(context, HORIZONTAL, false)
    setAdapter(adapter)
    clipChildren = false
    setHasFixedSize(true)
  }

  fun populate(count: Int, current: Int) {
    items.clear()
    for (i in 0 until count) {
      // For example, count=3 and current=1 give unselected, selected, unselected; a current
      // outside 0 until count selects none.
      IndicatorItem().run {
        lightType = indicatorTypeLight
        selected = (i == current)
        elevation = indicatorElevation
        items.add(this)
      }
    }
    adapter.updateDataSet(items, false)
  }

  override fun canScrollHorizontally(direction: Int): Boolean = false

  override fun canScrollVertically(direction: Int): Boolean = false

  override fun onInterceptTouchEvent(e: MotionEvent?): Boolean = false

  class IndicatorItem : FlexibleItem<RecyclerView.ViewHolder>() {
    var selected: Boolean = false
    var lightType: Boolean = true
    var elevation: Float = 0f

    override fun equals(other: Any?): Boolean {
      // Equality is by identity, so each new item from populate differs from the old ones even
      // though all items share one hash code.
      return other === this
    }

    override fun hashCode(): Int {
      return javaClass.hashCode()
    }

    override fun getLayoutRes(): Int {
      return R.layout.main_indicator_view_item
    }

    override fun createViewHolder(view: View, adapter: ItemAdapter<*>): RecyclerView.ViewHolder {
      return IndicatorViewHolder(IndicatorItemBinding.bind(view), adapter)
    }

    override fun bindViewHolder(adapter: ItemAdapter<*>, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<*>?) {
      with((holder as IndicatorViewHolder).binding) {
        if (selected) {
          // Selected cards get 2dp of side padding rounded to pixels; for example, density 2.75
          // gives 5.5, which rounds to 6.
          val padding = (2 * root.context.resources.displayMetrics.density).roundToInt()
          card.setContentPadding(padding, 0, padding, 0)
          if (lightType) {
            card.setCardBackgroundColor(Color.WHITE)
          } else {
            card.setCardBackgroundColor(Color.parseColor(StringTable.decode("QjFcMCYiNg==")))
          }
          card.cardElevation = elevation
        } else {
          if (lightType) {
            card.setCardBackgroundColor(ContextCompat.getColor(root.context, R.color.white_54_transparent))
          } else {
            card.setCardBackgroundColor(Color.parseColor(StringTable.decode("QjdaNlYkRw==")))
          }
          // Unselected cards reset padding and elevation, because a recycled holder may still
          // carry the selected styling.
          card.setContentPadding(0, 0, 0, 0)
          card.cardElevation = 0f
        }
      }
    }

    class IndicatorViewHolder(val binding: IndicatorItemBinding, adapter: ItemAdapter<*>) : FlexibleViewHolder(binding.root, adapter)
  }
}
