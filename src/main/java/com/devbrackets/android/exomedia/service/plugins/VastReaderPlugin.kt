/*
 * Carries a VastReaderData through a Parcel. writeToParcel writes its one field, and CREATOR calls
 * the Parcel constructor to read that same value back, so any added field must be written and read
 * in the same order.
 */
package com.devbrackets.android.exomedia.service.plugins

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import ads2.VastReaderData

/**
 * A plugin to store the vast reader data in the
 * service.
 */
class VastReaderPlugin(val vastReaderData: VastReaderData) : PluginBase() {
    /**
     * Takes the typed read from API 33 on and the deprecated read with a safe cast below it; the
     * !! throws when the stored value is null or not VastReaderData.
     */
    constructor(parcel: Parcel) : this(
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(VastReaderData::class.java.classLoader, VastReaderData::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable<Parcelable>(VastReaderData::class.java.classLoader) as? VastReaderData
        })!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(vastReaderData, flags)
    }

    companion object CREATOR : Parcelable.Creator<VastReaderPlugin> {
        override fun createFromParcel(parcel: Parcel): VastReaderPlugin {
            return VastReaderPlugin(parcel)
        }

        override fun newArray(size: Int): Array<VastReaderPlugin?> {
            return arrayOfNulls(size)
        }
    }
}
