/*
 * Read-only playback snapshot of a playing flag and a float position; it has no setters.
 */
package com.devbrackets.android.models;

public class CastVideoStatus {
    boolean playing;
    float currentTime;

    public float getCurrentTime() {
        return currentTime;
    }

    public boolean isPlaying() {
        return playing;
    }
}
