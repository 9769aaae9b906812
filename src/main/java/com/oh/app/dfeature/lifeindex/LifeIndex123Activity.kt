/*
 * Shows a detail screen for one life index item passed in the launching intent, under a header
 * built from the current region's cached weather. onCreate inflates the layout, binds its views by
 * hand, reads the parcelable extra, styles the status bar and toolbar, and attaches an ad view. It
 * then fills the header and the index views. onDestroy releases the ad view made in onCreate, and
 * the toolbar's home button finishes the activity. The index data and the ad view are the only
 * state kept between these calls, and both may be null.
 */
package com.oh.app.dfeature.lifeindex

import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.oh.ad.core.expressad.OhExpressAdView
import com.oh.app.R
import com.oh.app.repositories.weather.LifeIndexData
import com.oh.app.view.RobotoMediumTextView
import com.oh.season.ActivityLifeIndex123Binding
import com.oh.season.AppContextHolder
import com.oh.season.BaseActivity
import com.oh.season.DateFormatter
import com.oh.season.KeepAnnotation
import com.oh.season.RegionRepository
import com.oh.season.StatusBarHelper
import com.oh.season.StringTable
import com.oh.season.WeatherRepository
import java.util.Date

@KeepAnnotation
class LifeIndex123Activity : BaseActivity() {

    /**
     * Assigned once in onCreate before any use; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var layoutBinding: ActivityLifeIndex123Binding
    /**
     * Null when the intent carries no extra under EXTRA_LIFE_INDEX; every read below falls back to
     * an empty string or a default icon.
     */
    private var lifeIndexData: LifeIndexData? = null
    /**
     * Created in onCreate and destroyed in onDestroy; the nullable type lets onDestroy run safely
     * if onCreate threw before the view was made.
     */
    private var adView: OhExpressAdView? = null

    companion object {
        @JvmField
        val EXTRA_LIFE_INDEX = StringTable.decode("JCo/ISQ+PyYoBSckJyggK3xlOCIu")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false, so the detached root is returned and
        // only becomes the content view after binding succeeds.
        val rootView = layoutInflater.inflate(R.layout.activity_life_index, null, false)
        // Binds every required view; missingId holds the one that was not found.
        var missingId = R.id.ad_container
        // Each lookup sets missingId first, so the first missing view makes the block return null
        // with missingId naming it; if center_layout is absent, missingId is R.id.center_layout
        // when run returns.
        val binding: ActivityLifeIndex123Binding? = run {
            val adContainer = rootView.findViewById<LinearLayout>(missingId) ?: return@run null
            missingId = R.id.center_layout
            val centerLayout = rootView.findViewById<ConstraintLayout>(missingId) ?: return@run null
            missingId = R.id.header_title_label
            val headerTitleLabel = rootView.findViewById<RobotoMediumTextView>(missingId) ?: return@run null
            missingId = R.id.life_index_body
            val lifeIndexBody = rootView.findViewById<AppCompatTextView>(missingId) ?: return@run null
            missingId = R.id.life_index_icon
            val lifeIndexIcon = rootView.findViewById<AppCompatImageView>(missingId) ?: return@run null
            missingId = R.id.life_index_subtitle
            val lifeIndexSubtitle = rootView.findViewById<AppCompatTextView>(missingId) ?: return@run null
            missingId = R.id.life_index_suggest
            val lifeIndexSuggest = rootView.findViewById<AppCompatTextView>(missingId) ?: return@run null
            missingId = R.id.life_index_title
            val lifeIndexTitle = rootView.findViewById<RobotoMediumTextView>(missingId) ?: return@run null
            missingId = R.id.section_title_1
            val sectionTitle1 = rootView.findViewById<RobotoMediumTextView>(missingId) ?: return@run null
            missingId = R.id.toolbar
            val toolbar = rootView.findViewById<Toolbar>(missingId) ?: return@run null
            // The root is cast to ConstraintLayout here, so a layout whose root is another type
            // fails with ClassCastException rather than the message built below.
            ActivityLifeIndex123Binding(
                rootView as ConstraintLayout, adContainer, centerLayout, headerTitleLabel,
                lifeIndexBody, lifeIndexIcon, lifeIndexSubtitle, lifeIndexSuggest, lifeIndexTitle,
                sectionTitle1, toolbar
            )
        }
        if (binding == null) {
            // Turns the failing id into its full resource name so the exception says which view
            // was missing.
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException(
                StringTable.decode("LBsYAAwPFE8cJQkYAB4AFwNHCBccUxIIBwdOCTxXSQ==") + resourceName
            )
        }
        layoutBinding = binding
        setContentView(layoutBinding.root)

        // Null when either the intent or the extra is absent.
        lifeIndexData = intent?.getParcelableExtra(EXTRA_LIFE_INDEX)

        val statusBarHelper = StatusBarHelper.of(this)
        statusBarHelper.prepare()
        statusBarHelper.applyStyle()
        // Top padding equal to the status bar height keeps the content below the status bar area.
        layoutBinding.root.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0)

        // Clears the toolbar's own title text so that it shows none.
        layoutBinding.toolbar.title = ""
        setSupportActionBar(layoutBinding.toolbar)
        // The up arrow's click arrives as android.R.id.home in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The ad view is created and attached whether or not weather data is there.
        adView = OhExpressAdView(this, StringTable.decode("JAobAQASACYAAQgdJAMBBk9U"))
        layoutBinding.adContainer.addView(adView)

        // With no current region or no weather for it, the header is left empty; the life index
        // views below are still filled.
        val region = RegionRepository.currentRegion()
        // A null region skips the lookup and yields null weather info.
        val currentWeatherInfo = region?.let { WeatherRepository.getWeatherInfo(it.id) }

        val day = currentWeatherInfo?.timeInfo
        val weatherString = day?.description?.text ?: ""
        // Built from the day's high and low even when day is null, in which case both arguments
        // are null.
        val temperature = String.format(StringTable.decode("RAGC0OtEAIjU5w=="), day?.high, day?.low)
        // orEmpty lets the loop run zero times when there is no weather info or no hourly list.
        val hourList = currentWeatherInfo?.hourly.orEmpty()
        var startTime = ""
        var endTime = ""
        // Today's date is formatted so it can be matched to hour.date by string equality; the
        // first matching entry wins and the rest are ignored.
        val currentDate = DateFormatter.format(Date())
        for (hour in hourList) {
            if (hour.date == currentDate) {
                endTime = hour.end
                startTime = hour.start
                break
            }
        }
        // Both times must be non-empty; a matched entry with start "06:00" but an empty end falls
        // through to the summary branch.
        if (endTime.isNotEmpty() && startTime.isNotEmpty()) {
            val separator = StringTable.decode("o8Jh")
            // Header reads: description, start, "~", end, the separator, then temperature, all on
            // one line.
            layoutBinding.headerTitleLabel.text = weatherString + startTime + "~" + endTime + separator + temperature
        } else if (currentWeatherInfo != null) {
            // A missing day or summary shows as an empty summary.
            val summary = day?.summary ?: ""
            // Only reached with weather info present, putting the summary after the description
            // and the temperature on a second line.
            layoutBinding.headerTitleLabel.text = weatherString + summary + "\n" + temperature
        }

        layoutBinding.lifeIndexTitle.text = lifeIndexData?.title ?: ""
        layoutBinding.lifeIndexSubtitle.text = lifeIndexData?.subtitle ?: ""
        layoutBinding.lifeIndexBody.text = lifeIndexData?.body ?: ""
        // Maps the index type to its suggestion string; a type not listed here and a null
        // lifeIndexData both give an empty string.
        layoutBinding.lifeIndexSuggest.text = lifeIndexData?.let {
            when (it.type) {
                LifeIndexData.TYPE_COMFORT -> {
                    // Suggestion strings are read through AppContextHolder's context, not this
                    // activity.
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_comfort)
                }

                LifeIndexData.TYPE_DRESSING -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_dressing)
                }

                LifeIndexData.TYPE_BEER -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_beer)
                }

                LifeIndexData.TYPE_FLU -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_flu)
                }

                LifeIndexData.TYPE_UV -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_uv)
                }

                LifeIndexData.TYPE_SHOPPING -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_shopping)
                }

                LifeIndexData.TYPE_AC -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_ac)
                }

                LifeIndexData.TYPE_ROAD_CONDITION -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_road_condition)
                }

                LifeIndexData.TYPE_AIRING -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_airing)
                }

                LifeIndexData.TYPE_KITE_FLYING -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_kite_flying)
                }

                LifeIndexData.TYPE_HAIR_DRESSING -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_hair_dressing)
                }

                LifeIndexData.TYPE_CAR_WASHING -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_car_washing)
                }

                LifeIndexData.TYPE_MORNING_SPORT -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_morning_sport)
                }

                LifeIndexData.TYPE_SUNSCREEN -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_sunscreen)
                }

                LifeIndexData.TYPE_AIR_POLLUTION -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_air_pollution)
                }

                LifeIndexData.TYPE_CHILL -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_chill)
                }

                LifeIndexData.TYPE_NIGHT_LIFE -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_night_life)
                }

                LifeIndexData.TYPE_SPORT -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_sport)
                }

                LifeIndexData.TYPE_MAKEUP -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_makeup)
                }

                LifeIndexData.TYPE_ALLERGY -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_allergy)
                }

                LifeIndexData.TYPE_UMBRELLA -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_umbrella)
                }

                LifeIndexData.TYPE_TRAFFIC -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_traffic)
                }

                LifeIndexData.TYPE_DATING -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_dating)
                }

                LifeIndexData.TYPE_FISHING -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_fishing)
                }

                LifeIndexData.TYPE_MOOD -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_mood)
                }

                LifeIndexData.TYPE_BOATING -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_boating)
                }

                LifeIndexData.TYPE_TRAVEL -> {
                    AppContextHolder.getContext().getString(R.string.aqi_life_index_suggest_travel)
                }
                else -> {
                    ""
                }
            }
        } ?: ""
        // When data is present its iconResId is used as given; only null data falls back to the
        // air pollution drawable.
        layoutBinding.lifeIndexIcon.setImageResource(lifeIndexData?.iconResId
            ?: R.drawable.aqi_icon_air_pollution)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad view attached in onCreate once the activity itself is torn down.
        adView?.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Ends the activity on the up arrow; the item is still passed to super and its
                // result returned.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
