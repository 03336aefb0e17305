/*
 * Wraps a LaunchData so it can be passed through a Parcel. writeToParcel writes the single field,
 * and CREATOR rebuilds the plugin through the Parcel constructor, so the write and the read must
 * stay in step.
 */
package com.devbrackets.android.exomedia.service.plugins

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import tracking.LaunchData

/**
 * A plugin to store the launch data in the
 * service.
 */
class LaunchDataPlugin(val launchData: LaunchData) : PluginBase() {
    /**
     * Reads typed on API 33 and up, otherwise through the deprecated call plus a safe cast; the !!
     * throws if null or a different type was stored.
     */
    constructor(parcel: Parcel) : this(
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(LaunchData::class.java.classLoader, LaunchData::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable<Parcelable>(LaunchData::class.java.classLoader) as? LaunchData
        })!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(launchData, flags)
    }

    companion object CREATOR : Parcelable.Creator<LaunchDataPlugin> {
        override fun createFromParcel(parcel: Parcel): LaunchDataPlugin {
            return LaunchDataPlugin(parcel)
        }

        override fun newArray(size: Int): Array<LaunchDataPlugin?> {
            return arrayOfNulls(size)
        }
    }
}
