/*
 * Wraps one text payload as a metadata entry; it parcels only that string and reports no special
 * contents such as file descriptors.
 */
package com.google.android.exoplayer2

import android.os.Parcel
import com.google.android.exoplayer2.metadata.Metadata

/**
 * Carries an HLS ad signal, encoded as text, to the metadata listener as a metadata entry.
 */
class AdSignalEntry(val payload: String) : Metadata.Entry {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(payload)
}
