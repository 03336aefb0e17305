/*
 * Pairs an action name with a MediaItemBasic and an integer time, using plain getters and setters.
 */
package com.devbrackets.android.chromecast.models;

import com.devbrackets.android.exomedia.data.MediaItemBasic;

public class CastModel {
    String action;
    MediaItemBasic model;
    /**
     * The time is an int, so any fractional part must be dropped before calling setTime.
     */
    int time;

    public String getAction() {
        return action;
    }

    public MediaItemBasic getModel() {
        return model;
    }

    public int getTime() {
        return time;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setModel(MediaItemBasic model) {
        this.model = model;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
