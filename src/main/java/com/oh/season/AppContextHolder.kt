package com.oh.season

import android.content.Context

object AppContextHolder {
    private lateinit var context: Context

    /** Called by the app's Application at start. */
    fun init(context: Context) {
        // Stores the application context, so an activity passed in isn't retained.
        this.context = context.applicationContext
    }

    /**
     * Throws until init has run.
     */
    fun getContext(): Context = context
}
