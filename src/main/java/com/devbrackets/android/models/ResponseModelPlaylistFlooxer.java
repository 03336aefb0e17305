/*
 * Mutable response record with an action, an id, a top-level playing flag and time, a nested
 * CastVideoStatus and a CurrentPlayList. Only action, currentTime and list have setters.
 */
package com.devbrackets.android.models;

public class ResponseModelPlaylistFlooxer {
    String action;

    String id;

    float currentTime;

    public CastVideoStatus getVideo() {
        return video;
    }

    public boolean isPlaying() {
        return playing;
    }

    boolean playing;

    /**
     * video carries its own playing flag and currentTime beside the top-level ones. Each getter
     * returns its own field, and nothing here keeps the two pairs in step.
     */
    CastVideoStatus video;

    CurrentPlayList list;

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

    public void setAction(String action) {
        this.action = action;
    }

    public void setCurrentTime(float currentTime) {
        this.currentTime = currentTime;
    }

    public void setList(CurrentPlayList list) {
        this.list = list;
    }
}
