/*
 * A callback that reports, as a boolean, whether playback is now playing.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPlayerStateListener {
    void onPlayingStateChanged(boolean isPlaying);
}
