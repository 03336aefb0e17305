/*
 * Answers each callback declared here by handing it, together with this instance and its
 * arguments, to the matching static helper in I3Plugin.VideoViewPluginDefaults. A subclass
 * overrides only the video-view, buffering, playback or ad events it cares about, and the rest
 * keep that shared default behaviour. The class holds no state of its own, so any state lives in
 * the helpers or in the subclass.
 */
package com.devbrackets.android.exomedia.plugins;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.exoplayer2.Format;

/**
 * Abstract, so it cannot be created directly, though it declares no abstract methods of its own.
 */
public abstract class AdPluginAdapter implements I3Plugin {

    @Override
    public void onAdStarted(PTAdEvent event) {
        // Passing this lets one static helper serve every plugin instance while still acting on
        // the caller.
        I3Plugin.VideoViewPluginDefaults.defaultOnAdStarted(this, event);
    }

    @Override
    public void onPlayWhenReadyChanged(EMVideoView video, boolean play) {
        VideoViewPluginDefaults.defaultOnPlayWhenReadyChanged(this, video, play);
    }

    public void onAdPaused(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdPaused(this, event);
    }

    @Override
    public void onAdResumed(String adType) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdResumed(this, adType);
    }

    @Override
    public void onAdCompleted(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdCompleted(this, event);
    }

    public void onBufferingStarted() {
        I3Plugin.VideoViewPluginDefaults.defaultOnBufferingStarted(this);
    }

    @Override
    public void onPositionChanged(EMVideoView videoView, long position) {
        VideoViewPluginDefaults.defaultOnPositionChanged(this, videoView, position);
    }

    @Override
    public void onVideoViewAttached(EMVideoView videoView) {
        VideoViewPluginDefaults.defaultOnVideoViewAttached(this, videoView);
    }

    @Override
    public void onVideoViewDetached(EMVideoView videoView) {
        VideoViewPluginDefaults.defaultOnVideoViewDetached(this, videoView);
    }


    @Override
    public void onPrepared(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnPrepared(this, video);
    }

    @Override
    public void onSeekComplete(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnSeekComplete(this, video);
    }

    public void onAdSkipped(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdSkipped(this, event);
    }

    @Override
    public void onCompletion(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnCompletion(this, video);
    }

    @Override
    public void onMediaOpened(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnMediaOpened(this, video);
    }

    @Override
    public void onBufferProgress(EMVideoView videoView, int percent) {
        VideoViewPluginDefaults.defaultOnBufferProgress(this, videoView, percent);
    }

    public void onPlaybackReset() {
        VideoViewPluginDefaults.defaultOnPlaybackReset(this);
    }

    public void onViewSizeChanged(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnViewSizeChanged(this, video);
    }

    @Override
    public void onErrorOccurred(EMVideoView video, String message) {
        VideoViewPluginDefaults.defaultOnErrorOccurred(this, video, message);
    }

    @Override
    public void onVideoUriSet(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnVideoUriSet(this, video);
    }

    @Override
    public void onSurfaceCreated(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnSurfaceCreated(this, video);
    }

    @Override
    public boolean shouldIntercept(EMVideoView video) {
        return VideoViewPluginDefaults.defaultShouldIntercept(this, video);
    }



    @Override
    public void onVideoViewStopped(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnVideoViewStopped(this, video);
    }

    @Override
    public void onAdBreakEnded(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdBreakEnded(this, event);
    }

    @Override
    public void onVideoViewPaused(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnVideoViewPaused(this, video);
    }

    @Override
    public void onAdImpression(boolean play, PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdImpression(this, play, event);
    }

    @Override
    public boolean isEnabled() {
        return VideoViewPluginDefaults.defaultIsEnabled(this);
    }

    @Override
    public void onVideoViewResumed(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnVideoViewResumed(this, video);
    }

    @Override
    public void onDestroy() {
        VideoViewPluginDefaults.defaultOnDestroy(this);
    }

    public void onPlaybackEnded() {
        I3Plugin.VideoViewPluginDefaults.defaultOnPlaybackEnded(this);
    }

    @Override
    public void onVideoViewLayoutChanged(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnVideoViewLayoutChanged(this, video);
    }

    @Override
    public void onVideoViewReleased(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnVideoViewReleased(this, video);
    }

    @Override
    public void onBufferingChanged(EMVideoView video, boolean buffering) {
        VideoViewPluginDefaults.defaultOnBufferingChanged(this, video, buffering);
    }

    /**
     * Attachment without a view goes to a different helper than onVideoViewAttached, which
     * receives the view.
     */
    public void onAttached() {
        VideoViewPluginDefaults.defaultOnAttached(this);
    }

    @Override
    public void onAdCancelled(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdCancelled(this, event);
    }

    @Override
    public void onAdFailed(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdFailed(this, event);
    }

    @Override
    public void onBufferingEnded() {
        VideoViewPluginDefaults.defaultOnBufferingEnded(this);
    }

    public void onPlaybackFinished() {
        VideoViewPluginDefaults.defaultOnPlaybackFinished(this);
    }

    @Override
    public void onFormatChanged(EMVideoView videoView, Format format, boolean isAudio) {
        // The audio flag is passed through to the helper unchanged.
        VideoViewPluginDefaults.defaultOnFormatChanged(this, videoView, format, isAudio);
    }

    @Override
    public void onVideoViewStarted(EMVideoView videoView) {
        // Like the other view callbacks, this passes the view through so the helper can act on it.
        VideoViewPluginDefaults.defaultOnVideoViewStarted(this, videoView);
    }
}
