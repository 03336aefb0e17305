/*
 * A generic message holder with an action name, an id, a typed model and a float time. Only the
 * model is private; the other fields are package-visible.
 */
package com.devbrackets.android.chromecast.models;

public class Action<T> {
     String action;
     String id;
     private T model;
     /**
      * The time is a float here, while CastModel stores an int.
      */
     float time;


    public String getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public T getModel() {
        return model;
    }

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
