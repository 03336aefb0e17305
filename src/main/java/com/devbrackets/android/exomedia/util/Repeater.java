/*
 * Reposts one Runnable on a main-looper Handler, so the listener always runs on the main thread
 * whichever thread calls start. The repeating flag stops a second start from queuing a second
 * chain.
 */
package com.devbrackets.android.exomedia.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener every delay milliseconds on the main thread between start and stop.
 */
public class Repeater {
    public interface RepeatListener {
        void onRepeat();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int delayMs = 33;
    private RepeatListener listener;
    private boolean repeating = false;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onRepeat();
            }
            // The delay is read at each repost, so setRepeaterDelay takes effect from the next
            // call; a null listener keeps the chain running without any calls.
            handler.postDelayed(this, delayMs);
        }
    };

    public void setRepeaterDelay(int milliSeconds) {
        delayMs = milliSeconds;
    }

    public void setRepeatListener(RepeatListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!repeating) {
            repeating = true;
            handler.postDelayed(poll, delayMs);
        }
    }

    public void stop() {
        handler.removeCallbacks(poll);
        repeating = false;
    }
}
