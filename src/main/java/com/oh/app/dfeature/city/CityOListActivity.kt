/*
 * Shows a plain list with one row per region name. The names are copied from RegionRepository when
 * the screen is created, so later changes to the regions do not appear.
 */
package com.oh.app.dfeature.city

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.oh.season.BaseActivity
import com.oh.season.RegionRepository

/** Lists the names of the regions. */
class CityOListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val names = RegionRepository.regions.map { it.name }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(this@CityOListActivity, android.R.layout.simple_list_item_1, names)
        })
    }
}
