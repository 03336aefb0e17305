/*
 * Carries the audio service's settings across a Parcel. A caller fills the Builder, build() passes
 * every value to the private constructor, writeToParcel writes the result, and the CREATOR
 * rebuilds it on the other side. Builder defaults are zero for every resource id, an empty
 * activity class name, null texts, both buttons off and no plugins. writeToParcel and
 * createFromParcel must agree on the order and grouping of values, so a new field has to be added
 * to both at the same position.
 */
package com.devbrackets.android.exomedia.service

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.service.plugins.PluginBase

/**
 * What the audio service plays and how its notification looks: the media item, the icons and
 * texts, the activity the notification opens, which custom buttons it shows, and the plugins.
 */
class AudioServiceConfig private constructor(
    private val mediaItem: MediaItemBasic,
    private val smallIcon: Int,
    val closeIcon: Int,
    val pauseIcon: Int,
    val playIcon: Int,
    private val activityClassName: String,
    val title: String?,
    val closeDrawable: Int,
    val subtitle: String?,
    val closeText: String?,
    private val showCloseAction: Boolean,
    private val showStopControls: Boolean,
    private val plugins: List<PluginBase>
) : Parcelable {

    fun getMediaItem() = mediaItem

    fun getSmallIcon() = smallIcon

    /**
     * No color resource is set, so the notification uses its own.
     */
    fun getColor() = 0

    fun getActivityClassName() = activityClassName

    /**
     * Whether the notification shows the close button.
     */
    fun showsCloseAction() = showCloseAction

    /**
     * Whether the notification shows stop and play instead of pause and resume.
     */
    fun showsStopControls() = showStopControls

    fun getPlugins() = plugins

    override fun describeContents() = 0

    /**
     * Values are packed into arrays by kind, so the reader finds them by index. icons holds
     * smallIcon, closeIcon, pauseIcon, playIcon and closeDrawable at 0 to 4. texts holds title,
     * subtitle and closeText at 0 to 2. flags holds showCloseAction, then showStopControls.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(mediaItem, flags)
        dest.writeIntArray(intArrayOf(smallIcon, closeIcon, pauseIcon, playIcon, closeDrawable))
        dest.writeString(activityClassName)
        // writeStringArray keeps null entries, so an unset title, subtitle or close text comes
        // back as null rather than as a string.
        dest.writeStringArray(arrayOf(title, subtitle, closeText))
        dest.writeBooleanArray(booleanArrayOf(showCloseAction, showStopControls))
        // Each plugin is written through its own writeToParcel, so every PluginBase subclass must
        // write and read its fields in matching order.
        dest.writeList(plugins)
    }

    /**
     * Only the media item is required. Every setter returns the builder so calls chain, and a
     * second call to the same setter replaces the first value. showCloseAction and
     * showStopControls can only switch their flag on, never off.
     */
    class Builder(private val mediaItem: MediaItemBasic) {
        private var smallIcon = 0
        private var closeIcon = 0
        private var pauseIcon = 0
        private var playIcon = 0
        private var activityClassName = ""
        private var title: String? = null
        private var closeDrawable = 0
        private var subtitle: String? = null
        private var closeText: String? = null
        private var showCloseAction = false
        private var showStopControls = false
        private var plugins: List<PluginBase> = emptyList()

        fun setSmallIcon(icon: Int) = apply { smallIcon = icon }
        fun setCloseIcon(icon: Int) = apply { closeIcon = icon }
        fun setPauseIcon(icon: Int) = apply { pauseIcon = icon }
        fun setPlayIcon(icon: Int) = apply { playIcon = icon }
        /**
         * Keeps only the fully qualified class name, e.g. com.example.PlayerActivity, which
         * travels in the Parcel as a plain String.
         */
        fun setActivity(activity: Class<out Activity>) = apply { activityClassName = activity.name }
        fun setTitle(text: String) = apply { title = text }
        fun setCloseDrawable(drawable: Int) = apply { closeDrawable = drawable }
        fun setSubtitle(text: String) = apply { subtitle = text }
        fun setCloseText(text: String) = apply { closeText = text }
        fun showCloseAction() = apply { showCloseAction = true }
        fun showStopControls() = apply { showStopControls = true }
        /**
         * The list is kept by reference, not copied.
         */
        fun setPlugins(list: List<PluginBase>) = apply { plugins = list }

        fun build() = AudioServiceConfig(
            mediaItem, smallIcon, closeIcon, pauseIcon, playIcon, activityClassName, title, closeDrawable,
            subtitle, closeText, showCloseAction, showStopControls, plugins
        )
    }

    companion object CREATOR : Parcelable.Creator<AudioServiceConfig> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): AudioServiceConfig {
            // The !! calls make a parcel that lacks any of these parts fail with a
            // NullPointerException instead of producing a config with missing values.
            val item = parcel.readParcelable<MediaItemBasic>(MediaItemBasic::class.java.classLoader)!!
            val icons = parcel.createIntArray()!!
            val activity = parcel.readString()!!
            val texts = parcel.createStringArray()!!
            val flags = parcel.createBooleanArray()!!
            val plugins = ArrayList<PluginBase>()
            // readList fills the fresh list in place; the class loader lets the concrete plugin
            // classes be found when they are read back.
            parcel.readList(plugins, PluginBase::class.java.classLoader)
            // Indices follow the write order, not the constructor order: icons[4] is closeDrawable
            // although it sits between title and subtitle among the constructor arguments.
            return AudioServiceConfig(
                item, icons[0], icons[1], icons[2], icons[3], activity, texts[0], icons[4], texts[1], texts[2],
                flags[0], flags[1], plugins
            )
        }

        override fun newArray(size: Int): Array<AudioServiceConfig?> = arrayOfNulls(size)
    }
}
