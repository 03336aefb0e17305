/*
 * Holds, in one process-wide instance, the settings that playback plugins are built from. Callers
 * fill it through the setters before a playback, and PlaybackPlugins.addPlugins later reads the
 * launch data and FreeWheel values. Nothing here resets a field, so a value set for one playback
 * stays for the next until a setter overwrites it.
 */
package com.devbrackets.android.exomedia.config;

import com.devbrackets.android.exomedia.plugins.freewheel.FreeWheelAdManager;
import com.devbrackets.android.exomedia.plugins.freewheel.FreeWheelParamsProvider;

import java.util.HashMap;

import plugins.MetadataProvider;
import tracking.LaunchData;

/**
 * What the plugins of the next playback are built from: its FreeWheel ads configuration and their
 * parameters, its Comscore data and its Adobe launch data.
 */
public final class PluginsConfig {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final PluginsConfig instance = new PluginsConfig();

    private FreeWheelAdManager freeWheel;
    private FreeWheelParamsProvider freeWheelParams;
    private MetadataProvider comscoreAdMetadata;
    private int comscoreContentType;
    private HashMap<String, String> comscoreParams;
    private LaunchData launchData;

    private PluginsConfig() {
    }

    public static PluginsConfig getInstance() {
        return instance;
    }

    /**
     * The FreeWheel ads configuration; null when the playback has no ads.
     */
    public FreeWheelAdManager getFreeWheel() {
        return freeWheel;
    }

    /**
     * Setting null leaves the next playback without FreeWheel ads, because addPlugins checks for
     * null before requesting them.
     */
    public void setFreeWheel(FreeWheelAdManager freeWheel) {
        this.freeWheel = freeWheel;
    }

    public FreeWheelParamsProvider getFreeWheelParams() {
        return freeWheelParams;
    }

    /**
     * Nothing checks this for null; addPlugins hands it to requestAds as it stands.
     */
    public void setFreeWheelParams(FreeWheelParamsProvider freeWheelParams) {
        this.freeWheelParams = freeWheelParams;
    }

    public void setComscoreAdMetadata(MetadataProvider comscoreAdMetadata) {
        this.comscoreAdMetadata = comscoreAdMetadata;
    }

    /**
     * 111 short form, 112 long form.
     */
    public void setComscoreContentType(int comscoreContentType) {
        this.comscoreContentType = comscoreContentType;
    }

    public void setComscoreParams(HashMap<String, String> comscoreParams) {
        this.comscoreParams = comscoreParams;
    }

    public LaunchData getLaunchData() {
        return launchData;
    }

    public void setLaunchData(LaunchData launchData) {
        this.launchData = launchData;
    }
}
