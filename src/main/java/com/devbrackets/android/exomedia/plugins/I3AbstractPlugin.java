package com.devbrackets.android.exomedia.plugins;

import androidx.annotation.NonNull;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.exoplayer2.Format;

/**
 * Gives every I3Plugin callback an empty body, so a plugin overrides only the events it handles.
 */
public abstract class I3AbstractPlugin implements I3Plugin {

    @Override
    public void onProgressUpdate(EMVideoView videoView, long position) {

    }

    @Override
    public void onPlaybackBegin(EMVideoView videoView) {

    }

    @Override
    public void onViewReady(EMVideoView videoView) {

    }

    @Override
    public void onBufferUpdate(EMVideoView videoView, int percent) {

    }

    @Override
    public void onPlayerReset() {

    }

    @Override
    public void onPlaybackPaused(EMVideoView videoView) {

    }

    @Override
    public void onDataReceived(EMVideoView videoView, String data) {

    }

    @Override
    public void onPlaybackCompleted(EMVideoView videoView) {

    }

    @Override
    public void onPlaybackStarted(EMVideoView videoView) {

    }

    /**
     * Default answer is false, so a plugin built on this class never intercepts play unless it
     * overrides this method.
     */
    @Override
    public boolean shouldInterceptPlay(EMVideoView videoView) {
        return false;
    }

    @Override
    public void onPlaybackPrepared(EMVideoView videoView) {

    }

    @Override
    public void onPlaybackStopped(EMVideoView videoView) {

    }

    /**
     * Ad-state changes carry no video view, only the playing flag and the event.
     */
    @Override
    public void onAdStateChanged(boolean isAdPlaying, PTAdEvent value) {

    }

    @Override
    public void onViewDetached(EMVideoView videoView) {

    }

    @Override
    public void onPlaybackResumed(EMVideoView videoView) {

    }

    @Override
    public void onSeekComplete(EMVideoView videoView) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onFullscreenChanged(EMVideoView videoView, boolean fullscreen) {

    }

    @Override
    public void onControlsHidden() {

    }

    @Override
    public void onVideoFormatChanged(EMVideoView emVideoView, Format format, boolean isCurrentFormat) {

    }

    @Override
    public void onRendererReady(EMVideoView emVideoView) {

    }

    @Override
    public void onVisibilityChanged(EMVideoView emvideoview, boolean visible) {

    }

    @Override
    public void onFocusChanged(@NonNull EMVideoView emVideoView, boolean hasFocus) {

    }

    @Override
    public void onTagReceived(@NonNull String s) {

    }

    @Override
    public void onBufferPosition(EMVideoView videoView, long bufferedPosition) {

    }

    @Override
    public void onControlsShown(EMVideoView videoView) {

    }

    @Override
    public void onPlaybackError(EMVideoView videoView) {

    }

    @Override
    public void onRelease(EMVideoView videoView) {

    }

}
