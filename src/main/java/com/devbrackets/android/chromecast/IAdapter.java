/*
 * Declares a whole-list refresh and a per-item one taking an int and a boolean.
 */
package com.devbrackets.android.chromecast;

/**
 * Lets the cast queue's holder refresh an adapter's rows.
 */
public interface IAdapter {
    void notifyDataChange();

    void notifyDataListChangeItem(int i, boolean b);
}
