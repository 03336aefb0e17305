/*
 * Wraps a SessionData so it can travel inside a Parcel. writeToParcel stores the one field, and
 * the Parcel constructor, reached through CREATOR, reads it back, so both sides must handle the
 * same single value.
 */
package com.devbrackets.android.exomedia.service.plugins

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import app.conviva.plugin.SessionData

/**
 * A plugin to store the conviva configuration in the
 * service.
 */
class ConvivaConfigPlugin(val convivaConfig: SessionData) : PluginBase() {
    /**
     * Uses the typed read on API 33 and later and the deprecated read with a safe cast before
     * that; the !! throws if the parcel held null or another type.
     */
    constructor(parcel: Parcel) : this(
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcel.readParcelable(SessionData::class.java.classLoader, SessionData::class.java)
        } else {
            @Suppress("DEPRECATION")
            parcel.readParcelable<Parcelable>(SessionData::class.java.classLoader) as? SessionData
        })!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(convivaConfig, flags)
    }

    companion object CREATOR : Parcelable.Creator<ConvivaConfigPlugin> {
        override fun createFromParcel(parcel: Parcel): ConvivaConfigPlugin {
            return ConvivaConfigPlugin(parcel)
        }

        override fun newArray(size: Int): Array<ConvivaConfigPlugin?> {
            return arrayOfNulls(size)
        }
    }
}
