/*
 * Implements the IMA SDK's VideoAdPlayer on an EMVideoView. loadAd stores the ad and pod info and
 * reports the ad as loaded; playAd hands the view a listener that seeks, starts playback and
 * starts progress tracking; pauseAd and stopAd only stop tracking. While tracking runs, a timer
 * reads getAdProgress every 250 ms on the main thread and forwards it to every registered
 * callback, or turns it into an end event once the position passes the duration. savedPosition is
 * shared by pauseAd, the listener's resume seek and both end paths, which reset it to 0.
 */
package ads2

import ads.NoOpAdListener
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * Adapts a VideoView to be used for Ad Playback.
 */
class VideoAdPlayerAdapter(private val videoView: EMVideoView?) : VideoAdPlayer {

    private var mediaInfo: AdMediaInfo? = null
    private var podInfo: AdPodInfo? = null
    /**
     * Position in ms to resume from. 0 means start from the beginning, because onAdStart seeks
     * only when it is above 0.
     */
    private var savedPosition = 0
    /**
     * Non-null only while tracking runs. onAdCompleted uses this to tell whether the end has
     * already been reported.
     */
    private var adTrackingTimer: Timer? = null
    /**
     * Null when there is no view or context, in which case getVolume returns 0.
     */
    private val audioManager: AudioManager? = videoView?.context?.getSystemService(Context
            .AUDIO_SERVICE) as? AudioManager
    private val callbacks: MutableList<VideoAdPlayer.VideoAdPlayerCallback> = ArrayList()

    private fun notifyContentComplete() {
        Log.i(TAG, "notifyImaOnContentCompleted")
        callbacks.forEach(VideoAdPlayer.VideoAdPlayerCallback::onContentComplete)
    }

    private fun notifyAdEnded() {
        Log.i(TAG, "notifyImaSdkAboutAdEnded")
        savedPosition = 0
        // Nothing is sent before loadAd has stored an ad. mediaInfo is not cleared afterwards.
        mediaInfo?.let { mediaInfo -> callbacks.forEach { it.onEnded(mediaInfo) } }
    }

    private fun notifyAdLoaded() {
        Log.i(TAG, "notifyImaSdkAboutAdLoaded")
        mediaInfo?.let { mediaInfo -> callbacks.forEach { it.onLoaded(mediaInfo) } }
    }

    private fun notifyAdProgress(videoProgressUpdate: VideoProgressUpdate) {
        mediaInfo?.let { mediaInfo ->
            callbacks.forEach {
                // A position past the reported duration counts as the end of the ad, so tracking
                // stops and onEnded is sent once to each callback instead of progress.
                if (videoProgressUpdate.currentTimeMs <= videoProgressUpdate.durationMs) {
                    it.onAdProgress(mediaInfo, videoProgressUpdate)
                } else {
                    stopAdTracking()
                    notifyAdEnded()
                    // This return leaves notifyAdProgress entirely, so later callbacks in the loop
                    // are not visited again after notifyAdEnded has already told all of them.
                    return
                }
            }
        }
    }

    private fun startAdTracking() {
        Log.i(TAG, "startAdTracking")

        // The null check stops a second onAdStart from scheduling a second timer.
        if (adTrackingTimer == null) {
            adTrackingTimer = Timer()
            adTrackingTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // Timer ticks run on a background thread, so both the progress read and the
                    // callbacks are posted to the main looper. The first tick comes after 250 ms.
                    Handler(Looper.getMainLooper()).post { notifyAdProgress(adProgress) }
                }
            }, 250, 250)
        }
    }

    private fun stopAdTracking() {
        Log.i(TAG, "stopAdTracking")
        adTrackingTimer?.let {
            it.cancel()
            adTrackingTimer = null
        }
    }

    private class AdPlaybackListener(private val adMediaInfo: AdMediaInfo,
                                     private val adapter: VideoAdPlayerAdapter,
                                     private val emVideoView: EMVideoView) : NoOpAdListener() {
        override fun getAdUri(): Uri {
            return Uri.parse(adMediaInfo.url)
        }

        override fun onAdStart(view: EMVideoView) {
            if (adapter.savedPosition > 0) {
                // For example, a pause at 12000 ms leaves savedPosition at 12000, and playback
                // resumes there instead of from 0.
                emVideoView.seekTo(adapter.savedPosition.toLong(), false)
            }
            emVideoView.start()
            adapter.startAdTracking()
        }

        override fun onAdCompleted(view: EMVideoView) {
            super.onAdCompleted(view)
            // An ad that played to its end is still tracked: tracking stops and onEnded is sent.
            // One whose end was already sent has no tracking left.
            if (adapter.adTrackingTimer != null) {
                adapter.stopAdTracking()
                adapter.notifyAdEnded()
            }
            adapter.savedPosition = 0
            // On the last ad of a pod (for example adPosition 2 of totalAds 2), content is
            // reported complete and resumes. With no pod info, both sides are null and compare
            // equal.
            if (adapter.podInfo?.adPosition == adapter.podInfo?.totalAds) {
                adapter.notifyContentComplete()
                emVideoView.resumeContentAtStoredPosition()
            }
        }
    }

    override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.add(videoAdPlayerCallback)
    }

    override fun getAdProgress(): VideoProgressUpdate {
        // Without a view, both values are 0. While the ad's duration is still unknown (negative),
        // the time is not ready.
        if ((videoView?.duration ?: 0) < 0) return VideoProgressUpdate.VIDEO_TIME_NOT_READY
        // For example, 5 s into a 30 s ad this reports 5000 of 30000.
        return VideoProgressUpdate(videoView?.currentPosition ?: 0, videoView?.duration ?: 0)
    }

    override fun getVolume(): Int {
        // Scales the music stream volume to 0–100 with integer division. For example, a volume of
        // 7 out of 15 gives 700 / 15 = 46.
        return audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)?.times(100)?.div(
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) ?: 0
    }

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        mediaInfo = adMediaInfo
        podInfo = adPodInfo
        notifyAdLoaded()
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        Log.i(TAG, "pauseAd")
        // Read back by onAdStart to seek on resume.
        savedPosition = videoView?.currentPosition?.toInt() ?: 0
        stopAdTracking()
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        try {
            // A new listener is built on every call, bound to this adapter. Exceptions are only
            // logged.
            videoView?.playAd(AdPlaybackListener(adMediaInfo = adMediaInfo, adapter = this, emVideoView =
                    videoView))
        } catch (e: Exception) {
            Log.d(TAG, e.message ?: "Error playing advertising")
        }
    }

    override fun release() {
        // Cancels the timer without logging; callbacks and the stored ad info remain.
        adTrackingTimer?.cancel()
        adTrackingTimer = null
    }

    override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(videoAdPlayerCallback)
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        Log.i(TAG, "stopAd")
        // savedPosition is left unchanged here.
        stopAdTracking()
    }

    companion object {
        private const val TAG = "VideoAdPlayerAdapter"
    }
}
