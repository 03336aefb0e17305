/*
 * Listens to player callbacks and sends named actions with context data to Adobe MobileCore. A
 * PlayedTimeCounter adds up played milliseconds across the start, pause and seek callbacks and is
 * reset when media opens. On release the total is sent in seconds. A SegmentTracker is built on
 * the first non-live start, gets positions from buffer progress callbacks and is cleared on
 * release. The start, completion, seek and pause handlers return early while videoplazaActive is
 * true.
 */
package tracking

import android.util.Log
import com.adobe.marketing.mobile.MobileCore
import com.devbrackets.android.exomedia.plugins.I3Plugin
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format
import tracking.SegmentTracker.SegmentType
import kotlin.math.roundToInt

class VideoTrackingPlugin internal constructor(private val launchData: LaunchData) : I3Plugin {
    private val timeCounter: PlayedTimeCounter = PlayedTimeCounter()
    private var segmentTracker: SegmentTracker? = null

    /**
     * Maneja eventos de segmentación del video
     */
    private fun trackVideoSegment(segmentType: SegmentType) {
        // One segment crossing sends two actions: the generic VideosegmentViews and then the one
        // for that percentage.
        trackEvent("VideosegmentViews")
        when (segmentType) {
            SegmentType.SEGMENT_25 -> trackEvent("Reproduccionvideo25%")
            SegmentType.SEGMENT_50 -> trackEvent("Reproduccionvideo50%")
            SegmentType.SEGMENT_75 -> trackEvent("Reproduccionvideo75%")
        }
    }

    override fun onPlayWhenReadyChanged(videoView: EMVideoView, play: Boolean) {
        Log.d(TAG, "onPlayPauseClicked play: $play")
        // trackEvent adds evar21 as video:play or video:pause to the sent data.
        if (play)
            trackEvent("Clickplayvideo")
        else
            trackEvent("Clickpausevideo")
    }

    override fun onMediaOpened(view: EMVideoView) {
        timeCounter.reset()
    }

    override fun onVideoViewReleased(view: EMVideoView) {
        // Live items are never reported as unfinished or paused on release; only non-live items
        // that did not complete send VideoNotFinish.
        if (!view.isVideoCompleted && !view.currentMediaItem.isLive)
            trackEvent("VideoNotFinish")
        // Closes any open interval before trackTimeViewed reads the total below. The counter
        // ignores this call when no interval is running.
        timeCounter.stopPlayedTimeCounter()
        // Cleared so the next onVideoViewStarted call builds a fresh tracker from that view's duration.
        segmentTracker = null
        if (!view.currentMediaItem.isLive)
            trackEvent("Clickpausevideo")
        trackTimeViewed()
    }

    override fun onVideoViewStarted(view: EMVideoView) {
        if (view.videoplazaActive) return
        trackEvent("VideoViews")
        timeCounter.startPlayedTimeCounter()
        // The tracker is built only once per playback. Later starts after a pause keep the same
        // tracker and its reached flags.
        if (!view.currentMediaItem.isLive && segmentTracker == null) {
            segmentTracker = SegmentTracker(view.duration)
        }
    }

    override fun onPrepared(view: EMVideoView) {
    }

    override fun onCompletion(view: EMVideoView) {
        if (view.videoplazaActive) return
        trackEvent("Videocompletes")
    }

    override fun onFormatChanged(emVideoView: EMVideoView, format: Format?, isAudio: Boolean) {
        super.onFormatChanged(emVideoView, format, isAudio)
    }

    override fun onSeekComplete(view: EMVideoView) {
        if (view.videoplazaActive) return
        timeCounter.startPlayedTimeCounter()
    }

    override fun onBufferProgress(view: EMVideoView, percent: Int) {
        // Does nothing until a tracker exists; each tick checks the position played.
        segmentTracker?.checkSegmentReached(view.currentPosition) { segmentType ->
            trackVideoSegment(segmentType)
        }
    }

    override fun onVideoUriSet(view: EMVideoView) {
        super.onVideoUriSet(view)
    }

    override fun onAdImpression(
        playWhenReady: Boolean,
        ptAdEvent: PTAdEvent
    ) {
        super.onAdImpression(
            playWhenReady,
            ptAdEvent
        )
        // The ad impression is sent after the interface's default handling runs.
        trackEvent("AdImpressions")
    }

    override fun onAdCancelled(ptAdEvent: PTAdEvent) {
        super.onAdCancelled(ptAdEvent)
    }

    override fun onAdBreakStarted(ptAdEvent: PTAdEvent) {
        super.onAdBreakStarted(ptAdEvent)
    }

    override fun onVideoViewPaused(view: EMVideoView) {
        if (view.videoplazaActive) return
        timeCounter.stopPlayedTimeCounter()
    }

    override fun onSeekStarted(view: EMVideoView, position: Long) {
        if (view.videoplazaActive) return
        timeCounter.startPlayedTimeCounter()

    }

    /**
     * evar21 is written into the given map only for the four listed action names. Any other name
     * sends the map as given.
     */
    private fun trackEvent(
        event: String,
        data: HashMap<String, String> = launchData.getContextData()
    ) {
        when (event) {
            "Clickpausevideo" -> data["evar21"] = "video:pause"
            "Clickplayvideo" -> data["evar21"] = "video:play"
            "VideoNotFinish" -> data["evar21"] = "video:no_finalizado"
            "ClickEnPlayerDirecto" -> data["evar21"] = "interaccion:click:player_directo"
        }
        MobileCore.trackAction(event, data)
    }

    private fun trackTimeViewed() {
        val originalParams = launchData.getContextData()
        // The clone means VideoTimeViewed is added to a copy, not to the map that getContextData
        // returned.
        val params = originalParams.clone() as HashMap<String, String>
        val playedTime = timeCounter.playedTime
        // Milliseconds become whole seconds with halves rounded up: 12500 ms gives 12.5, sent as
        // "13", and 12499 ms gives "12".
        params["VideoTimeViewed"] = (playedTime / 1000f).roundToInt().toString()
        trackEvent("VideoTimeViewed", params)
    }

    companion object {
        private val TAG = VideoTrackingPlugin::class.java.canonicalName
    }

}
