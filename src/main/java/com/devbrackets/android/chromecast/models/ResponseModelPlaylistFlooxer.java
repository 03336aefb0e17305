/*
 * A status message from the receiver. It carries an action, playlist, id, playing and adsTime
 * flags, a nested video status and a top-level current time. Only action, currentTime and list
 * have setters.
 */
package com.devbrackets.android.chromecast.models;

public class ResponseModelPlaylistFlooxer {
    String action;
    CurrentPlayList list;
    String id;
    boolean playing;
    boolean adsTime;

    CastVideoStatus video;
    /**
     * This is separate from video.currentTime, and nothing here keeps the two in step.
     */
    float currentTime;

    public String getAction() {
        return action;
    }

    public float getCurrentTime() {
        return currentTime;
    }

    public String getId() {
        return id;
    }

    public CurrentPlayList getList() {
        return list;
    }

    public CastVideoStatus getVideo() {
        return video;
    }

    public boolean isAdsTime() {
        return adsTime;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCurrentTime(float currentTime) {
        this.currentTime = currentTime;
    }

    public void setlist(CurrentPlayList list) {
        this.list = list;
    }
}
