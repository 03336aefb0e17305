/*
 * Reacts to ad player events on the news detail screen by reaching into the activity. It records
 * ad impressions and swaps the still image for the video frame when an ad slot starts. When a slot
 * ends it restarts the content. Ad clicks do nothing, and a reconnect after a network error
 * resumes the video view.
 */
package com.velrilix.lasexta.ui.detail

import android.view.View
import android.widget.ImageView
import com.velrilix.lasexta.R
import com.devbrackets.android.exomedia.plugins.PTAdEvent
import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.devbrackets.android.exomedia.ui.widget.EMVideoViewListener
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

class NewsDetailAdEventListener(private val activity: NewsDetailActivity) : EMVideoViewListener {
    override fun onEventAdImpression(e: PTAdEvent) {
        activity.omnitureMgr.trackAdImpression(activity.omnitureData)
    }

    override fun onEventAdSlotStarted(e: PTAdEvent) {
        activity.findViewById<ImageView>(R.id.iv_news_detail_image).visibility = View.GONE
        activity.findViewById<AspectRatioFrameLayout>(R.id.video_frame).visibility = View.VISIBLE
    }

    override fun onEventAdSlotEnded(e: PTAdEvent) {
        // Undoes the adPlaying = true that NewsDetailPluginsConsumer sets when a FreeWheel config
        // is present.
        activity.comscorePlugin?.adPlaying = false
        com.devbrackets.android.exomedia.playback.ContentStarter.getInstance()
            .playContent(activity.findViewById<EMVideoView>(R.id.video_play_activity_video_view))
    }

    /** Taps on an ad open nothing here: the ad server is not reached. */
    override fun onEventAdClick(adEvent: PTAdEvent) {
    }

    override fun onReconnectAfterNetworkError() {
        activity.findViewById<EMVideoView>(R.id.video_play_activity_video_view).start()
    }
}
