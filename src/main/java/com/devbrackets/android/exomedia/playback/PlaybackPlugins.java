/*
 * Builds the plugins that the shared PluginsConfig asks for, for one view. addPlugins reads the
 * config at the moment it is called, and release undoes the FreeWheel part.
 */
package com.devbrackets.android.exomedia.playback;

import android.app.Activity;

import com.devbrackets.android.exomedia.config.PluginsConfig;
import com.devbrackets.android.exomedia.plugins.freewheel.FreeWheelAdManager;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import ads.AdProvider;
import tracking.VideoTrackingPlugin;

/**
 * The plugins of a player's playback, built from the configuration: the Adobe tracking of the
 * launch data and, for FreeWheel, the ads.
 */
public final class PlaybackPlugins {
    private final Activity activity;
    private final EMVideoView view;
    private final PluginsConfig config;
    /**
     * The playback's FreeWheel ads; null when it has none.
     */
    public FreeWheelAdManager freeWheel;

    private PlaybackPlugins(Activity activity, EMVideoView view, PluginsConfig config) {
        this.activity = activity;
        this.view = view;
        this.config = config;
    }

    public static PlaybackPlugins create(Activity activity, EMVideoView view, PluginsConfig config) {
        return new PlaybackPlugins(activity, view, config);
    }

    /**
     * Adds the plugins and, for FreeWheel ads, asks for them.
     */
    public void addPlugins(AdProvider adProvider) {
        // Tracking is added whenever launch data is set, whatever the ad provider.
        if (config.getLaunchData() != null) {
            view.addPlugin(new VideoTrackingPlugin(config.getLaunchData()));
        }
        // Ads need both the FREEWHEEL provider and a manager in the config; with any other
        // provider, freeWheel stays as it was.
        if (adProvider == AdProvider.FREEWHEEL && config.getFreeWheel() != null) {
            freeWheel = config.getFreeWheel();
            freeWheel.requestAds(config.getFreeWheelParams());
        }
    }

    /**
     * Ends the ads of the playback.
     */
    public void release() {
        if (freeWheel != null) {
            freeWheel.release();
            // The field is cleared so that a second release does nothing; the config still refers
            // to the released manager until it is replaced.
            freeWheel = null;
        }
    }
}
