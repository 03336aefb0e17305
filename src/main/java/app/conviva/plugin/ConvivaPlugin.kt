/*
 * Connects player and ad-plugin callbacks to Conviva analytics: the constructor initializes the
 * SDK, and startSession runs applyConfig then initVideoAnalytics, which builds a video session and
 * an ad session and sends buildSessionMetadata with reportPlaybackRequested. Player callbacks then
 * send state, seek, buffering, playhead, bitrate and error reports on videoSession. Ad callbacks
 * build tags with buildAdMetadata and report on adSession. The flags mediaOpen, paused,
 * inBackground, adBreakActive and bitrateRestorePending are shared state that decides which
 * callbacks report anything. Every report goes through a nullable session, so callbacks that
 * arrive before initVideoAnalytics send nothing.
 */
package app.conviva.plugin

import android.content.Context
import android.util.Log
import app.conviva.util.StreamUrlConverter
import app.player.CrashReporter
import com.conviva.sdk.ConvivaAdAnalytics
import com.conviva.sdk.ConvivaAnalytics
import com.conviva.sdk.ConvivaSdkConstants
import com.conviva.sdk.ConvivaVideoAnalytics
import com.devbrackets.android.exomedia.listener.OnPlayerStateListener
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Every override forwards to the matching I3Plugin default after its own reporting. Most
 * video-session reports are gated on mediaOpen, so callbacks before opening or after closing send
 * nothing.
 */
class ConvivaPlugin(
    private val context: Context,
    private var config: SessionData
) : I3Plugin, OnPlayerStateListener {

    /**
     * Null until initVideoAnalytics runs; it is replaced on each later call to that method.
     */
    private var videoSession: ConvivaVideoAnalytics? = null
    /**
     * Built in initVideoAnalytics and again in onAdLoaded, and rebuilt in onAdFailed when its
     * session id is -1; each build links it to the current videoSession.
     */
    private var adSession: ConvivaAdAnalytics? = null

    /**
     * Per-track values in kbit/s, written by onFormatChanged and kept across sessions so
     * restoreBitrate can resend their sums.
     */
    private var videoBitrate = 0
    private var audioBitrate = 0
    private var avgVideoBitrate = 0
    private var avgAudioBitrate = 0

    /**
     * Never set back to true, so only the first onMediaOpened during this object's life reports
     * BUFFERING.
     */
    private var firstOpen = true
    /**
     * Set by startAdBreak and cleared only by onAdBlockEnded.
     */
    private var adBreakActive = false
    private var mediaOpen = false
    /**
     * Set by onVideoViewDetached and cleared by onVideoViewResumed, both only while mediaOpen is
     * true; while it is set, onBufferProgress sends no playhead.
     */
    private var inBackground = false
    /**
     * Set by reportPause and cleared by reportPlay; read by onBufferProgress and
     * onBufferingChanged.
     */
    private var paused = false
    /**
     * Set by applyConfig and cleared by the next reportPlay through restoreBitrate, so a new
     * session gets the last known bitrates once.
     */
    private var bitrateRestorePending = false

    /**
     * Filled only in init; the DEBUG log level goes into the same map as the gateway URL, so it
     * applies only when a gateway is set.
     */
    private val sessionSettings = HashMap<String, Any?>()
    private var adTags = HashMap<String, Any?>()

    /**
     * The settings map goes to ConvivaAnalytics.init only when config.gatewayUrl is set; otherwise
     * null settings are passed.
     */
    init {
        if (config.gatewayUrl != null) {
            sessionSettings["gatewayUrl"] = config.gatewayUrl
            sessionSettings["logLevel"] = ConvivaSdkConstants.LogLevel.DEBUG
            ConvivaAnalytics.init(context, config.customerKey, sessionSettings, null)
        } else {
            ConvivaAnalytics.init(context, config.customerKey, null, null)
        }
    }

    /**
     * A new AdFlags(0) is built on each call, for events that carry no fallback.
     */
    private fun defaultFallback(): PTAdEvent.AdFlags = PTAdEvent.AdFlags(0)

    /**
     * The adBreakActive guard means onAdStarted and onAdBreakStarted together start one break
     * until onAdBlockEnded clears the flag. Exceptions are reported rather than thrown, so the
     * caller still forwards to its I3Plugin default.
     */
    private fun startAdBreak() {
        try {
            if (!adBreakActive) {
                Log.d("_Conviva_ = ", "AdBreakStarted -- ClientSide")
                adBreakActive = true
                videoSession?.reportAdBreakStarted(ConvivaSdkConstants.AdPlayer.SEPARATE, ConvivaSdkConstants.AdType.CLIENT_SIDE)
            }
        } catch (e: Exception) {
            CrashReporter.recordException(e)
        }
    }

    /**
     * Matching is exact and case-sensitive: "pre" gives "Pre-roll", while "Pre" or any unlisted
     * value gives "other".
     */
    private fun toPositionLabel(position: String): String = when (position) {
        "midLIVE", "mid", "Midroll Standard" -> "Mid-roll"
        "pre" -> "Pre-roll"
        "post" -> "Post-roll"
        else -> "other"
    }

    /**
     * Both metrics go to the video session, not the ad session; with no session the call does
     * nothing.
     */
    private fun reportBitrate(totalBitrate: Int, totalAvg: Int) {
        videoSession?.reportPlaybackMetric("Conviva.playback_bitrate", totalBitrate)
        videoSession?.reportPlaybackMetric("Conviva.playback_avg_bitrate", totalAvg)
    }

    /**
     * The time is passed as given; callers pass view.currentPosition.
     */
    private fun reportPlayheadTime(time: Long) {
        videoSession?.reportPlaybackMetric("Conviva.playback_head_time", time)
    }

    /**
     * config is replaced before initVideoAnalytics so that buildSessionMetadata for the new
     * session reads the new values.
     */
    private fun applyConfig(newConfig: SessionData) {
        config = newConfig
        bitrateRestorePending = true
        initVideoAnalytics()
    }

    /**
     * If onFormatChanged has not run yet, the stored values are 0, so totals of 0 and 0 are sent.
     */
    private fun restoreBitrate() {
        if (bitrateRestorePending) {
            Log.d("_Conviva_ = ", "restoreBitrate  -- video: $videoBitrate | audio: $audioBitrate")
            reportBitrate(videoBitrate + audioBitrate, avgVideoBitrate + avgAudioBitrate)
            bitrateRestorePending = false
        }
    }

    /**
     * Tags start as a copy of config.params, so any fixed key set below overrides a params entry
     * with the same name.
     */
    private fun buildAdMetadata(event: PTAdEvent): HashMap<String, Any?> {
        val tags = HashMap<String, Any?>()
        tags.putAll(config.params ?: HashMap())
        tags["c3.ad.dealId"] = event.dealId ?: ""
        tags["c3.ad.mediaFileApiFramework"] = "NA"
        // creativeId must be numeric text; toLong throws on anything else, and the exception
        // leaves this method and reaches the calling ad callback.
        event.creativeId?.let { tags["Conviva.assetName"] = it.toLong() }
        tags["Conviva.playerName"] = config.playerName
        // event.duration is divided by 1000.0, e.g. 15000 becomes 15.0.
        tags["Conviva.duration"] = event.duration / 1000.0
        // isLive is passed on as a string, with "false" when it is null.
        tags["Conviva.isLive"] = config.isLive ?: "false"

        val viewerId = config.viewerId
        // The remove also drops a viewerId key that came from config.params when the config has no
        // usable viewer id.
        if (!viewerId.isNullOrBlank()) tags["Conviva.viewerId"] = viewerId else tags.remove("Conviva.viewerId")
        event.adUrl?.let { tags["Conviva.streamUrl"] = it }

        tags["c3.ad.system"] = "Freewheel"
        tags["c3.ad.technology"] = "Client Side"
        tags["c3.ad.id"] = event.adId
        tags["c3.ad.adName"] = event.adId

        // config.assetName takes priority over the extras entries for both name and id.
        tags["mainContentName"] = config.assetName ?: config.extras?.get("episodeName") ?: ""
        tags["mainContentId"] = config.assetName ?: config.extras?.get("CMSID") ?: ""

        event.creativeId?.let { tags["c3.ad.creativeId"] = it.toLong() }
        tags["c3.ad.sequence"] = event.adPosition
        tags["c3.ad.breakIdx"] = event.breakIndex
        event.trackingUrl?.let { tags["PHTAdBreak"] = it }
        config.userAccess?.let { tags["userAccess"] = it }
        tags["startover"] = config.startover

        event.rollType?.let { tags["c3.ad.position"] = toPositionLabel(it) }

        tags["c3.ad.adServerUrl"] = config.adServerUrl
        event.adContent?.let { tags["creativeSalesChannel"] = it }

        val meta = event.metadata
        // Each of these keys is either set from the event metadata or removed, so a params entry
        // with the same key never stays; a null metadata object removes all five.
        meta?.creativeName?.let { tags["c3.ad.creativeName"] = it } ?: tags.remove("c3.ad.creativeName")
        meta?.placement?.let { tags["placementName"] = it } ?: tags.remove("placementName")
        meta?.brand?.let { tags["brandName"] = it } ?: tags.remove("brandName")
        meta?.advertiser?.let { tags["advertiserName"] = it } ?: tags.remove("advertiserName")
        meta?.campaign?.let { tags["campaignName"] = it } ?: tags.remove("campaignName")

        // When event.fallback is null, the default from defaultFallback is used.
        // AdFallbackSequence is "N/A" unless fallback.isFlagged is true.
        val fallback = event.fallback ?: defaultFallback()
        Log.d("ConvivaPlugin", "${fallback.isFlagged} | ${fallback.flags}")
        tags["fallback"] = fallback.isFlagged
        tags["AdFallbackSequence"] = if (fallback.isFlagged) fallback.flags else "N/A"

        return tags
    }

    /**
     * Tags start as a copy of config.extras, so the fixed keys below override extras entries with
     * the same names.
     */
    private fun buildSessionMetadata(): HashMap<String, Any?> {
        Log.d("_Conviva_ = ", "setMetadata")
        val tags = HashMap<String, Any?>()
        tags.putAll(config.extras ?: HashMap())
        tags["appVersion"] = config.appVersion ?: ""
        config.userAccess?.let { tags["userAccess"] = it }
        tags["packages"] = config.packages
        tags["startover"] = config.startover
        tags["streamProtocol"] = config.streamProtocol

        // toString on a missing value gives the text "null", not an absent key, for both
        // contentType and content_form.
        tags["c3.cm.contentType"] = config.extras?.get("contentType").toString()
        tags["content_form"] = config.params?.get("content_form").toString()
        // A null stream URL is converted as an empty string.
        tags["c3.sh"] = StreamUrlConverter.convert(config.streamUrl ?: "")

        // A null assetName becomes the text "null".
        tags["Conviva.assetName"] = config.assetName.toString()
        // The key is removed when flags are missing or incomplete, so an extras entry named
        // deviceAssetPlay never stays.
        if (config.flags?.isComplete() == true) {
            tags["deviceAssetPlay"] = config.flags.toString()
        } else {
            tags.remove("deviceAssetPlay")
        }

        tags["Conviva.playerName"] = config.playerName
        // Non-numeric or null duration gives 0; "5400.7" becomes 5400.
        tags["Conviva.duration"] = (config.duration?.toDoubleOrNull() ?: 0.0).toInt()
        tags["Conviva.framework"] = "Conviva Plugin"
        tags["Conviva.frameworkVersion"] = "0.0.1"
        tags["Conviva.streamUrl"] = config.streamUrl ?: ""
        tags["Conviva.isLive"] = config.isLive ?: "false"

        val viewerId = config.viewerId
        if (!viewerId.isNullOrBlank()) tags["Conviva.viewerId"] = viewerId else tags.remove("Conviva.viewerId")

        return tags
    }

    private fun syncAdTags(creative: PTAdEvent.AdCreative) {
        adTags.clear()
        adSession?.setAdPlayerInfo(adTags)
    }

    override fun onAdCompleted(event: PTAdEvent) = super.onAdCompleted(event)

    override fun onPlayWhenReadyChanged(view: EMVideoView, playWhenReady: Boolean) = super.onPlayWhenReadyChanged(view, playWhenReady)

    /**
     * The ad tags are built before any ad session check, and the same map is used for both
     * setAdInfo and reportAdFailed.
     */
    override fun onAdFailed(ptAdEvent: PTAdEvent) {
        Log.d("_Conviva_ = ", "onAdError")
        val tags = buildAdMetadata(ptAdEvent)

        // When adSession is null, the comparison is false, so no session is built and the calls
        // below send nothing.
        if (adSession?.getSessionId() == -1) {
            adSession = ConvivaAnalytics.buildAdAnalytics(context, videoSession)
            syncAdTags(ptAdEvent.creative)
        }

        adSession?.setAdInfo(tags)

        // A null error message is reported as "Android AD Error".
        adSession?.reportAdFailed(ptAdEvent.errorMessage ?: "Android AD Error", tags)

        super.onAdFailed(ptAdEvent)
    }

    override fun onAdResumed(playingAdType: String) {
        Log.d("_Conviva_ = ", "onAdResume -- play -- AD")
        adSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PLAYING)
        super.onAdResumed(playingAdType)
    }

    override fun onAdCancelled(event: PTAdEvent) = super.onAdCancelled(event)

    override fun onAudioFocusGained() = super.onAudioFocusGained()

    override fun onPositionChanged(view: EMVideoView, timeMillis: Long) = super.onPositionChanged(view, timeMillis)

    override fun onMediaOpened(view: EMVideoView) {
        // Registering here is what makes onPlayingStateChanged arrive on this plugin.
        view.setOnPlayerChangeListener(this)
        mediaOpen = true
        if (firstOpen) {
            Log.d("_Conviva_ = ", "OpenMedia -- isFirst -- Buffering")
            firstOpen = false
            videoSession?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.BUFFERING)
        } else {
            Log.d("_Conviva_ = ", "OpenMedia")
        }

        super.onMediaOpened(view)
    }

    override fun onVideoViewReleased(view: EMVideoView) {
        // mediaOpen is cleared here, so a second release does not send STOPPED or release the
        // sessions again.
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onCloseMedia")
            mediaOpen = false
            videoSession?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED)
            videoSession?.release()
            adSession?.release()
        }

        super.onVideoViewReleased(view)
    }

    override fun onSeekComplete(view: EMVideoView) {
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onSeekComplete")
            videoSession?.reportPlaybackMetric("Conviva.playback_seek_ended")
        }

        super.onSeekComplete(view)
    }

    override fun onSeekStarted(view: EMVideoView, time: Long) {
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onSeek")
            // toInt keeps only the low 32 bits of the time value.
            videoSession?.reportPlaybackMetric("Conviva.playback_seek_started", time.toInt())
        }

        super.onSeekStarted(view, time)
    }

    override fun onAdLoaded(ptAdEvent: PTAdEvent) {
        Log.d("_Conviva_ = ", "onAdLoaded --> ${ptAdEvent.adId} (adId) --> ${ptAdEvent.creativeId ?: "void"} (creativeId)")
        // Each loaded ad gets a new ad session linked to the current videoSession; the previous
        // reference is simply replaced here.
        adSession = ConvivaAnalytics.buildAdAnalytics(context, videoSession)

        syncAdTags(ptAdEvent.creative)

        // onAdImpression also calls reportAdStarted, with tags built the same way.
        adSession?.reportAdStarted(buildAdMetadata(ptAdEvent))

        super.onAdLoaded(ptAdEvent)
    }

    override fun onVideoViewStopped(view: EMVideoView) {
        Log.d("_Conviva_ = ", "StopFromActivity")
        // Releases the whole SDK, unlike onVideoViewReleased, which releases only the two
        // sessions.
        ConvivaAnalytics.release()

        super.onVideoViewStopped(view)
    }

    /**
     * Clearing mediaOpen stops the gated callbacks; the session references stay until
     * initVideoAnalytics replaces them.
     */
    fun finalizeSession() {
        Log.d("_Conviva_ = ", "finalizeSession")
        mediaOpen = false
        videoSession?.reportPlaybackEnded()
        videoSession?.release()
        adSession?.release()
    }

    fun initVideoAnalytics() {
        Log.d("_Conviva_ = ", "initVideoAnalitics")
        // The previous sessions are stopped and released before the references are replaced,
        // because nothing reaches them afterwards.
        if (videoSession != null) {
            videoSession?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED)
            videoSession?.release()
            adSession?.release()
        }

        videoSession = ConvivaAnalytics.buildVideoAnalytics(context)
        // The ad session is built after the video session so that it is linked to the new one.
        adSession = ConvivaAnalytics.buildAdAnalytics(context, videoSession)

        videoSession?.reportPlaybackRequested(buildSessionMetadata())
        // Set here so gated callbacks report even before onMediaOpened is called.
        mediaOpen = true
    }

    /**
     * Public and also called from onVideoViewPaused and onPlayingStateChanged; it sends PAUSED
     * even when mediaOpen is false.
     */
    fun reportPause() {
        Log.d("_Conviva_ = ", "pause")
        paused = true
        videoSession?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PAUSED)
    }

    fun reportPlay() {
        Log.d("_Conviva_ = ", "change program play  -- Play")
        // restoreBitrate runs before PLAYING so that a session built by startSession gets bitrate
        // values before its first playing state.
        restoreBitrate()
        paused = false
        videoSession?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PLAYING)
    }

    fun startSession(convivaConfig: SessionData) {
        applyConfig(convivaConfig)
        // toBoolean is true only for "true" in any case; a null isLive gives false, so PLAYING is
        // sent at once only then.
        if (convivaConfig.isLive.toBoolean()) { reportPlay() }
    }

    override fun onVideoUriSet(view: EMVideoView) = super.onVideoUriSet(view)

    override fun onBufferProgress(view: EMVideoView, percent: Int) {
        super.onBufferProgress(view, percent)

        // Playhead updates are sent only while media is open, the app is in the foreground and
        // playback is not paused.
        if (mediaOpen && !inBackground && !paused) {
            reportPlayheadTime(view.currentPosition)
        }
    }

    override fun onAudioFocusLost() = super.onAudioFocusLost()

    override fun onPrepared(view: EMVideoView) = super.onPrepared(view)

    override fun onErrorOccurred(emVideoView: EMVideoView, errorMessage: String) {
        Log.d("_Conviva_ = ", "onError")
        // The flag is read from private preferences and defaults to false when it was never
        // written.
        val forceL3 = context.getSharedPreferences("DRM_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("FORCE_L3_SHARED", false)
        // Until L3 has been forced, these errors are left to the player's L3 retry instead of being reported
        if (!forceL3 && ("executePost".equals(errorMessage) || "com.google.android.exoplayer2.upstream.HttpDataSource\$InvalidResponseCodeException: Response code: 500".equals(errorMessage))) {
            FirebaseCrashlytics.getInstance().log("First time Exoplayer will try force L3 management")
        } else {
            // The playhead is sent first, so the fatal error is reported with the position at the
            // time of failure.
            reportPlayheadTime(emVideoView.currentPosition)
            videoSession?.reportPlaybackError(errorMessage, ConvivaSdkConstants.ErrorSeverity.FATAL)
        }

        super.onErrorOccurred(emVideoView, errorMessage)
    }

    override fun onVideoViewStarted(view: EMVideoView) = super.onVideoViewStarted(view)

    override fun onVideoViewPaused(view: EMVideoView) {
        // Pausing is reported through reportPause, which also sets paused.
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onPause")
            reportPause()
        }

        super.onVideoViewPaused(view)
    }

    override fun shouldIntercept(view: EMVideoView): Boolean = super.shouldIntercept(view)

    override fun onCompletion(view: EMVideoView) {
        // Only the video session is stopped and released here; mediaOpen stays true and the ad
        // session is not touched.
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onCompletion -- stopped")
            videoSession?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.STOPPED)
            videoSession?.release()
        }

        super.onCompletion(view)
    }

    override fun onPlayingStateChanged(playing: Boolean) {
        // Receives changes only after onMediaOpened registered this object; true goes through
        // reportPlay, which also resends pending bitrates.
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onPlayerStateChange  -- Play = $playing")
            if (playing) {
                reportPlay()
            } else {
                reportPause()
            }
        }
    }

    override fun onAdBreakEnded(event: PTAdEvent) = super.onAdBreakEnded(event)

    override fun onVideoViewAttached(view: EMVideoView) = super.onVideoViewAttached(view)

    /**
     * Starts the ad in the ad session, then reports PLAYING and the event bitrate as ad metrics.
     */
    override fun onAdImpression(playWhenReady: Boolean, ptAdEvent: PTAdEvent) {
        Log.d("_Conviva_ = ", "initAdImpression -- play -- AD")
        adSession?.reportAdStarted(buildAdMetadata(ptAdEvent))
        adSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PLAYING)
        adSession?.reportAdMetric("Conviva.playback_bitrate", ptAdEvent.bitrate)

        val adContentInfo: MutableMap<String, Any?> = HashMap()
        // The stream URL is added only when present; otherwise an empty map is passed to setAdInfo.
        ptAdEvent.adUrl?.let { adContentInfo["Conviva.streamUrl"] = it }
        adSession?.setAdInfo(adContentInfo)

        super.onAdImpression(playWhenReady, ptAdEvent)
    }

    override fun isEnabled(): Boolean = super.isEnabled()

    /**
     * Foreground is reported only after onVideoViewDetached recorded a background while media was
     * open.
     */
    override fun onVideoViewResumed(view: EMVideoView) {
        // Nothing is reported when media is closed, even if inBackground is still set.
        if (mediaOpen) {
            if (inBackground) {
                inBackground = false
                Log.d("_Conviva_ = ", "ResumeFromActivity  -- reportAppForeground")
                ConvivaAnalytics.reportAppForegrounded()
            }
        }

        super.onVideoViewResumed(view)
    }

    override fun onDestroy() {
        Log.d("_Conviva_ = ", "onDestroy")
        ConvivaAnalytics.release()

        super.onDestroy()
    }

    override fun onAdPaused() {
        Log.d("_Conviva_ = ", "onAdPause")
        adSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PAUSED)

        super.onAdPaused()
    }

    override fun onVideoViewLayoutChanged(view: EMVideoView) = super.onVideoViewLayoutChanged(view)

    override fun onVideoViewDetached(view: EMVideoView) {
        // The background flag and report depend on media being open, so a detach before opening or
        // after closing is not tracked.
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "PauseFromActivity -- reportAppBackground")
            inBackground = true
            ConvivaAnalytics.reportAppBackgrounded()
        }

        super.onVideoViewDetached(view)
    }

    override fun onBufferingChanged(view: EMVideoView, buffering: Boolean) {
        // The playhead is sent on every buffering change while media is open, before any state.
        if (mediaOpen) {
            reportPlayheadTime(view.currentPosition)
            if (buffering) {
                Log.d("_Conviva_ = ", "BufferChange -- Buffering")
                videoSession?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.BUFFERING)
            } else if (!view.isPlaying && paused) {
                Log.d("_Conviva_ = ", "BufferChange -- Pause")
                videoSession?.reportPlaybackMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PAUSED)
            }
        }

        super.onBufferingChanged(view, buffering)
    }

    override fun onBufferingEnded() = super.onBufferingEnded()

    override fun onAdStarted(ptAdEvent: PTAdEvent) {
        // The break is started before the ad's BUFFERING metric, so the ad report falls inside the
        // break.
        startAdBreak()
        Log.d("_Conviva_ = ", "onAdBufferStart -- Buffering -- AD")
        adSession?.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.BUFFERING)

        super.onAdStarted(ptAdEvent)
    }

    override fun onAdBreakStarted(ptAdEvent: PTAdEvent) {
        Log.d("_Conviva_ = ", "initAdBlock -- no event -- AD")
        startAdBreak()

        super.onAdBreakStarted(ptAdEvent)
    }

    override fun onAdImpressionEnded() {
        Log.d("_Conviva_ = ", "endAdImpression -- AdEnded & AdRelease")
        // Ends and releases the current ad session; the ad callbacks after this use the released
        // reference until onAdLoaded or onAdFailed builds a new one.
        adSession?.reportAdEnded()
        adSession?.release()

        super.onAdImpressionEnded()
    }

    override fun onAdBlockEnded() {
        Log.d("_Conviva_ = ", "endAdBlock -- AdBreak & AdEnded")
        // Clearing the flag lets the next onAdStarted or onAdBreakStarted start a new break.
        adBreakActive = false
        videoSession?.reportAdBreakEnded()
        // reportAdEnded is also called on the ad session, which onAdImpressionEnded may already
        // have ended and released.
        adSession?.reportAdEnded()

        super.onAdBlockEnded()
    }

    override fun onFormatChanged(emVideoView: EMVideoView, format: Format?, audio: Boolean) {
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onFormat  -- $format")
            // Each track keeps its own value and a null format gives 0. For example, a bitrate of
            // 2_500_000 stores 2500, and the reported total is the sum of the latest audio and video values.
            val bps = (format?.bitrate ?: 0) / 1000.0
            // The audio flag chooses which track's value is replaced, and the value from the other
            // track is kept.
            if (audio) audioBitrate = bps.toInt() else videoBitrate = bps.toInt()
            val bpsAvg = (format?.averageBitrate ?: 0) / 1000.0
            if (audio) avgAudioBitrate = bpsAvg.toInt() else avgVideoBitrate = bpsAvg.toInt()
            // Both totals are sent on every format change while media is open, even when only one
            // track changed.
            reportBitrate(audioBitrate + videoBitrate, avgAudioBitrate + avgVideoBitrate)
        }

        super.onFormatChanged(emVideoView, format, audio)
    }

    override fun onSurfaceCreated(view: EMVideoView) = super.onSurfaceCreated(view)
}
