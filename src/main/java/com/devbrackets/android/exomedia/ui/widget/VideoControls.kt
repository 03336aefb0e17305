/*
 * Binds the player's control views once, wires the play/pause button to the player and redraws the
 * icon and time text through update, which reads the player's paused state, position and duration
 * on each call. Nothing in this class moves the time text during playback; only construction, a
 * button click and a separator change call update.
 */
package com.devbrackets.android.exomedia.ui.widget

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.velrilix.lasexta.R
import java.util.Locale

/**
 * The controls laid over a player's video: back, title, play/pause, time and full screen, from
 * the layout that the player is given (see EMVideoView.setCustomControls).
 */
class VideoControls(private val videoView: EMVideoView, val root: View) {
    val backButton: View = root.findViewById(R.id.controls_back)
    val titleView: TextView = root.findViewById(R.id.controls_title)
    val fullScreenShrinkClick: ImageButton = root.findViewById(R.id.controls_full_screen)
    private val playPause: ImageButton = root.findViewById(R.id.controls_play_pause)
    private val timeView: TextView = root.findViewById(R.id.controls_time)

    /** Stands between the position and the duration. */
    var separatorTimeSymbol = " / "
        set(value) {
            field = value
            update()
        }

    /**
     * The separator property is declared above this block, so its initial value is already set
     * when update runs here.
     */
    init {
        titleView.text = videoView.currentMediaItem?.title
        playPause.setOnClickListener {
            // update runs after the call so that the icon follows the paused state the player
            // reports afterwards.
            if (videoView.isPaused) videoView.start() else videoView.pause()
            update()
        }
        update()
    }

    /** True while the player is not in full screen: the button then leads into it. */
    fun onFullScreenShrinkClick(shrunk: Boolean) =
        fullScreenShrinkClick.setImageResource(if (shrunk) R.drawable.ic_detail_full_screen else R.drawable.ic_detail_shrink)

    /** Shows the playing state and the time. */
    fun update() {
        playPause.setImageResource(if (videoView.isPaused) R.drawable.ic_play_48 else R.drawable.ic_pause_48)
        val duration = videoView.duration
        timeView.text = if (duration > 0) time(videoView.currentPosition) + separatorTimeSymbol + time(duration) else ""
    }

    /**
     * Whole seconds only: 125000 ms gives 125 s, shown as 02:05; minutes are not folded into
     * hours, so 3725000 ms shows 62:05.
     */
    private fun time(ms: Long) = (ms / 1000).let { String.format(Locale.ROOT, "%02d:%02d", it / 60, it % 60) }
}
