/*
 * Holds one playback's measurement settings and carries them to the audio service inside the
 * service configuration. The caller sets the version, the label map and the content type, and
 * after the Parcel trip the CREATOR restores them in the same order. The getters split the labels
 * by key and return new maps. Keys that are exactly "c" plus one digit, such as c2, go to the
 * publisher map; all others, including c12 or C2, go to the content map.
 */
package com.devbrackets.android.exomedia.service.plugins

import android.os.Parcel
import android.os.Parcelable
import com.devbrackets.android.models.videoflooxer.ComscoreConfig

/**
 * The Comscore data of one playback: the library version, the labels and the content type.
 */
class ComscorePlugin() : PluginBase() {
    private var libraryVersion = 0
    private var params = HashMap<String, String>()
    private var contentType = 0

    fun setLibraryVersion(version: Int) {
        libraryVersion = version
    }

    /**
     * The map is kept by reference, so later changes the caller makes to it show up here until the
     * plugin is parceled.
     */
    fun setParams(params: HashMap<String, String>) {
        this.params = params
    }

    fun setContentType(type: Int) {
        contentType = type
    }

    /**
     * The publisher id is the c2 label; the content type travels as the metadata.
     */
    fun getComscoreConfig() = ComscoreConfig().apply {
        // A map without a c2 key leaves customerC2 null.
        customerC2 = params["c2"]
        // The number is turned into its decimal text, e.g. a content type of 3 becomes "3".
        metadata = contentType.toString()
    }

    /**
     * The publisher's own classification labels (c2, c3, c4, c6).
     */
    fun getPublisherParams(): HashMap<String, String> = HashMap(params.filterKeys { it.matches(Regex("c\\d")) })

    /**
     * Every other label describes the content.
     */
    fun getContentParams(): HashMap<String, String> = HashMap(params.filterKeys { !it.matches(Regex("c\\d")) })

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(libraryVersion)
        dest.writeSerializable(params)
        dest.writeInt(contentType)
    }

    companion object CREATOR : Parcelable.Creator<ComscorePlugin> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel) = ComscorePlugin().apply {
            libraryVersion = parcel.readInt()
            // The unchecked cast holds because writeToParcel always writes a HashMap<String,
            // String> at this position.
            params = parcel.readSerializable() as HashMap<String, String>
            contentType = parcel.readInt()
        }

        override fun newArray(size: Int): Array<ComscorePlugin?> = arrayOfNulls(size)
    }
}
