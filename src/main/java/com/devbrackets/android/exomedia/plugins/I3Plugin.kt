package com.devbrackets.android.exomedia.plugins

import com.devbrackets.android.exomedia.ui.widget.EMVideoView
import com.google.android.exoplayer2.Format

/**
 * Defines a communication API for [EMVideoView] implementations to interact
 * with plugins. Every callback has an empty default.
 */
interface I3Plugin {
    //Other VideoView methods
    fun shouldIntercept(view: EMVideoView): Boolean {
        // Interception is off unless a plugin overrides this.
        return false
    }
    fun onViewCreated(view: EMVideoView) {}
    fun onVideoViewPaused(view: EMVideoView) {}
    fun onVideoViewStopped(view: EMVideoView) {}
    fun onVideoViewResumed(view: EMVideoView) {}
    fun onVideoViewReleased(view: EMVideoView) {}
    fun onVideoViewReady(view: EMVideoView) {}
    fun onVideoViewDetached(view: EMVideoView) {}
    fun onVideoViewAttached(view: EMVideoView) {}
    fun onVideoViewLayoutChanged(view: EMVideoView) {}
    /**
     * Unlike the view callbacks, this one receives no view reference.
     */
    fun onAudioFocusLost() {}
    fun onSurfaceCreated(view: EMVideoView) {}
    fun onVideoViewReset(view: EMVideoView) {}

    //Media Callback methods
    fun onBufferProgress(view: EMVideoView, percent: Int) {}
    fun onSeekComplete(view: EMVideoView) {}
    fun onSeekStarted(view: EMVideoView, position: Long) {}
    fun onPositionChanged(view: EMVideoView, position: Long) {}
    fun onControlsVisibilityChanged(view: EMVideoView, visible: Boolean) {}
    fun onPrepared(view: EMVideoView) {}
    fun onCompletion(view: EMVideoView) {}
    /**
     * The error arrives as a message string only, with no exception object.
     */
    fun onErrorOccurred(emVideoView: EMVideoView, errorMessage: String) {}

    //Ad related
    fun onAdPlayWhenReadyChanged(playWhenReady: Boolean, ptAdEvent: PTAdEvent) {}
    fun onAdStarted(ptAdEvent: PTAdEvent) {}
    fun onAdLoaded(ptAdEvent: PTAdEvent) {}
    fun onAdCompleted(ptAdEvent: PTAdEvent) {}
    fun onAdBreakStarted(ptAdEvent: PTAdEvent) {}
    fun onAdFailed(ptAdEvent: PTAdEvent) {}
    fun onAdCancelled(ptAdEvent: PTAdEvent) {}
    fun onAdBreakEnded(ptAdEvent: PTAdEvent) {}
    fun onPlayingAdTypeChanged(playingAdType: String) {}

    //Plugin methods
    fun isEnabled(): Boolean {
        // A plugin counts as disabled unless it overrides this to return true.
        return false
    }
    fun onAudioFocusGained() {}
    fun onDestroy() {}
    fun onAdImpressionEnded() {}
    fun onAdPaused() {}
    fun onBufferingEnded() {}
    fun onAdBlockEnded() {}
    /**
     * The format may be null, so implementations must handle a missing format.
     */
    fun onFormatChanged(emVideoView: EMVideoView, format: Format?, canSwitchDynamically: Boolean) {}
    fun onPlayWhenReadyChanged(videoView: EMVideoView, playWhenReady: Boolean) {}
}
