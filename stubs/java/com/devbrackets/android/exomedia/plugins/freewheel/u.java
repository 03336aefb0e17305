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
public class u {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FreeWheelAdListener listener;

    private u() {
    }

    public static u b(String serverUrl, int networkId, String profile, String siteSectionEnv, String totalAdUrl,
                      String siteSection, Activity activity, ViewGroup adContainer) {
        return new u();
    }

    public u m0(int value) {
        return this;
    }

    public u o0(boolean value) {
        return this;
    }

    public u n0(boolean value) {
        return this;
    }

    public u q0(int value) {
        return this;
    }

    public u j0(MediaItemBasic value) {
        return this;
    }

    public u s0(HashMap<String, String> value) {
        return this;
    }

    public u p0(int value) {
        return this;
    }

    public u T(String value) {
        return this;
    }

    public u R(String value) {
        return this;
    }

    public u S(String value) {
        return this;
    }

    public u Q(String value) {
        return this;
    }

    public u P(String value) {
        return this;
    }

    public u e0(boolean value) {
        return this;
    }

    public u c0(boolean value) {
        return this;
    }

    public u d0(boolean value) {
        return this;
    }

    public u h0(boolean value) {
        return this;
    }

    public u f0(boolean value) {
        return this;
    }

    public u g0(boolean value) {
        return this;
    }

    public u Z(boolean value) {
        return this;
    }

    public u Y(boolean value) {
        return this;
    }

    public u b0(boolean value) {
        return this;
    }

    public u a0(boolean value) {
        return this;
    }

    public u r0(int value) {
        return this;
    }

    public u t0(int value) {
        return this;
    }

    public u i0(int value) {
        return this;
    }

    public u V(String value) {
        return this;
    }

    public u X(String value) {
        return this;
    }

    public u W(String value) {
        return this;
    }

    public u k0(ArrayList<Double> value) {
        return this;
    }

    public u l0(boolean value) {
        return this;
    }

    public u U(FreeWheelAdListener listener) {
        this.listener = listener;
        return this;
    }

    public u O() {
        return this;
    }

    public void requestAds(w params) {
        if (params != null) {
            params.a(0);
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
