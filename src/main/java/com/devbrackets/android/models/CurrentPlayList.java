/*
 * Pairs a current-entry string with the list of VideoCast items; setItems stores the list
 * reference as passed, without copying.
 */
package com.devbrackets.android.models;

import java.util.List;

public class CurrentPlayList {
    String current;
    List<VideoCast> items;

    public String getCurrent() {
        return current;
    }

    public List<VideoCast> getItems() {
        return items;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setItems(List<VideoCast> items) {
        this.items = items;
    }
}
