package com.devbrackets.android.exomedia.plugins;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.google.android.exoplayer2.Format;

/**
 * Base for plugins that need only a few I3Plugin callbacks. Every callback here passes this
 * adapter and its arguments straight to a static helper in I3Plugin.VideoViewPluginDefaults, so a
 * subclass overrides just the callbacks it handles. An override that does not call super skips
 * that helper entirely.
 */
public abstract class AdPluginAdapter implements I3Plugin {

    @Override
    public void onAdStarted(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdPaused(this, event);
    }

    @Override
    public void onPlayWhenReadyChanged(EMVideoView video, boolean play) {
        VideoViewPluginDefaults.defaultPlayWhenReadyChanged(this, video, play);
    }

    @Override
    public void onAdPaused(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdSkipped(this, event);
    }

    @Override
    public void onPlayingAdTypeChanged(String adType) {
        I3Plugin.VideoViewPluginDefaults.defaultOnPlayingAdTypeChanged(this, adType);
    }

    @Override
    public void onAdCompleted(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdBreakEnded(this, event);
    }

    @Override
    public void onBufferingStarted() {
        I3Plugin.VideoViewPluginDefaults.defaultOnBufferingEnded(this);
    }

    @Override
    public void onPositionChanged(EMVideoView videoView, long position) {
        VideoViewPluginDefaults.defaultOnSeekStarted(this, videoView, position);
    }

    @Override
    public void onVideoViewAttached(EMVideoView videoView) {
        VideoViewPluginDefaults.defaultOnVideoViewStarted(this, videoView);
    }

    @Override
    public void onVideoViewDetached(EMVideoView videoView) {
        VideoViewPluginDefaults.defaultOnVideoViewDestroyed(this, videoView);
    }


    @Override
    public void onPrepared(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnViewCreated(this, video);
    }

    @Override
    public void onSeekComplete(EMVideoView video, long position) {
        VideoViewPluginDefaults.defaultOnPositionChanged(this, video, position);
    }

    @Override
    public void onAdSkipped(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdFailed(this, event);
    }

    @Override
    public void onCompletion(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnVideoViewPaused(this, video);
    }

    @Override
    public void onViewCreated(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnViewReleased(this, video);
    }

    @Override
    public void onBufferProgress(EMVideoView videoView, int percent) {
        VideoViewPluginDefaults.defaultOnBufferProgress(this, videoView, percent);
    }

    @Override
    public void onPlaybackReset() {
        VideoViewPluginDefaults.defaultOnPlaybackEnded(this);
    }

    @Override
    public void onViewSizeChanged(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnViewDetached(this, video);
    }

    @Override
    public void onErrorOccurred(EMVideoView video, String message) {
        VideoViewPluginDefaults.defaultOnErrorOccurred(this, video, message);
    }

    @Override
    public void onVideoViewReset(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnSurfaceCreated(this, video);
    }

    @Override
    public void onSurfaceCreated(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnVideoViewResumed(this, video);
    }

    @Override
    public boolean shouldIntercept(EMVideoView video) {
        // The intercept answer comes from the shared helper unless a subclass overrides this.
        return VideoViewPluginDefaults.defaultShouldIntercept(this, video);
    }



    @Override
    public void onVideoViewStopped(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnVideoViewUpdated(this, video);
    }

    @Override
    public void onAdBreakEnded(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdCancelled(this, event);
    }

    @Override
    public void onVideoViewPaused(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnSeekComplete(this, video);
    }

    @Override
    public void onAdPlayWhenReadyChanged(boolean play, PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdPlayWhenReadyChanged(this, play, event);
    }

    @Override
    public boolean isEnabled() {
        // Enabled state comes from the shared helper unless a subclass overrides this.
        return VideoViewPluginDefaults.defaultIsEnabled(this);
    }

    @Override
    public void onVideoViewResumed(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnCompletion(this, video);
    }

    @Override
    public void onDestroy() {
        VideoViewPluginDefaults.defaultOnAttached(this);
    }

    @Override
    public void onPlaybackEnded() {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdBreakStarted(this);
    }

    @Override
    public void onVideoViewLayoutChanged(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnViewAttached(this, video);
    }

    @Override
    public void onVideoViewReleased(EMVideoView video) {
        VideoViewPluginDefaults.defaultOnVideoViewReady(this, video);
    }

    @Override
    public void onControlsVisibilityChanged(EMVideoView video, boolean visible) {
        VideoViewPluginDefaults.defaultOnControlsVisibilityChanged(this, video, visible);
    }

    @Override
    public void onAttached() {
        VideoViewPluginDefaults.defaultOnPlaybackReset(this);
    }

    @Override
    public void onAdCancelled(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdCompleted(this, event);
    }

    @Override
    public void onAdFailed(PTAdEvent event) {
        I3Plugin.VideoViewPluginDefaults.defaultOnAdStarted(this, event);
    }

    @Override
    public void onBufferingEnded() {
        VideoViewPluginDefaults.defaultOnStop(this);
    }

    @Override
    public void onPlaybackFinished() {
        VideoViewPluginDefaults.defaultOnResume(this);
    }

    @Override
    public void onFormatChanged(EMVideoView videoView, Format format, boolean b) {
        // The boolean is passed through to the helper unchanged.
        VideoViewPluginDefaults.defaultOnFormatChanged(this, videoView, format, b);
    }

    @Override
    public void onVideoViewReady(EMVideoView videoView) {
        VideoViewPluginDefaults.defaultOnPrepared(this, videoView);
    }
}
