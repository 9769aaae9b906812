/*
 * Sets up the shared application context and the text-to-speech engine once, when the process
 * starts.
 */
package com.oh.app

import android.app.Application
import com.oh.season.AppContextHolder
import com.oh.season.TtsManager

class WeatherApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(this)
        TtsManager.init(this)
    }
}
