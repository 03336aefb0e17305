/*
 * Carries one playback's LaunchData and an on/off switch to the audio service. getTrackingData
 * hands the data out only while the switch is on, so a disabled plugin still travels with its data
 * but returns null. Both values are parceled in a fixed order that the CREATOR reads back.
 */
package com.devbrackets.android.exomedia.service.plugins

import android.os.Parcel
import android.os.Parcelable
import tracking.LaunchData

/**
 * The Adobe tracking data of one playback, which the service uses only while enabled.
 */
class TrackingPlugin() : PluginBase() {
    private var enabled = false
    private var trackingData: LaunchData? = null

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setTrackingData(data: LaunchData) {
        trackingData = data
    }

    fun getTrackingData(): LaunchData? = trackingData.takeIf { enabled }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag travels as an int, 1 or 0, and is read back as true for any non-zero value.
        dest.writeInt(if (enabled) 1 else 0)
        // A null trackingData is written as null and comes back null.
        dest.writeParcelable(trackingData, flags)
    }

    companion object CREATOR : Parcelable.Creator<TrackingPlugin> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel) = TrackingPlugin().apply {
            enabled = parcel.readInt() != 0
            trackingData = parcel.readParcelable(LaunchData::class.java.classLoader)
        }

        override fun newArray(size: Int): Array<TrackingPlugin?> = arrayOfNulls(size)
    }
}
