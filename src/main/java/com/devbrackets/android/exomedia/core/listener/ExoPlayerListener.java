/*
 * Declares the view's player callbacks: errors, state and playing changes, finished seeks, lost
 * audio focus, and video size with rotation and pixel aspect.
 */
package com.devbrackets.android.exomedia.core.listener;

import com.google.android.exoplayer2.ExoMediaPlayer;

/**
 * The player's events as ExoMediaPlayer reports them to the view.
 */
public interface ExoPlayerListener {
    void onError(ExoMediaPlayer player, Exception e);

    void onStateChanged(boolean playWhenReady, int playbackState);

    void onSeekComplete();

    void onPlayingChanged(boolean playing);

    void onAudioFocusLost();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
