/*
 * Connects the IMA ads SDK to an EMVideoView as a player plugin. It passes player lifecycle and
 * audio focus callbacks on to the ads manager, and turns SDK ad events into content pause and
 * resume plus listener notifications. The expected order is: attachVideoView and setVastData, then
 * onPrepared builds the ads loader, then loadAds hands a response to handleAdsResponse on the main
 * thread, which requests ads. onAdsManagerLoaded then wires and initialises the manager, and the
 * LOADED event starts it. The shared flags contentPaused, skipNextResume, adPaused and cancelled
 * coordinate these steps, and release or destroy tears the state down.
 */
package ads2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.devbrackets.android.exomedia.plugins.AdStatusListener
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

/**
 * A single instance is shared through getOrCreate, so its state carries over from one attached
 * view to the next unless it is released.
 */
class ImaAdPlugin private constructor() : I3Plugin, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener {

    private var imaSdkSettings: ImaSdkSettings? = null
    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null
    /**
     * A synthetic content position used only for live streams. handleAdsResponse resets it to 0
     * and onBufferProgress advances it.
     */
    private var contentPositionMs: Long = 0
    private var videoView: EMVideoView? = null
    private var vastData: VastReaderData? = null
    private var adDisplayContainer: AdDisplayContainer? = null
    private var adsRequest: AdsRequest? = null
    private var adPaused = false
    /**
     * Set on release and cleared in initAdsLoader. onAdsManagerLoaded checks it, so a manager that
     * arrives after release is dropped.
     */
    private var cancelled = false
    private var positionReported = false
    private var lastPosition: Long = 0
    /**
     * The most recent ad event. onAdError forwards an error to the listener only while this is
     * non-null, and ALL_ADS_COMPLETED clears it.
     */
    private var currentAdEvent: AdEvent? = null
    /**
     * Set by LOADED. The next resumeContent call only clears it, and the call after that starts
     * content.
     */
    private var skipNextResume = false
    private var adPodTracker: VastReader? = null
    private var adStatusListener: AdStatusListener? = null
    private val sdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()
    /**
     * Starts as true. CONTENT_PAUSE_REQUESTED sets it, and CONTENT_RESUME_REQUESTED or an ad error
     * clears it. onVideoViewPaused reads it to decide whether a pause belongs to the ad or to the
     * content.
     */
    private var contentPaused = true
    private val eventBuilder = AdEventMapper()

    override fun onPlayWhenReadyChanged(view: EMVideoView, playWhenReady: Boolean) {
        // When play resumes while an ad is running, the view's own playback is paused again and
        // the ads manager resumed, so the ad plays instead of the content.
        if (playWhenReady) {
            if (videoView?.isPlayingAnAd == true) {
                videoView?.pause()
                adsManager?.resume()
            }
        } else {
            adsManager?.pause()
        }
    }

    override fun onAudioFocusGained() {
        Log.i(TAG, "onAudioFocusGain")
        adsManager?.resume()
    }

    override fun onVideoViewReleased(view: EMVideoView) {
        // Teardown order matters: listeners come off first so no ad event arrives mid-teardown.
        // The loader is released before clearReferences nulls it.
        cancelled = true
        videoView?.isPlayingAnAd = false
        removeAdsManagerListeners()
        releaseAdContainer()
        clearVastData()
        destroyAdsManager()
        clearReferences()
    }

    override fun onSeekStarted(view: EMVideoView, position: Long) {
        positionReported = true
        lastPosition = position
        super.onSeekStarted(view, position)
    }

    private fun resumeContent() {
        // While skipNextResume is set, the call is consumed and content stays stopped.
        if (!skipNextResume) {
            videoView?.isPlayingAnAd = false
            videoView?.start()
        } else {
            skipNextResume = false
        }
    }

    private fun releaseAdContainer() {
        adDisplayContainer?.let {
            it.adContainer.removeAllViews()
            it.unregisterAllFriendlyObstructions()
            // The loader is released only when a display container exists; without a container it
            // stays untouched.
            adsLoader?.release()
        }
    }

    private fun updateBlockPlayback() {
        // Blocks the view's own playback exactly while an ad is flagged as playing. With no view,
        // nothing is assigned.
        videoView?.blockPlayback = videoView?.isPlayingAnAd ?: false
    }

    private fun destroyAdsManager() {
        removeAdsManagerListeners()
        adsManager?.destroy()
        adsManager = null
    }

    private fun clearReferences() {
        imaSdkSettings = null
        adsRequest = null
        videoView = null
        adDisplayContainer = null
        adsLoader = null
    }

    private fun clearVastData() {
        vastData = null
    }

    private fun buildProgressUpdate(isLiveStreaming: Boolean): VideoProgressUpdate? {
        return if (videoView != null) {
            // Live content uses the synthetic position; for example, after three live buffer
            // callbacks it reports 3000 ms. Other content uses the view's real position. Without a
            // view there is no update.
            if (isLiveStreaming) {
                VideoProgressUpdate(
                    getContentPositionMs(),
                    videoView!!.duration
                )
            } else {
                VideoProgressUpdate(videoView!!.currentPosition, videoView!!.duration)
            }
        } else {
            null
        }

    }

    private fun currentRollType(): AdRollType? =
        if (adsManager?.currentAd != null) {
            // Classifies by the exact content position: 0 gives PREROLL, and anything else, even 1
            // ms, gives MIDROLL. With no current ad the result is null.
            if (videoView?.currentPosition == 0L) AdRollType.PREROLL else AdRollType.MIDROLL
        } else {
            null
        }

    private fun getContentPositionMs(): Long {
        return contentPositionMs
    }

    private fun initAdsLoader(context: Context) {
        this.imaSdkSettings = sdkFactory.createImaSdkSettings()
        imaSdkSettings?.isDebugMode = false
        // The loader is created only when a view is attached. The view's playback stays blocked
        // until ad state is resolved.
        videoView?.let {
            it.blockPlayback = true
            adDisplayContainer = ImaSdkFactory.createAudioAdDisplayContainer(context, VideoAdPlayerAdapter(it))
            imaSdkSettings?.let { settings ->
                adsLoader = sdkFactory.createAdsLoader(context, settings, adDisplayContainer)
                adsLoader?.addAdsLoadedListener(this)
                adsLoader?.addAdErrorListener(this)
            }
        }
        cancelled = false
        // The pod tracker is built only when VAST data was set, and it gets the ad server URL from
        // that data.
        vastData?.let { adPodTracker = VastReader(it.urlAdServer, this) }
    }

    private fun removeAdsManagerListeners() {
        adsManager?.removeAdEventListener(this)
        adsManager?.removeAdErrorListener(this)
    }

    // Live streams have no real position, so it is advanced by one second per tick
    private fun advanceContentPosition() {
        contentPositionMs += 1000
    }

    companion object {
        private val TAG = ImaAdPlugin::class.java.simpleName
        private var instance: ImaAdPlugin? = null

        fun getOrCreate(): ImaAdPlugin =
            instance ?: synchronized(this) {
                instance ?: ImaAdPlugin().also { instance = it }
            }

        private fun handleAdsResponse(adsResponse: String, plugin: ImaAdPlugin) {
            // A blank or empty response skips ads entirely: the listener is told to play the main
            // video, and content resumes.
            if (adsResponse.isNotEmpty() && adsResponse.isNotBlank()) {
                plugin.adsRequest = plugin.sdkFactory.createAdsRequest()
                plugin.adsRequest?.adsResponse = adsResponse

                // The progress provider is attached only when VAST data exists and a view exists
                // at request time; otherwise the request has no provider.
                plugin.vastData?.let {
                    if (it.isLiveStreaming) {
                        plugin.contentPositionMs = 0
                    }
                    // The provider builds the update anew on each call, so the ad SDK sees the
                    // content advance; once the view is gone it keeps the first one.
                    val progressUpdate = plugin.buildProgressUpdate(it.isLiveStreaming)
                    progressUpdate?.let { p ->
                        plugin.adsRequest?.contentProgressProvider = ContentProgressProvider {
                            plugin.buildProgressUpdate(it.isLiveStreaming) ?: p
                        }
                    }
                }

                // Ads are requested only if onPrepared has already built the loader; before that,
                // the request is built but never sent.
                plugin.adsRequest?.let {
                    plugin.adsLoader?.requestAds(it)
                }
            } else {
                plugin.adStatusListener?.onPlayMainVideo()
                plugin.resumeContent()
            }
        }
    }

    fun loadAds(adsResponse: String) {
        // Posting to the main looper lets callers use any thread. The request is handled later, on
        // the main thread.
        Handler(Looper.getMainLooper()).post { handleAdsResponse(adsResponse, this) }
    }

    override fun onVideoUriSet(view: EMVideoView) {
        Log.v(TAG, "SetVideoUri called check if there is any pendings ads to reproduce")
        // adPaused is set by PAUSED and cleared by AD_PROGRESS, so a new URI resumes only an ad
        // that is still halted.
        if (videoView?.isPlayingAnAd == true && adPaused) {
            adsManager?.resume()
        }
    }

    override fun onBufferProgress(view: EMVideoView, percent: Int) {
        vastData?.let {
            // Each buffer callback during a live stream adds one second, so ten callbacks move the
            // position to 10000 ms.
            if (it.isLiveStreaming) {
                advanceContentPosition()
            }
        }
    }

    override fun onAudioFocusLost() {
        Log.i(TAG, "onAudioFocusLost")
        adsManager?.pause()
    }

    override fun onPrepared(view: EMVideoView) {
        Log.v(TAG, "onPrepared Called")
        // The first prepare builds the loader. Later prepares only resync blockPlayback with the
        // current ad state.
        if (adsLoader == null) {
            initAdsLoader(view.context)
        } else {
            updateBlockPlayback()
        }
    }

    fun attachVideoView(videoView: EMVideoView) {
        this.videoView = videoView
        this.adStatusListener = EmVideoAdListener(videoView)
    }

    fun setVastData(vastReaderData: VastReaderData) {
        this.vastData = vastReaderData
    }

    override fun onVideoViewPaused(view: EMVideoView) {
        Log.v(TAG, "onPause called")

        videoView?.let {
            // While an ad holds the content, a pause is passed to the ads manager. Otherwise,
            // non-live content stores its position for later.
            if (contentPaused && it.isPlayingAnAd) {
                adsManager?.pause()
            } else {
                vastData?.let { vastData ->
                    if (!vastData.isLiveStreaming) {
                        it.storedContentPosition = it.currentPosition
                    }
                }
            }
        }
    }

    override fun onCompletion(view: EMVideoView) {
        Log.i(TAG, "Player content completed")
    }

    override fun isEnabled(): Boolean = true

    override fun onAdError(adErrorEvent: AdErrorEvent) {
        Log.e(TAG, "${adErrorEvent.error.message}")

        currentAdEvent?.let {
            adStatusListener?.onEventAdError(
                eventBuilder.toPtAdEvent(it, adErrorEvent.error.message, currentRollType()?.value)
            )
        }

        // An error restarts content directly, without going through resumeContent, so a pending
        // skipNextResume does not hold it back.
        contentPaused = false
        videoView?.isPlayingAnAd = false
        videoView?.start()
    }

    override fun onAdEvent(adEvent: AdEvent) {
        Log.i(TAG, "AdEvent Type: ${adEvent.type}")
        currentAdEvent = adEvent

        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                // The manager is initialised in onAdsManagerLoaded but started only here, once the
                // SDK reports the ad loaded.
                skipNextResume = true
                adsManager?.start()
                adStatusListener?.onEventSlotStarted(
                    eventBuilder.toPtAdEvent(
                        adEvent, rollType = currentRollType()?.value
                    )
                )
                adStatusListener?.onEventAdLoaded(
                    eventBuilder.toPtAdEvent(
                        adEvent, rollType = currentRollType()?.value, adUrl = adPodTracker?.getMediaFileUrl(
                            adEvent.ad.adPodInfo.adPosition
                        )
                    )
                )
            }
            AdEvent.AdEventType.PAUSED -> {
                adPaused = true
                adStatusListener?.onEventAdPause(
                    eventBuilder.toPtAdEvent(
                        adEvent, rollType = currentRollType()?.value
                    )
                )
            }
            AdEvent.AdEventType.RESUMED -> {
                adStatusListener?.onEventAdResume(
                    eventBuilder.toPtAdEvent(
                        adEvent, rollType = currentRollType()?.value
                    )
                )
            }
            AdEvent.AdEventType.STARTED -> {
                val ptEvent = eventBuilder.toPtAdEvent(
                    adEvent,
                    rollType = currentRollType()?.value
                )
                adStatusListener?.onEventAdStart(ptEvent)
                adStatusListener?.onEventAdImpression(ptEvent)
            }
            // Progress means the ad is playing again, which clears the pause that onVideoUriSet
            // would otherwise resume.
            AdEvent.AdEventType.AD_PROGRESS -> adPaused =
                false
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                currentAdEvent = null
                // Content resumes before the manager is destroyed, and destroyAdsManager also
                // detaches this listener.
                resumeContent()
                destroyAdsManager()
            }
            AdEvent.AdEventType.COMPLETED -> {
                adStatusListener?.onEventAdImpressionEnd(
                    eventBuilder.toPtAdEvent(
                        adEvent,
                        rollType = currentRollType()?.value
                    )
                )
                adStatusListener?.onEventSlotEnded(
                    eventBuilder.toPtAdEvent(
                        adEvent, rollType = currentRollType()?.value
                    )
                )
                // Lets the ad object held by the view react to its own completion.
                videoView?.let { it.currentAd?.onAdCompleted(it) }
            }
            AdEvent.AdEventType.CLICKED -> {
                adStatusListener?.onEventAdClick(
                    eventBuilder.toPtAdEvent(
                        adEvent, rollType = currentRollType()?.value
                    )
                )
            }
            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                // The pod tracker fires its own tracking events, and the event type name is
                // reported as the error message.
                adPodTracker?.fireTrackingEvents()
                adStatusListener?.onEventAdError(
                    eventBuilder.toPtAdEvent(
                        adEvent, AdEvent.AdEventType.AD_BREAK_FETCH_ERROR.name, currentRollType()?.value
                    )
                )
            }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                // Content is paused, and the view is flagged as ad-active and told the plugin is
                // prepared, so its state switches to ad mode.
                videoView?.pause()
                contentPaused = true
                videoView?.videoplazaActive = true
                videoView?.isPlayingAnAd = true
                videoView?.onPluginPrepared()
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                adStatusListener?.onPlayMainVideo()
                resumeContent()
                // contentPaused is cleared after resumeContent; resumeContent may do nothing if
                // skipNextResume is still set.
                contentPaused = false
                videoView?.videoplazaActive = false
                videoView?.onPluginPrepared()
            }
            else -> {
                // ignore
            }
        }
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        if (!cancelled) {
            // Listeners are registered before init so no early event is missed. Playback is
            // limited to audio MIME types with a 10000 ms load timeout.
            adsManager = adsManagerLoadedEvent.adsManager
            adsManagerLoadedEvent.adsManager.addAdErrorListener(this)
            adsManagerLoadedEvent.adsManager.addAdEventListener(this)
            val adsRenderingSettings = ImaSdkFactory.getInstance().createAdsRenderingSettings()
            adsRenderingSettings.mimeTypes = listOf("audio/mp4a", "audio/mp4")
            adsRenderingSettings.setLoadVideoTimeout(10_000)
            adsManagerLoadedEvent.adsManager.init(adsRenderingSettings)
        }
    }

    override fun onDestroy() {
        // Unlike onVideoViewReleased, this only detaches loader listeners and destroys the
        // manager. The loader, container and view references are kept.
        adsLoader?.let {
            it.removeAdsLoadedListener(this)
            it.removeAdErrorListener(this)
        }
        destroyAdsManager()
        super.onDestroy()
    }
}
