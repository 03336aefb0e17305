/*
 * Mutable record of an action string, a VideoCast payload and a time, like Action but with a fixed
 * payload type and the time held as a whole-number int.
 */
package com.devbrackets.android.models;

public class CastModel {
    String action;
    VideoCast model;
    int time;

    public String getAction() {
        return action;
    }

    public VideoCast getModel() {
        return model;
    }

    public int getTime() {
        return time;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setModel(VideoCast model) {
        this.model = model;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
