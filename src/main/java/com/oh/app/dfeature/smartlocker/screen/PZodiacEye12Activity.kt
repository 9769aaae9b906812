/*
 * Opens a screen whose whole content is one empty View; the class is open to subclassing.
 */
package com.oh.app.dfeature.smartlocker.screen

import android.os.Bundle
import android.view.View
import com.oh.season.BaseActivity

open class PZodiacEye12Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View(this))
    }
}
