package com.devbrackets.android.chromecast.models;

/**
 * A playback snapshot of current time and a playing flag. This class has no setters.
 */
public class CastVideoStatus {
    float currentTime;
    boolean playing;

    public float getCurrentTime() {
        return currentTime;
    }

    public boolean isPlaying() {
        return playing;
    }
}
