/*
 * Carries a player session's tracking data and passes it between Android components as a
 * Parcelable. A Builder takes the required fields plus an optional length and tracking flag. The
 * secondary constructor turns the builder into the object, converting every context value to a
 * string. writeToParcel and CREATOR write and read the seven fields in one fixed order, so the two
 * must change together.
 */
package tracking

import android.os.Parcel
import android.os.Parcelable

/**
 * What the player's Adobe tracking sends with each action: the player and channel names, the
 * playback's context data, whether it is live, and its length in seconds.
 */
class LaunchData private constructor(
    val playerName: String,
    val channel: String,
    val playerId: String,
    private val contextData: HashMap<String, String>,
    val isLive: Boolean,
    val length: Int,
    val trackingEnabled: Boolean
) : Parcelable {

    /**
     * Each context value becomes text through toString, so an Int 3 becomes "3" and true becomes
     * "true". The result is a new map, so later changes to the builder's map do not reach this
     * object.
     */
    constructor(builder: Builder) : this(
        builder.playerName,
        builder.channel,
        builder.playerId,
        HashMap(builder.contextData.mapValues { it.value.toString() }),
        builder.isLive,
        builder.length,
        builder.trackingEnabled
    )

    /**
     * The map itself, not a copy: values put in it are sent with later actions too.
     */
    fun getContextData(): HashMap<String, String> = contextData

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(playerName)
        dest.writeString(channel)
        dest.writeString(playerId)
        // Written as a Serializable, which createFromParcel reads back with readSerializable and
        // casts to HashMap<String, String>.
        dest.writeSerializable(contextData)
        // Booleans travel as the ints 1 or 0 and are read back as "not zero".
        dest.writeInt(if (isLive) 1 else 0)
        dest.writeInt(length)
        dest.writeInt(if (trackingEnabled) 1 else 0)
    }

    class Builder(
        val playerName: String,
        val channel: String,
        val playerId: String,
        val contextData: HashMap<String, Any>,
        val isLive: Boolean
    ) {
        /**
         * Stays 0 unless setLength is called; trackingEnabled likewise stays false without
         * setTrackingEnabled.
         */
        var length = 0
            private set
        var trackingEnabled = false
            private set

        fun setLength(seconds: Int) = apply { length = seconds }

        fun setTrackingEnabled(enabled: Boolean) = apply { trackingEnabled = enabled }
    }

    companion object CREATOR : Parcelable.Creator<LaunchData> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel) = LaunchData(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as HashMap<String, String>,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<LaunchData?> = arrayOfNulls(size)
    }
}
