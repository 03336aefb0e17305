package com.devbrackets.android.exomedia.l.b;

import android.app.Activity;

import com.devbrackets.android.exomedia.l.c.a;
import com.devbrackets.android.exomedia.plugins.freewheel.FreeWheelAdManager;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import ads.AdProvider;
import tracking.VideoTrackingPlugin;

/**
 * The plugins of a player's playback, built from the configuration: the Adobe tracking of the
 * launch data and, for FreeWheel, the ads.
 */
public final class c {
    private final Activity activity;
    private final EMVideoView view;
    private final a config;
    /**
     * The playback's FreeWheel ads; null when it has none.
     */
    public FreeWheelAdManager d;

    private c(Activity activity, EMVideoView view, a config) {
        this.activity = activity;
        this.view = view;
        this.config = config;
    }

    public static c g(Activity activity, EMVideoView view, a config) {
        return new c(activity, view, config);
    }

    /**
     * Adds the plugins and, for FreeWheel ads, asks for them.
     */
    public void i(AdProvider adProvider) {
        if (config.getLaunchData() != null) {
            view.addPlugin(new VideoTrackingPlugin(config.getLaunchData()));
        }
        if (adProvider == AdProvider.FREEWHEEL && config.f() != null) {
            d = config.f();
            d.requestAds(config.getFreeWheelParams());
        }
    }

    /**
     * Ends the ads of the playback.
     */
    public void h() {
        if (d != null) {
            d.release();
            d = null;
        }
    }
}
