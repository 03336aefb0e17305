/*
 * Every builder method returns the same instance and keeps nothing but the listener from
 * setAdListener, so the built object holds only that listener and a main-looper Handler.
 * requestAds queues both slot callbacks as one posted task, which reads the listener only when it
 * runs. release drops any queued task and the listener, so calling it before that task runs means
 * no callbacks arrive.
 */
package com.devbrackets.android.exomedia.plugins.freewheel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.plugins.PTAdEvent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the FreeWheel ads configuration and its ad requests: the FreeWheel SDK is not in
 * the code and no ad server is reached. The builder takes the settings and ignores them; a request
 * asks the parameters for the preroll slot and reports that slot, on the main thread, as started
 * and ended with no ad, so that the content plays.
 */
public class FreeWheelAdManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FreeWheelAdListener listener;

    private FreeWheelAdManager() {
    }

    public static FreeWheelAdManager create(String serverUrl, int networkId, String profile, String siteSectionEnv,
                                            String totalAdUrl, String siteSection, Activity activity,
                                            ViewGroup adContainer) {
        return new FreeWheelAdManager();
    }

    public FreeWheelAdManager m0(int value) {
        return this;
    }

    public FreeWheelAdManager setPrerollsEnabled(boolean value) {
        return this;
    }

    public FreeWheelAdManager setPostrollsEnabled(boolean value) {
        return this;
    }

    public FreeWheelAdManager q0(int value) {
        return this;
    }

    public FreeWheelAdManager setMediaItem(MediaItemBasic value) {
        return this;
    }

    public FreeWheelAdManager setTags(HashMap<String, String> value) {
        return this;
    }

    public FreeWheelAdManager setPrerollsDuration(int value) {
        return this;
    }

    public FreeWheelAdManager T(String value) {
        return this;
    }

    public FreeWheelAdManager R(String value) {
        return this;
    }

    public FreeWheelAdManager S(String value) {
        return this;
    }

    public FreeWheelAdManager Q(String value) {
        return this;
    }

    public FreeWheelAdManager P(String value) {
        return this;
    }

    public FreeWheelAdManager e0(boolean value) {
        return this;
    }

    public FreeWheelAdManager c0(boolean value) {
        return this;
    }

    public FreeWheelAdManager d0(boolean value) {
        return this;
    }

    public FreeWheelAdManager h0(boolean value) {
        return this;
    }

    public FreeWheelAdManager f0(boolean value) {
        return this;
    }

    public FreeWheelAdManager g0(boolean value) {
        return this;
    }

    public FreeWheelAdManager Z(boolean value) {
        return this;
    }

    public FreeWheelAdManager Y(boolean value) {
        return this;
    }

    public FreeWheelAdManager b0(boolean value) {
        return this;
    }

    public FreeWheelAdManager a0(boolean value) {
        return this;
    }

    public FreeWheelAdManager r0(int value) {
        return this;
    }

    public FreeWheelAdManager setWidth(int value) {
        return this;
    }

    public FreeWheelAdManager setHeight(int value) {
        return this;
    }

    public FreeWheelAdManager setAppBundle(String value) {
        return this;
    }

    public FreeWheelAdManager setDeviceType(String value) {
        return this;
    }

    public FreeWheelAdManager setStoreUrl(String value) {
        return this;
    }

    public FreeWheelAdManager setCuePoints(ArrayList<Double> value) {
        return this;
    }

    public FreeWheelAdManager l0(boolean value) {
        return this;
    }

    public FreeWheelAdManager setAdListener(FreeWheelAdListener listener) {
        this.listener = listener;
        return this;
    }

    public FreeWheelAdManager build() {
        return this;
    }

    public void requestAds(FreeWheelParamsProvider params) {
        if (params != null) {
            params.getParamsFor(0);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onEventSlotStarted(emptyPreroll("slot_started"));
                listener.onEventSlotEnded(emptyPreroll("slot_ended"));
            }
        });
    }

    private static PTAdEvent emptyPreroll(String type) {
        return new PTAdEvent(type, 0, 0, 0, null, 0, null, null, 0, null, null, null, null, null, null, 0);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
