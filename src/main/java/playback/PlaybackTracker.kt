/*
 * attach remembers one view and its media item, replacing any earlier pair. onPlaybackStarted
 * saves that item under LAST_PLAYED_KEY only when it is called for the same view.
 */
package playback

import app.player.PreferenceStorage
import com.devbrackets.android.exomedia.data.MediaItemBasic
import com.devbrackets.android.exomedia.ui.widget.EMVideoView

/**
 * Keeps the media item the player plays and stores it once its playback starts, as the last
 * item played.
 */
class PlaybackTracker private constructor() {
    private var attached: Pair<EMVideoView, MediaItemBasic>? = null

    fun attach(videoView: EMVideoView, mediaItem: MediaItemBasic) {
        attached = Pair(videoView, mediaItem)
    }

    fun onPlaybackStarted(videoView: EMVideoView) {
        // Views are compared with ==, so a start reported by another player is ignored and the
        // pair stays attached.
        attached?.takeIf { it.first == videoView }?.let {
            PreferenceStorage.save(videoView.context, it.second, LAST_PLAYED_KEY)
        }
    }

    companion object {
        const val LAST_PLAYED_KEY = "last_played_item"
        private val instance = PlaybackTracker()

        fun getInstance() = instance
    }
}
