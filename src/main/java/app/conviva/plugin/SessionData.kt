/*
 * Carries a playback session's settings between Android components as a Parcelable. The
 * constructor reads fields from the Parcel in exactly the order writeToParcel writes them: twelve
 * strings, two optional maps, two more strings and a nested TriStateFlags. readMap and writeMap
 * share one format: a presence int, a size, then key and value string pairs. Some string fields
 * turn null into an empty string when read, while the others stay nullable.
 */
package app.conviva.plugin

import android.os.Parcel
import android.os.Parcelable

class SessionData(parcel: Parcel) : Parcelable {
    /**
     * A companion object named CREATOR becomes a static field of SessionData, which is where the
     * Parcelable framework looks for the creator.
     */
    companion object CREATOR : Parcelable.Creator<SessionData> {
        override fun createFromParcel(parcel: Parcel): SessionData {
            return SessionData(parcel)
        }

        override fun newArray(size: Int): Array<SessionData?> {
            return arrayOfNulls(size)
        }

        // Entries with a null or empty key or value are skipped
        fun readMap(parcel: Parcel): HashMap<String, String>? {
            // A leading 1 marks a map that was present. Any other value yields null, which matches
            // the 0 writeMap writes for a null map.
            return if (parcel.readInt() == 1) {
                val mapSize = parcel.readInt()
                val hashMap = HashMap<String, String>(mapSize)
                for (_index in 1..mapSize) {
                    val keyString = parcel.readString()
                    val valString = parcel.readString()
                    // Both strings are read before the check, so the stream stays aligned even
                    // when an entry is dropped. As a result the map can come back smaller than
                    // written: {"a":"1","b":""} written with size 2 reads back as {"a":"1"}.
                    if (!keyString.isNullOrEmpty() && !valString.isNullOrEmpty()) {
                        hashMap[keyString] = valString
                    }
                }
                hashMap
            } else {
                null
            }
        }
    }

    val customerKey = parcel.readString()
    val gatewayUrl = parcel.readString()
    /**
     * A null viewerId is read back as an empty string, so a round trip does not keep null for this
     * field or for the other fields using ?: "".
     */
    val viewerId = parcel.readString() ?: ""
    val playerName = parcel.readString() ?: ""
    val appVersion = parcel.readString()
    val streamUrl = parcel.readString()
    val userAccess = parcel.readString()
    val startover = parcel.readString() ?: ""
    val streamProtocol = parcel.readString() ?: ""
    val isLive = parcel.readString()
    val assetName = parcel.readString()
    val duration = parcel.readString()
    val extras = readMap(parcel)
    val params = readMap(parcel)
    val adServerUrl = parcel.readString() ?: ""
    val packages = parcel.readString() ?: ""
    /**
     * On API 33 and later the type-checked readParcelable overload is used. Older releases use the
     * deprecated overload plus a safe cast, which gives null for any other type.
     */
    val flags: TriStateFlags? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        parcel.readParcelable(TriStateFlags::class.java.classLoader, TriStateFlags::class.java)
    } else {
        @Suppress("DEPRECATION")
        parcel.readParcelable<Parcelable>(TriStateFlags::class.java.classLoader) as? TriStateFlags
    }

    /**
     * The write order must match the property initializers above. Swapping two writes would shift
     * every later read into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.customerKey)
        parcel.writeString(this.gatewayUrl)
        parcel.writeString(this.viewerId)
        parcel.writeString(this.playerName)
        parcel.writeString(this.appVersion)
        parcel.writeString(this.streamUrl)
        parcel.writeString(this.userAccess)
        parcel.writeString(this.startover)
        parcel.writeString(this.streamProtocol)
        parcel.writeString(this.isLive)
        parcel.writeString(this.assetName)
        parcel.writeString(this.duration)
        writeMap(parcel, this.extras)
        writeMap(parcel, this.params)
        parcel.writeString(this.adServerUrl)
        parcel.writeString(this.packages)
        // A null flags value is written as a null parcelable, and the read side returns it as
        // null.
        parcel.writeParcelable(this.flags, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 0 for a null map. Otherwise it writes 1, the size, then each key and value in the
     * map's iteration order.
     */
    private fun writeMap(parcel: Parcel, hashMap: HashMap<String, String>?) {
        if (hashMap != null) {
            parcel.writeInt(1)
            parcel.writeInt(hashMap.size)
            for ((currentKey, currentValue) in hashMap.entries) {
                parcel.writeString(currentKey)
                parcel.writeString(currentValue.toString())
            }
        } else {
            parcel.writeInt(0)
        }
    }
}
