/*
 * Reports playback to Comscore through one process-wide object. start must run first: it registers
 * the publisher, starts Analytics and, when the native library has loaded, opens a streaming
 * session with the content labels. The player callbacks do nothing until setEnabled(true). An ad
 * switches the session to ad labels and onAdBlockEnded switches it back. onVideoViewReleased drops
 * the session, so measuring again needs another start.
 */
package com.devbrackets.android.exomedia.plugins.comscore

import analytics.ComscoreHelper
import android.content.Context
import android.util.Log
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.comscore.streaming.AdvertisementMetadata
import com.comscore.streaming.AdvertisementType
import com.comscore.streaming.ContentMetadata
import com.comscore.streaming.StreamingAnalytics
import com.comscore.util.setup.Setup
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import plugins.MetadataProvider
import session.SessionReset

/**
 * Measures the playback with Comscore streaming analytics: the publisher and content labels of the
 * session, play, pause and end of the content, and the ads played in it.
 */
object ComscoreManager : I3Plugin {
    private const val TAG = "ComscoreManager"
    /**
     * Defaults to false. start does not check it, so a session can exist while every callback
     * stays silent.
     */
    private var enabled = false
    /**
     * Null before start, after a failed native library load and after release; every notify call
     * goes through ?. and then does nothing.
     */
    private var streaming: StreamingAnalytics? = null
    private var contentMetadata: ContentMetadata? = null
    private var adMetadataProvider: MetadataProvider? = null

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * The ad labels: the defaults with the ad's length in ns_st_cl.
     */
    @Suppress("UNCHECKED_CAST")
    fun buildAdMetadata(duration: Int): HashMap<String, String> =
        (ComscoreHelper.getDefaultAdMetadata() as HashMap<String, String>).apply { put("ns_st_cl", duration.toString()) }

    fun start(context: Context, session: SessionReset) {
        val config = session.comscoreConfig
        adMetadataProvider = session.adMetadataProvider
        Analytics.getConfiguration().addClient(
            PublisherConfiguration.Builder()
                .publisherId(config.customerC2)
                .persistentLabels(session.publisherParams ?: HashMap())
                .build()
        )
        Analytics.start(context)
        // Streaming measurement runs in the library's native part; without it only the labels stay.
        if (!Setup.isNativeLibrarySuccessfullyLoaded()) {
            Log.w(TAG, "Comscore native library not loaded, streaming not measured")
            return
        }
        // mediaType parses the config's metadata text: null, or text that is not a whole number,
        // gives 0, and "12" gives 12.
        contentMetadata = ContentMetadata.Builder()
            .customLabels(session.contentParams ?: HashMap())
            .mediaType(config.metadata?.toIntOrNull() ?: 0)
            .build()
        streaming = StreamingAnalytics().apply {
            createPlaybackSession()
            setMetadata(contentMetadata)
        }
        Log.i(TAG, "session for ${config.customerC2}, library ${session.comscoreLibraryVersion}")
    }

    override fun isEnabled() = enabled

    override fun onVideoViewStarted(view: EMVideoView) {
        if (enabled) streaming?.notifyPlay()
    }

    override fun onVideoViewPaused(view: EMVideoView) {
        if (enabled) streaming?.notifyPause()
    }

    override fun onVideoViewStopped(view: EMVideoView) {
        if (enabled) streaming?.notifyEnd()
    }

    override fun onCompletion(view: EMVideoView) {
        if (enabled) streaming?.notifyEnd()
    }

    override fun onAdStarted(ptAdEvent: PTAdEvent) {
        if (!enabled) return
        // Without a provider, or when the provider returns null, the ad is neither labelled nor
        // played. A duration of 30500 gives 30, because the division drops the remainder.
        val labels = adMetadataProvider?.getMetadata(ptAdEvent.duration / 1000) ?: return
        @Suppress("UNCHECKED_CAST")
        streaming?.setMetadata(
            AdvertisementMetadata.Builder()
                .customLabels(labels as Map<String, String>)
                .mediaType(AdvertisementType.ON_DEMAND_PRE_ROLL)
                .relatedContentMetadata(contentMetadata)
                .build()
        )
        streaming?.notifyPlay()
    }

    override fun onAdBlockEnded() {
        if (!enabled) return
        streaming?.notifyEnd()
        // Putting the content labels back on the session means the next notifyPlay counts content,
        // not the ad.
        streaming?.setMetadata(contentMetadata)
    }

    override fun onVideoViewReleased(view: EMVideoView) {
        if (enabled) streaming?.notifyEnd()
        // Cleared even when disabled, so after a release no callback reaches Comscore until start
        // builds a new session.
        streaming = null
    }
}
