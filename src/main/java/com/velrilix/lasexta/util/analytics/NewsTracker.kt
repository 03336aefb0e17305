/*
 * trackPage records each tracked page as currentPageData, and the share and time actions send that
 * page's properties with them. The build and load methods turn the app tracker's metadata into new
 * OmniturePageData objects, each merged from the tracker's output.
 */
package com.velrilix.lasexta.util.analytics

import app.analytics.OmnitureTracker
import com.adobe.mobile.Analytics
import com.velrilix.lasexta.shared.entity.OmnitureData
import io.reactivex.Observable
import tracking.LaunchData
import java.util.Locale

/**
 * The news screens' Omniture tracking, over the app's [OmnitureTracker]: pages, shares, time spent
 * and ads, and the data that a video's tracking plugins start from.
 */
class NewsTracker(private val tracker: OmnitureTracker) {
    object ShareEvent {
        /**
         * The labels form the action names; for example, WHATSAPP sends Compartir Whatsapp.
         */
        enum class Channel(val label: String) { SHARED("Compartir"), WHATSAPP("Whatsapp"), FACEBOOK("Facebook"), TWITTER("Twitter") }
    }

    /** The page that the app tracked last, if any. */
    fun getLastPageData(): OmniturePageData? = tracker.lastMetadata?.let {
        // Null until the tracker has metadata; otherwise a new page data merged from it.
        OmniturePageData(OmniturePageData.Defaults.Mode.NONE).apply { metadata.mergeFrom(it) }
    }

    /** The page tracked last by this screen. */
    var currentPageData: OmniturePageData? = null
        private set

    /** Section names are tracked in lower case, with dashes for spaces. */
    fun formatSection(section: String) = section.trim().lowercase(Locale.ROOT).replace(' ', '-')

    fun trackPage(data: OmniturePageData) {
        // Stored before tracking, so later share and time actions report this page.
        currentPageData = data
        tracker.trackScreen(data.metadata)
    }

    fun trackShare(channel: ShareEvent.Channel) =
        Analytics.trackAction("Compartir ${channel.label}", properties(currentPageData))

    /** Sends the seconds spent on the screen since [since] (milliseconds). */
    fun trackTimeSpent(since: Long) = Analytics.trackAction("Tiempo en pantalla",
        properties(currentPageData) + ("time" to ((System.currentTimeMillis() - since) / 1000).toString()))

    fun trackAdImpression(data: OmniturePageData?) = Analytics.trackAction("Impresion publicidad", properties(data))

    fun buildOmnitureData(data: OmniturePageData, omniture: OmnitureData, live: Boolean): OmniturePageData =
        OmniturePageData(OmniturePageData.Defaults.Mode.NONE).also {
            it.metadata.mergeFrom(tracker.buildEventMetadata(data.metadata, omniture, false))
            it.metadata.setCustomProperty("36", if (live) "directo" else "a la carta")
        }

    fun buildAdsParams(data: OmniturePageData): Map<String, String> =
        mapOf("section" to (data.getSection() ?: getDefaultSection()), "title" to (data.getContentName() ?: ""))

    /** The user's data (new or repeat user, advertising id, date), once known. */
    fun loadPluginData(): Observable<OmniturePageData> = tracker.observeUserMetadata()
        .map { OmniturePageData(OmniturePageData.Defaults.Mode.NONE).apply { metadata.mergeFrom(it) } }

    /** The Adobe tracking data of the video. */
    fun buildPlugins(data: OmniturePageData, live: Boolean, duration: String): Observable<LaunchData> =
        tracker.createPlaybackEvents(data.metadata, live, duration)

    @Suppress("UNCHECKED_CAST")
    private fun properties(data: OmniturePageData?) = (data?.metadata?.getProperties() ?: emptyMap()) as Map<String, Any>

    companion object {
        // Constants for the player's tracking; the JvmStatic getters expose the section names and
        // separator to Java.
        const val playerType = "APP Android | Video Noticia"
        const val playbackFlags = 0
        @JvmStatic fun getHomeSection() = "home"
        @JvmStatic fun getDefaultSection() = "noticias"
        @JvmStatic fun getSeparator() = "|"
    }
}
