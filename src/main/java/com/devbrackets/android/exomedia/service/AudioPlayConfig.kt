/*
 * Holds a seek position plus an optional delay and speed, and writes them to and from a Parcel.
 * writeToParcel and the creator must handle fields in the same order, writing an int flag (0 for
 * absent, 1 for present) before each nullable value.
 */
package com.devbrackets.android.exomedia.service

import android.os.Parcel
import android.os.Parcelable

data class AudioPlayConfig(
    val positionToSeek: Long,
    val audioDelay: Long?,
    val audioSpeed: Float?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(positionToSeek)

        // Example: delay null and speed 1.5f write the position long, then int 0, then int 1, then
        // float 1.5f.
        if (audioDelay == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(audioDelay)
        }

        if (audioSpeed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(audioSpeed)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioPlayConfig> = AudioPlayConfigCreator()
    }

    class AudioPlayConfigCreator : Parcelable.Creator<AudioPlayConfig> {
        override fun createFromParcel(parcel: Parcel): AudioPlayConfig {
            // Arguments are evaluated left to right, so each flag is read just before its value,
            // mirroring the write order.
            return AudioPlayConfig(
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<AudioPlayConfig?> {
            return arrayOfNulls(size)
        }
    }

}
