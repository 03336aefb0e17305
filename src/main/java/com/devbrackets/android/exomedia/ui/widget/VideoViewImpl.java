/*
 * Holds one ExoMediaPlayer for the life of the object and hands out either it or its ExoPlayer,
 * along with an ad state slot that is only stored and returned.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;

import com.devbrackets.android.exomedia.plugins.vastreader.PlayerVastAdState;
import com.google.android.exoplayer2.ExoMediaPlayer;
import com.google.android.exoplayer2.ExoPlayer;

/**
 * The playback part of EMVideoView: its ExoMediaPlayer, built with its ExoPlayer at once so that
 * listeners can be added before any media is set, and the ad state listener.
 */
public class VideoViewImpl {
    private final ExoMediaPlayer mediaPlayer;
    /**
     * Null until setPlayerVastAdState is called; nothing here reads it.
     */
    private PlayerVastAdState playerVastAdState;

    public VideoViewImpl(Context context) {
        mediaPlayer = new ExoMediaPlayer(context);
        mediaPlayer.setDataSource(null);
    }

    public ExoMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Asks the media player on each call rather than keeping a reference of its own.
     */
    public ExoPlayer getExoPlayer() {
        return mediaPlayer.getExoPlayer();
    }

    public PlayerVastAdState getPlayerVastAdState() {
        return playerVastAdState;
    }

    public void setPlayerVastAdState(PlayerVastAdState state) {
        playerVastAdState = state;
    }
}
