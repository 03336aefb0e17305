/*
 * Generic mutable record that pairs an action string, an id and a float time with a payload of
 * type T. Setters store values as given, with no checks, so any field may be null or zero.
 */
package com.devbrackets.android.models;

public class Action <T>{

    String id;

    public String getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public T getModel() {
        return model;
    }

    String action;

    float time;

    private T model;

    public float getTime() {
        return time;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel(T model) {
        this.model = model;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
