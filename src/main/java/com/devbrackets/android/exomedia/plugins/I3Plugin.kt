/*
 * Declares the callbacks a video view can send to its plugins: view lifecycle, media progress, ad
 * events and the plugin's own lifecycle. Each body is a no-op except shouldIntercept and
 * isEnabled, which answer false, so a plugin that overrides nothing reports itself disabled and
 * never intercepts. Implementers override only the events they need, and the interface holds no
 * state and requires no call order. The nested object repeats the defaults as static functions
 * that take the plugin as their first argument but never read it.
 */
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
        // False is the default answer, so only an override can make this return true.
        return false
    }
    fun onMediaOpened(view: EMVideoView) {}
    fun onVideoViewPaused(view: EMVideoView) {}
    fun onVideoViewStopped(view: EMVideoView) {}
    fun onVideoViewResumed(view: EMVideoView) {}
    fun onVideoViewReleased(view: EMVideoView) {}
    fun onVideoViewStarted(view: EMVideoView) {}
    fun onVideoViewDetached(view: EMVideoView) {}
    fun onVideoViewAttached(view: EMVideoView) {}
    fun onVideoViewLayoutChanged(view: EMVideoView) {}
    /**
     * Unlike its neighbours, this callback receives no view, so a plugin shared by several views
     * cannot tell from the arguments which one lost focus.
     */
    fun onAudioFocusLost() {}
    fun onSurfaceCreated(view: EMVideoView) {}
    fun onVideoUriSet(view: EMVideoView) {}

    //Media Callback methods
    fun onBufferProgress(view: EMVideoView, percent: Int) {}
    fun onSeekComplete(view: EMVideoView) {}
    fun onSeekStarted(view: EMVideoView, position: Long) {}
    fun onPositionChanged(view: EMVideoView, position: Long) {}
    fun onBufferingChanged(view: EMVideoView, buffering: Boolean) {}
    fun onPrepared(view: EMVideoView) {}
    fun onCompletion(view: EMVideoView) {}
    /**
     * Kotlin callers must pass a non-null message; there is no nullable variant here.
     */
    fun onErrorOccurred(emVideoView: EMVideoView, errorMessage: String) {}

    //Ad related
    fun onAdImpression(playWhenReady: Boolean, ptAdEvent: PTAdEvent) {}
    fun onAdStarted(ptAdEvent: PTAdEvent) {}
    fun onAdLoaded(ptAdEvent: PTAdEvent) {}
    fun onAdCompleted(ptAdEvent: PTAdEvent) {}
    fun onAdBreakStarted(ptAdEvent: PTAdEvent) {}
    fun onAdFailed(ptAdEvent: PTAdEvent) {}
    fun onAdCancelled(ptAdEvent: PTAdEvent) {}
    fun onAdBreakEnded(ptAdEvent: PTAdEvent) {}
    /**
     * Receives only a String, not a PTAdEvent like the other ad callbacks.
     */
    fun onAdResumed(playingAdType: String) {}

    //Plugin methods
    fun isEnabled(): Boolean {
        // A plugin counts as disabled until it overrides this to return true.
        return false
    }
    /**
     * Like onAudioFocusLost, this takes no view argument.
     */
    fun onAudioFocusGained() {}
    fun onDestroy() {}
    fun onAdImpressionEnded() {}
    fun onAdPaused() {}
    fun onBufferingEnded() {}
    fun onAdBlockEnded() {}
    /**
     * The format may be null, so an override must handle a null Format before reading it.
     */
    fun onFormatChanged(emVideoView: EMVideoView, format: Format?, isAudio: Boolean) {}
    fun onPlayWhenReadyChanged(videoView: EMVideoView, playWhenReady: Boolean) {}

    /**
     * The defaults above as static helpers, for Java plugins that hand a callback back to its
     * default; the last ones are the defaults of callbacks that such a plugin adds.
     */
    object VideoViewPluginDefaults {
        /**
         * Each helper ignores its plugin argument and returns the same value as the matching
         * interface default: false here, and Unit for the void helpers.
         */
        @JvmStatic fun defaultShouldIntercept(plugin: I3Plugin, view: EMVideoView): Boolean = false
        @JvmStatic fun defaultOnMediaOpened(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnVideoViewPaused(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnVideoViewStopped(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnVideoViewResumed(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnVideoViewReleased(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnVideoViewStarted(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnVideoViewDetached(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnVideoViewAttached(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnVideoViewLayoutChanged(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnSurfaceCreated(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnVideoUriSet(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnBufferProgress(plugin: I3Plugin, view: EMVideoView, percent: Int) {}
        @JvmStatic fun defaultOnSeekComplete(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnPositionChanged(plugin: I3Plugin, view: EMVideoView, position: Long) {}
        @JvmStatic fun defaultOnBufferingChanged(plugin: I3Plugin, view: EMVideoView, buffering: Boolean) {}
        @JvmStatic fun defaultOnPrepared(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnCompletion(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnErrorOccurred(plugin: I3Plugin, emVideoView: EMVideoView, errorMessage: String) {}
        @JvmStatic fun defaultOnAdImpression(plugin: I3Plugin, playWhenReady: Boolean, ptAdEvent: PTAdEvent) {}
        @JvmStatic fun defaultOnAdStarted(plugin: I3Plugin, ptAdEvent: PTAdEvent) {}
        @JvmStatic fun defaultOnAdCompleted(plugin: I3Plugin, ptAdEvent: PTAdEvent) {}
        @JvmStatic fun defaultOnAdFailed(plugin: I3Plugin, ptAdEvent: PTAdEvent) {}
        @JvmStatic fun defaultOnAdCancelled(plugin: I3Plugin, ptAdEvent: PTAdEvent) {}
        @JvmStatic fun defaultOnAdBreakEnded(plugin: I3Plugin, ptAdEvent: PTAdEvent) {}
        @JvmStatic fun defaultOnAdResumed(plugin: I3Plugin, playingAdType: String) {}
        /**
         * Returns false, matching isEnabled, so a Java plugin that delegates here stays disabled.
         */
        @JvmStatic fun defaultIsEnabled(plugin: I3Plugin): Boolean = false
        @JvmStatic fun defaultOnDestroy(plugin: I3Plugin) {}
        @JvmStatic fun defaultOnBufferingEnded(plugin: I3Plugin) {}
        @JvmStatic fun defaultOnFormatChanged(plugin: I3Plugin, emVideoView: EMVideoView, format: Format?, isAudio: Boolean) {}
        @JvmStatic fun defaultOnPlayWhenReadyChanged(plugin: I3Plugin, videoView: EMVideoView, playWhenReady: Boolean) {}
        @JvmStatic fun defaultOnViewSizeChanged(plugin: I3Plugin, view: EMVideoView) {}
        @JvmStatic fun defaultOnAdPaused(plugin: I3Plugin, ptAdEvent: PTAdEvent) {}
        @JvmStatic fun defaultOnAdSkipped(plugin: I3Plugin, ptAdEvent: PTAdEvent) {}
        @JvmStatic fun defaultOnPlaybackReset(plugin: I3Plugin) {}
        @JvmStatic fun defaultOnAttached(plugin: I3Plugin) {}
        @JvmStatic fun defaultOnPlaybackFinished(plugin: I3Plugin) {}
        @JvmStatic fun defaultOnBufferingStarted(plugin: I3Plugin) {}
        @JvmStatic fun defaultOnPlaybackEnded(plugin: I3Plugin) {}
    }
}
