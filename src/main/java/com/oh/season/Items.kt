/*
 * Defines the rows of the forecast lists on top of FlexibleItem, each using ItemHolder as its
 * holder. ForecastItem writes one day's weather and temperature range as text and dims the day
 * unless it is selected. PageItem shows one fixed layout per page type, and AlertItem writes its
 * message into that layout. Equality differs between them: each ForecastItem equals only itself,
 * while PageItems of the same class count as equal.
 */
package com.oh.season

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oh.app.R

class ItemHolder(view: View, adapter: ItemAdapter<*>) : FlexibleViewHolder(view, adapter)

/** One forecast day of the 15-day head list. */
class ForecastItem(val forecast: WeatherForecast) : FlexibleItem<RecyclerView.ViewHolder>() {
    var isSelected = false

    override fun getLayoutRes() = R.layout.day15_forecast_item

    override fun createViewHolder(view: View, adapter: ItemAdapter<*>): RecyclerView.ViewHolder = ItemHolder(view, adapter)

    /**
     * Example: weather text Sunny with low 18 and high 26 shows Sunny, then 18~26 on the next
     * line. The item's root view must be a TextView.
     */
    override fun bindViewHolder(adapter: ItemAdapter<*>, holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>?) {
        (holder.itemView as TextView).text = "${forecast.dayWeather.text}\n${forecast.tempLow}~${forecast.tempHigh}"
        holder.itemView.alpha = if (isSelected) 1f else 0.5f
    }

    override fun equals(other: Any?) = other === this

    override fun hashCode() = System.identityHashCode(this)
}

/** A page of the forecast page list, one page tall, shown by its own layout. */
open class PageItem(private val layoutRes: Int) : FlexibleItem<RecyclerView.ViewHolder>() {
    override fun getLayoutRes() = layoutRes

    override fun createViewHolder(view: View, adapter: ItemAdapter<*>): RecyclerView.ViewHolder = ItemHolder(view, adapter)

    override fun bindViewHolder(adapter: ItemAdapter<*>, holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>?) {
    }

    /**
     * Only the runtime class is compared, so two AlertItems with different messages count as
     * equal.
     */
    override fun equals(other: Any?) = other?.javaClass == javaClass

    override fun hashCode() = javaClass.hashCode()
}

class HourlyItem(context: Context) : PageItem(R.layout.day15_page_hourly)

class DailyItem(context: Context) : PageItem(R.layout.day15_page_daily)

class RadarItem(context: Context) : PageItem(R.layout.day15_page_radar)

class AlertItem(context: Context, private val alert: String) : PageItem(R.layout.day15_page_alert) {
    override fun bindViewHolder(adapter: ItemAdapter<*>, holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>?) {
        (holder.itemView as TextView).text = alert
    }
}

/** Settings of the forecast pages; ForecastPageView needs them set. */
object PageConfig {
    @JvmStatic
    var config: Map<String, String>? = emptyMap()
}
