/*
 * Holds one region's id, names and flags; only isSelected can change.
 */
package com.oh.app.repositories.region

data class Region(val id: String, val name: String, val localizedName: String, var isSelected: Boolean, val isLocated: Boolean)
