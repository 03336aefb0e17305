/*
 * Gives every plugin callback an empty default body, so a subclass overrides only the events it
 * cares about and inherits no-ops for the rest. Most callbacks receive the EMVideoView involved. A
 * few take no view (player reset, destroy, hidden controls, tag received, ad impression), so
 * overrides of those must get any view they need elsewhere. Each default here ignores its
 * arguments.
 */
package com.devbrackets.android.exomedia.plugins;

import androidx.annotation.NonNull;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.exoplayer2.Format;

/**
 * Abstract only to stop direct use; it has no abstract members, so a subclass compiles without
 * overriding anything.
 */
public abstract class I3AbstractPlugin implements I3Plugin {

    @Override
    public void onPositionChanged(EMVideoView videoView, long position) {

    }

    @Override
    public void onVideoViewStarted(EMVideoView videoView) {

    }

    @Override
    public void onMediaOpened(EMVideoView videoView) {

    }

    @Override
    public void onBufferProgress(EMVideoView videoView, int percent) {

    }

    public void onPlayerReset() {

    }

    @Override
    public void onVideoViewPaused(EMVideoView videoView) {

    }

    public void onDataReceived(EMVideoView videoView, String data) {

    }

    @Override
    public void onCompletion(EMVideoView videoView) {

    }

    public void onPlaybackStarted(EMVideoView videoView) {

    }

    /**
     * Defaults to false; a plugin only ever answers true if its subclass overrides this method.
     */
    @Override
    public boolean shouldIntercept(EMVideoView videoView) {
        return false;
    }

    @Override
    public void onPrepared(EMVideoView videoView) {

    }

    @Override
    public void onVideoViewStopped(EMVideoView videoView) {

    }

    /**
     * The only callback here that reports ad state, as a flag plus the PTAdEvent, with no video
     * view.
     */
    @Override
    public void onAdImpression(boolean isAdPlaying, PTAdEvent event) {

    }

    @Override
    public void onVideoViewDetached(EMVideoView videoView) {

    }

    @Override
    public void onVideoViewResumed(EMVideoView videoView) {

    }

    @Override
    public void onSeekComplete(EMVideoView videoView) {

    }

    @Override
    public void onDestroy() {

    }

    public void onFullscreenChanged(EMVideoView videoView, boolean fullscreen) {

    }

    public void onControlsHidden() {

    }

    @Override
    public void onFormatChanged(EMVideoView emVideoView, Format format, boolean isAudio) {

    }

    public void onRendererReady(EMVideoView emVideoView) {

    }

    @Override
    public void onBufferingChanged(EMVideoView emVideoView, boolean buffering) {

    }

    public void onFocusChanged(@NonNull EMVideoView emVideoView, boolean hasFocus) {

    }

    public void onTagReceived(@NonNull String tag) {

    }

    public void onBufferPosition(EMVideoView videoView, long bufferedPosition) {

    }

    public void onControlsShown(EMVideoView videoView) {

    }

    public void onPlaybackError(EMVideoView videoView) {

    }

    @Override
    public void onVideoViewReleased(EMVideoView videoView) {

    }

}
