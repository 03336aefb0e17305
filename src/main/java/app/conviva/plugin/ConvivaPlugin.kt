package app.conviva.plugin

import android.content.Context
import android.util.Log
import app.conviva.util.StreamUrlConverter
import app.player.CrashReporter
import com.conviva.sdk.c_2
import com.conviva.sdk.i_2
import com.conviva.sdk.k_2
import com.conviva.sdk.l_2
import com.conviva.sdk.n_2
import com.conviva.sdk.o_2
import com.conviva.sdk.r_2
import com.devbrackets.android.exomedia.listener.OnPlayerStateListener
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Every override forwards to the matching I3Plugin.a_2 default after its own reporting. Most
 * video-session reports are gated on mediaOpen, so callbacks before opening or after closing send
 * nothing.
 */
class ConvivaPlugin(
    private val context: Context,
    private var config: SessionData
) : I3Plugin, OnPlayerStateListener {

    private var videoSession: r_2? = null
    private var adSession: c_2? = null

    private var videoBitrate = 0
    private var audioBitrate = 0
    private var avgVideoBitrate = 0
    private var avgAudioBitrate = 0

    private var firstOpen = true
    private var adBreakActive = false
    private var mediaOpen = false
    private var inBackground = false
    private var paused = false
    /**
     * Set by applyConfig and cleared by the next restoreBitrate, so the new session receives the
     * last known bitrates once.
     */
    private var bitrateRestorePending = false

    private val sessionSettings = HashMap<String, Any?>()
    private var adTags = HashMap<String, Any?>()

    /**
     * The settings map goes to d_2.l only when config.name is set; otherwise null settings are
     * passed.
     */
    init {
        if (config.name != null) {
            sessionSettings["gatewayUrl"] = config.name as Any
            sessionSettings["logLevel"] = n_2.DEBUG
            com.conviva.sdk.d_2.l(context, config.id, sessionSettings, null)
        } else {
            com.conviva.sdk.d_2.l(context, config.id, null, null)
        }
    }

    private fun defaultFallbackEvent(): PTAdEvent.a_2 = PTAdEvent.a_2(0)

    /**
     * The adBreakActive guard means u and v together start one break until x clears the flag.
     * Exceptions are reported rather than thrown, so the caller still forwards to I3Plugin.a_2.
     */
    private fun startAdBreak() {
        try {
            if (!adBreakActive) {
                Log.d("_Conviva_ = ", "AdBreakStarted -- ClientSide")
                adBreakActive = true
                videoSession?.H(i_2.SEPARATE, k_2.CLIENT_SIDE)
            }
        } catch (e: Exception) {
            CrashReporter.report(e)
        }
    }

    /**
     * Unknown values map to "other", e.g. "midLIVE" becomes "Mid-roll" and "banner" becomes
     * "other".
     */
    private fun toPositionLabel(position: String): String = when (position) {
        "midLIVE", "mid", "Midroll Standard" -> "Mid-roll"
        "pre" -> "Pre-roll"
        "post" -> "Post-roll"
        else -> "other"
    }

    private fun reportBitrate(totalBitrate: Int, totalAvg: Int) {
        videoSession?.M("Conviva.playback_bitrate", totalBitrate)
        videoSession?.M("Conviva.playback_avg_bitrate", totalAvg)
    }

    private fun reportPlayheadTime(time: Long) {
        videoSession?.M("Conviva.playback_head_time", time)
    }

    private fun applyConfig(newConfig: SessionData) {
        config = newConfig
        bitrateRestorePending = true
        initVideoAnalytics()
    }

    private fun restoreBitrate() {
        if (bitrateRestorePending) {
            Log.d("_Conviva_ = ", "restoreBitrate  -- video: $videoBitrate | audio: $audioBitrate")
            // Totals are audio plus video, e.g. 2500 + 128 reports 2628.
            reportBitrate(videoBitrate + audioBitrate, avgVideoBitrate + avgAudioBitrate)
            bitrateRestorePending = false
        }
    }

    private fun buildAdMetadata(event: PTAdEvent): HashMap<String, Any?> {
        val tags = HashMap<String, Any?>()
        // Keys from config.params come first, so the explicit assignments below override them. The
        // remove calls drop inherited params keys when the event has no value of its own.
        tags.putAll(config.params ?: HashMap())
        tags["c3.ad.dealId"] = event.g() ?: ""
        tags["c3.ad.mediaFileApiFramework"] = "NA"
        event.e()?.let { tags["Conviva.assetName"] = it.toLong() }
        tags["Conviva.playerName"] = config.url
        // event.a() is divided by 1000.0, e.g. 15000 becomes 15.0.
        tags["Conviva.duration"] = event.a() / 1000.0
        tags["Conviva.isLive"] = config.label ?: "false"

        val viewerId = config.description
        if (!viewerId.isNullOrBlank()) tags["Conviva.viewerId"] = viewerId else tags.remove("Conviva.viewerId")
        event.n()?.let { tags["Conviva.streamUrl"] = it }

        tags["c3.ad.system"] = "Freewheel"
        tags["c3.ad.technology"] = "Client Side"
        tags["c3.ad.id"] = event.b()
        tags["c3.ad.adName"] = event.b()

        // config.value takes priority over the extras entries for both name and id.
        tags["mainContentName"] = config.value ?: config.extras?.get("episodeName") ?: ""
        tags["mainContentId"] = config.value ?: config.extras?.get("CMSID") ?: ""

        event.e()?.let { tags["c3.ad.creativeId"] = it.toLong() }
        tags["c3.ad.sequence"] = event.f()
        tags["c3.ad.breakIdx"] = event.d()
        event.k()?.let { tags["PHTAdBreak"] = it }
        config.type?.let { tags["userAccess"] = it }
        tags["startover"] = config.category

        event.o()?.let { tags["c3.ad.position"] = toPositionLabel(it) }

        tags["c3.ad.adServerUrl"] = config.footer
        event.m()?.let { tags["creativeSalesChannel"] = it }

        val meta = event.j()
        meta?.d()?.let { tags["c3.ad.creativeName"] = it } ?: tags.remove("c3.ad.creativeName")
        meta?.e()?.let { tags["placementName"] = it } ?: tags.remove("placementName")
        meta?.b()?.let { tags["brandName"] = it } ?: tags.remove("brandName")
        meta?.a()?.let { tags["advertiserName"] = it } ?: tags.remove("advertiserName")
        meta?.c()?.let { tags["campaignName"] = it } ?: tags.remove("campaignName")

        // When event.i() is null, the default from defaultFallbackEvent is used.
        // AdFallbackSequence is "N/A" unless fallback.b() is true.
        val fallback = event.i() ?: defaultFallbackEvent()
        Log.d("ConvivaPlugin", "${fallback.b()} | ${fallback.a()}")
        tags["fallback"] = fallback.b()
        tags["AdFallbackSequence"] = if (fallback.b()) fallback.a() else "N/A"

        return tags
    }

    private fun buildSessionMetadata(): HashMap<String, Any?> {
        Log.d("_Conviva_ = ", "setMetadata")
        val tags = HashMap<String, Any?>()
        // Starts from config.extras, so the keys set below replace any extras with the same name.
        tags.putAll(config.extras ?: HashMap())
        tags["appVersion"] = config.imageUrl ?: ""
        config.type?.let { tags["userAccess"] = it }
        tags["packages"] = config.footerLink
        tags["startover"] = config.category
        tags["streamProtocol"] = config.section

        // toString on a missing value stores the text "null", not an absent key.
        tags["c3.cm.contentType"] = config.extras?.get("contentType").toString()
        tags["content_form"] = config.params?.get("content_form").toString()
        tags["c3.sh"] = StreamUrlConverter.convert(config.thumbnailUrl ?: "")

        tags["Conviva.assetName"] = config.value.toString()
        if (config.flags?.isComplete == true) {
            tags["deviceAssetPlay"] = config.flags.toString()
        } else {
            tags.remove("deviceAssetPlay")
        }

        tags["Conviva.playerName"] = config.url
        // Non-numeric or null code gives 0; "5400.7" becomes 5400.
        tags["Conviva.duration"] = (config.code?.toDoubleOrNull() ?: 0.0).toInt()
        tags["Conviva.framework"] = "Conviva Plugin"
        tags["Conviva.frameworkVersion"] = "0.0.1"
        tags["Conviva.streamUrl"] = config.thumbnailUrl ?: ""
        tags["Conviva.isLive"] = config.label ?: "false"

        val viewerId = config.description
        if (!viewerId.isNullOrBlank()) tags["Conviva.viewerId"] = viewerId else tags.remove("Conviva.viewerId")

        return tags
    }

    private fun syncAdTags(creative: PTAdEvent.c_2) {
        adTags.clear()
        adSession?.Q(adTags)
    }

    override fun A(event: PTAdEvent?) = I3Plugin.a_2.f(this, event)

    override fun B(view: EMVideoView?, playWhenReady: Boolean) = I3Plugin.a_2.A(this, view, playWhenReady)

    override fun C(ptAdEvent: PTAdEvent) {
        Log.d("_Conviva_ = ", "onAdError")
        val tags = buildAdMetadata(ptAdEvent)

        // A null adSession fails this comparison, so no session is created and the reports below
        // are skipped.
        if (adSession?.d() == -1) {
            adSession = com.conviva.sdk.d_2.i(context, videoSession)
            syncAdTags(ptAdEvent.l())
        }

        adSession?.O(tags)

        adSession?.L(ptAdEvent.h() ?: "Android AD Error", tags)

        I3Plugin.a_2.h(this, ptAdEvent)
    }

    override fun D(playingAdType: String) {
        Log.d("_Conviva_ = ", "onAdResume -- play -- AD")
        adSession?.M("Conviva.playback_state", o_2.PLAYING)
        I3Plugin.a_2.l(this, playingAdType)
    }

    override fun E(event: PTAdEvent?) = I3Plugin.a_2.m(this, event)

    override fun F() = I3Plugin.a_2.n(this)

    override fun G(view: EMVideoView?, timeMillis: Long) = I3Plugin.a_2.p(this, view, timeMillis)

    /**
     * firstOpen is never reset, so BUFFERING is reported only on the first open in this plugin's
     * lifetime.
     */
    override fun H(view: EMVideoView) {
        view.setOnPlayerChangeListener(this)
        mediaOpen = true
        if (firstOpen) {
            Log.d("_Conviva_ = ", "OpenMedia -- isFirst -- Buffering")
            firstOpen = false
            videoSession?.M("Conviva.playback_state", o_2.BUFFERING)
        } else {
            Log.d("_Conviva_ = ", "OpenMedia")
        }

        I3Plugin.a_2.x(this, view)
    }

    override fun I(view: EMVideoView) {
        // The mediaOpen check keeps a repeated close from reporting STOPPED twice.
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onCloseMedia")
            mediaOpen = false
            videoSession?.M("Conviva.playback_state", o_2.STOPPED)
            videoSession?.g()
            adSession?.g()
        }

        I3Plugin.a_2.s(this, view)
    }

    override fun J(view: EMVideoView) {
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onSeekComplete")
            videoSession?.M("Conviva.playback_seek_ended")
        }

        I3Plugin.a_2.G(this, view)
    }

    override fun K(view: EMVideoView, time: Long) {
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onSeek")
            videoSession?.M("Conviva.playback_seek_started", time.toInt())
        }

        I3Plugin.a_2.F(this, view, time)
    }

    override fun L(ptAdEvent: PTAdEvent) {
        Log.d("_Conviva_ = ", "onAdLoaded --> ${ptAdEvent.b()} (adId) --> ${ptAdEvent.e() ?: "void"} (creativeId)")
        adSession = com.conviva.sdk.d_2.i(context, videoSession)

        syncAdTags(ptAdEvent.l())

        adSession?.N(buildAdMetadata(ptAdEvent))

        I3Plugin.a_2.i(this, ptAdEvent)
    }

    override fun M(view: EMVideoView) {
        Log.d("_Conviva_ = ", "StopFromActivity")
        com.conviva.sdk.d_2.m()

        I3Plugin.a_2.L(this, view)
    }

    fun finalizeSession() {
        Log.d("_Conviva_ = ", "finalizeSession")
        mediaOpen = false
        videoSession?.J()
        videoSession?.g()
        adSession?.g()
    }

    fun initVideoAnalytics() {
        Log.d("_Conviva_ = ", "initVideoAnalitics")
        // The previous sessions are stopped and given g() before the references are replaced,
        // because nothing reaches them afterwards.
        if (videoSession != null) {
            videoSession?.M("Conviva.playback_state", o_2.STOPPED)
            videoSession?.g()
            adSession?.g()
        }

        videoSession = com.conviva.sdk.d_2.j(context)
        adSession = com.conviva.sdk.d_2.i(context, videoSession)

        videoSession?.N(buildSessionMetadata())
        // Set here so gated callbacks report even before H is called.
        mediaOpen = true
    }

    fun reportPause() {
        Log.d("_Conviva_ = ", "pause")
        paused = true
        videoSession?.M("Conviva.playback_state", o_2.PAUSED)
    }

    fun reportPlay() {
        Log.d("_Conviva_ = ", "change program play  -- Play")
        restoreBitrate()
        paused = false
        videoSession?.M("Conviva.playback_state", o_2.PLAYING)
    }

    fun startSession(convivaConfig: SessionData) {
        applyConfig(convivaConfig)
        // toBoolean is true only for "true" in any case; a null label gives false, so PLAYING is
        // sent at once only then.
        if (convivaConfig.label.toBoolean()) { reportPlay() }
    }

    override fun a(view: EMVideoView?) = I3Plugin.a_2.H(this, view)

    override fun b(view: EMVideoView, percent: Int) {
        I3Plugin.a_2.M(this, view, percent)

        // The playhead is sent only while media is open, in the foreground and not paused.
        if (mediaOpen && !inBackground && !paused) {
            reportPlayheadTime(view.currentPosition)
        }
    }

    override fun c() = I3Plugin.a_2.o(this)

    override fun d(view: EMVideoView?) = I3Plugin.a_2.C(this, view)

    override fun e(emVideoView: EMVideoView, errorMessage: String) {
        Log.d("_Conviva_ = ", "onError")
        val forceL3 = context.getSharedPreferences("DRM_SHARED_PREFERENCES", 0).getBoolean("FORCE_L3_SHARED", false)
        // Until L3 has been forced, these errors are left to the player's L3 retry instead of being reported
        if (!forceL3 && ("executePost".equals(errorMessage) || "com.google.android.exoplayer2.upstream.HttpDataSource\$InvalidResponseCodeException: Response code: 500".equals(errorMessage))) {
            FirebaseCrashlytics.getInstance().log("First time Exoplayer will try force L3 management")
        } else {
            // The playhead is reported before the fatal error.
            reportPlayheadTime(emVideoView.currentPosition)
            videoSession?.K(errorMessage, l_2.FATAL)
        }

        I3Plugin.a_2.v(this, emVideoView, errorMessage)
    }

    override fun f(view: EMVideoView?) = I3Plugin.a_2.J(this, view)

    override fun g(view: EMVideoView) {
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onPause")
            reportPause()
        }

        I3Plugin.a_2.y(this, view)
    }

    override fun h(view: EMVideoView?): Boolean = I3Plugin.a_2.r(this, view)

    override fun i(view: EMVideoView) {
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onCompletion -- stopped")
            videoSession?.M("Conviva.playback_state", o_2.STOPPED)
            videoSession?.g()
        }

        I3Plugin.a_2.t(this, view)
    }

    override fun j(playing: Boolean) {
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onPlayerStateChange  -- Play = $playing")
            if (playing) {
                reportPlay()
            } else {
                reportPause()
            }
        }
    }

    override fun k(event: PTAdEvent?) = I3Plugin.a_2.k(this, event)

    override fun l(view: EMVideoView?) = I3Plugin.a_2.K(this, view)

    override fun m(playWhenReady: Boolean, ptAdEvent: PTAdEvent) {
        Log.d("_Conviva_ = ", "initAdImpression -- play -- AD")
        adSession?.N(buildAdMetadata(ptAdEvent))
        adSession?.M("Conviva.playback_state", o_2.PLAYING)
        adSession?.M("Conviva.playback_bitrate", ptAdEvent.c())

        val adContentInfo: MutableMap<String, Any?> = HashMap()
        // The stream URL is added only when present; otherwise an empty map is passed to O.
        ptAdEvent.n()?.let { adContentInfo["Conviva.streamUrl"] = it }
        adSession?.O(adContentInfo)

        I3Plugin.a_2.e(this, playWhenReady, ptAdEvent)
    }

    override fun n(): Boolean = I3Plugin.a_2.c(this)

    /**
     * Foreground is reported only after r recorded a background while media was open.
     */
    override fun o(view: EMVideoView) {
        if (mediaOpen) {
            if (inBackground) {
                inBackground = false
                Log.d("_Conviva_ = ", "ResumeFromActivity  -- reportAppForeground")
                com.conviva.sdk.d_2.p()
            }
        }

        I3Plugin.a_2.E(this, view)
    }

    override fun onDestroy() {
        Log.d("_Conviva_ = ", "onDestroy")
        com.conviva.sdk.d_2.m()

        I3Plugin.a_2.u(this)
    }

    override fun p() {
        Log.d("_Conviva_ = ", "onAdPause")
        adSession?.M("Conviva.playback_state", o_2.PAUSED)

        I3Plugin.a_2.j(this)
    }

    override fun q(view: EMVideoView?) = I3Plugin.a_2.B(this, view)

    override fun r(view: EMVideoView) {
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "PauseFromActivity -- reportAppBackground")
            inBackground = true
            com.conviva.sdk.d_2.n()
        }

        I3Plugin.a_2.z(this, view)
    }

    override fun s(view: EMVideoView, visible: Boolean) {
        if (mediaOpen) {
            reportPlayheadTime(view.currentPosition)
            if (visible) {
                Log.d("_Conviva_ = ", "BufferChange -- Buffering")
                videoSession?.M("Conviva.playback_state", o_2.BUFFERING)
            } else if (!view.isPlaying && paused) {
                Log.d("_Conviva_ = ", "BufferChange -- Pause")
                videoSession?.M("Conviva.playback_state", o_2.PAUSED)
            }
        }

        I3Plugin.a_2.q(this, view, visible)
    }

    override fun t() = I3Plugin.a_2.I(this)

    override fun u(ptAdEvent: PTAdEvent) {
        startAdBreak()
        Log.d("_Conviva_ = ", "onAdBufferStart -- Buffering -- AD")
        adSession?.M("Conviva.playback_state", o_2.BUFFERING)

        I3Plugin.a_2.g(this, ptAdEvent)
    }

    override fun v(ptAdEvent: PTAdEvent) {
        Log.d("_Conviva_ = ", "initAdBlock -- no event -- AD")
        startAdBreak()

        I3Plugin.a_2.d(this, ptAdEvent)
    }

    override fun w() {
        Log.d("_Conviva_ = ", "endAdImpression -- AdEnded & AdRelease")
        adSession?.I()
        adSession?.g()

        I3Plugin.a_2.b(this)
    }

    override fun x() {
        Log.d("_Conviva_ = ", "endAdBlock -- AdBreak & AdEnded")
        // Clearing the flag lets the next u or v start a new break.
        adBreakActive = false
        videoSession?.G()
        adSession?.I()

        I3Plugin.a_2.a(this)
    }

    override fun y(emVideoView: EMVideoView, format: Format?, audio: Boolean) {
        if (mediaOpen) {
            Log.d("_Conviva_ = ", "onFormat  -- $format")
            // Each track keeps its own value and a null format gives 0. For example, h = 2_500_000
            // stores 2500, and the reported total is the sum of the latest audio and video values.
            val bps = (format?.h ?: 0) / 1000.0
            if (audio) audioBitrate = bps.toInt() else videoBitrate = bps.toInt()
            val bpsAvg = (format?.f ?: 0) / 1000.0
            if (audio) avgAudioBitrate = bpsAvg.toInt() else avgVideoBitrate = bpsAvg.toInt()
            reportBitrate(audioBitrate + videoBitrate, avgAudioBitrate + avgVideoBitrate)
        }

        I3Plugin.a_2.w(this, emVideoView, format, audio)
    }

    override fun z(view: EMVideoView?) = I3Plugin.a_2.D(this, view)

    companion object
}
