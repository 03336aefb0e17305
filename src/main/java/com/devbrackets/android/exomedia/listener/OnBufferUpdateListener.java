/*
 * Callback with a single method that is handed an int buffering percentage.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnBufferUpdateListener {
    void onBufferingUpdate(int percent);
}
