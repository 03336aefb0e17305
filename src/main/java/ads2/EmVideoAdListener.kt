/*
 * Turns each ad status callback into a named plugin event on the EMVideoView, and a null view
 * makes every call do nothing. Ad start also passes an "adPosition/totalAds" slot string to the
 * player's VAST ad state before sending its event. Returning to the main video clears the view's
 * ad flags and, when the view has a handler, calls handlesOnPauseResumeVideo(false). Clicks are
 * not forwarded.
 */
package ads2

import com.devbrackets.android.exomedia.plugins.AdStatusListener
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * The view is nullable, and every forward uses a safe call, so events to a missing view are
 * dropped without error.
 */
class EmVideoAdListener(private val emVideoView: EMVideoView?) : AdStatusListener {
    override fun onEventAdImpression(ptAdEvent: PTAdEvent) {
        emVideoView?.onPluginAdEvent("ad_init_impression", ptAdEvent)
    }

    override fun onEventAdImpressionEnd(ptAdEvent: PTAdEvent) {
        emVideoView?.onPluginAdEvent("ad_end_impression", ptAdEvent)
    }

    override fun onEventAdLoaded(ptAdEvent: PTAdEvent) {
        emVideoView?.onPluginAdEvent("ad_loaded", ptAdEvent)
    }

    override fun onEventAdStart(ptAdEvent: PTAdEvent) {
        // For position 2 of 3 ads the slot is "2/3". If either number is null, null is passed on
        // instead.
        val slotPosition = formatSlotPosition(ptAdEvent.adPosition, ptAdEvent.totalAds)

        // The VAST ad state gets the slot before "ad_started" is sent to the view.
        emVideoView?.videoViewImpl?.playerVastAdState?.onVastAdPlaying(slotPosition)
        emVideoView?.onPluginAdEvent("ad_started", ptAdEvent)
    }

    override fun onEventAdPause(ptAdEvent: PTAdEvent) {
        emVideoView?.onPluginAdEvent("ad_pasue", ptAdEvent)
    }

    override fun onEventAdResume(ptAdEvent: PTAdEvent) {
        emVideoView?.onPluginAdEvent("ad_resume", ptAdEvent)
    }

    override fun onEventSlotStarted(ptAdEvent: PTAdEvent) {
        emVideoView?.onPluginAdEvent("ad_init_block", ptAdEvent)
    }

    override fun onEventSlotEnded(ptAdEvent: PTAdEvent) {
        emVideoView?.onPluginAdEvent("ad_end_block", ptAdEvent)
    }

    override fun onEventAdError(error: PTAdEvent) {
        emVideoView?.onPluginAdEvent("ad_error", error)
    }

    override fun onEventAdClick(ptAdEvent: PTAdEvent) {
    }

    override fun onPlayMainVideo() {
        // Both flags are cleared before the pause/resume handling runs.
        emVideoView?.isPlayingAnAd = false
        emVideoView?.videoplazaActive = false
        // A non-null handler implies emVideoView itself is non-null. That lets the next line call
        // it without a safe call.
        if (emVideoView?.handler != null) {
            emVideoView.handlesOnPauseResumeVideo(false)
        }
    }

    /**
     * Builds the "position/total" text only when both values are present.
     */
    private fun formatSlotPosition(adPosition: Int?, totalAds: Int?): String? {
        return if (adPosition != null && totalAds != null) {
            "$adPosition/$totalAds"
        } else {
            null
        }
    }
}
