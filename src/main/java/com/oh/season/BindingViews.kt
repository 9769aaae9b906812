package com.oh.season

import android.view.View

/** Finds a required child of a bound layout, failing as generated view bindings do. */
internal fun <T : View> View.requiredView(id: Int): T = findViewById<T>(id)
    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
