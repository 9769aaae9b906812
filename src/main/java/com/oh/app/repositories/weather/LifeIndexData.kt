/*
 * Carries one life-index entry across Parcels: three strings, a type code and an icon resource.
 * writeToParcel writes the fields in declaration order, and CREATOR reads them back in that same
 * order. Adding or reordering a field therefore needs both sides changed together. The companion's
 * TYPE_ constants give the codes 1 to 27.
 */
package com.oh.app.repositories.weather

import android.os.Parcel
import android.os.Parcelable

class LifeIndexData(val title: String, val subtitle: String, val body: String, val type: Int, val iconResId: Int) : Parcelable {

    /**
     * Zero, since the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(body)
        dest.writeInt(type)
        dest.writeInt(iconResId)
    }

    companion object {
        const val TYPE_COMFORT = 1
        const val TYPE_DRESSING = 2
        const val TYPE_BEER = 3
        const val TYPE_FLU = 4
        const val TYPE_UV = 5
        const val TYPE_SHOPPING = 6
        const val TYPE_AC = 7
        const val TYPE_ROAD_CONDITION = 8
        const val TYPE_AIRING = 9
        const val TYPE_KITE_FLYING = 10
        const val TYPE_HAIR_DRESSING = 11
        const val TYPE_CAR_WASHING = 12
        const val TYPE_MORNING_SPORT = 13
        const val TYPE_SUNSCREEN = 14
        const val TYPE_AIR_POLLUTION = 15
        const val TYPE_CHILL = 16
        const val TYPE_NIGHT_LIFE = 17
        const val TYPE_SPORT = 18
        const val TYPE_MAKEUP = 19
        const val TYPE_ALLERGY = 20
        const val TYPE_UMBRELLA = 21
        const val TYPE_TRAFFIC = 22
        const val TYPE_DATING = 23
        const val TYPE_FISHING = 24
        const val TYPE_MOOD = 25
        const val TYPE_BOATING = 26
        const val TYPE_TRAVEL = 27

        /**
         * JvmField exposes CREATOR as the static field that Parcelable unpacking looks up by name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<LifeIndexData> {
            // The !! checks hold because writeToParcel writes only the non-null fields.
            override fun createFromParcel(source: Parcel) =
                LifeIndexData(source.readString()!!, source.readString()!!, source.readString()!!, source.readInt(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<LifeIndexData>(size)
        }
    }
}
