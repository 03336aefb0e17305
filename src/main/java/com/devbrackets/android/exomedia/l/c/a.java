package com.devbrackets.android.exomedia.l.c;

import com.devbrackets.android.exomedia.plugins.freewheel.FreeWheelAdManager;
import com.devbrackets.android.exomedia.plugins.freewheel.FreeWheelParamsProvider;

import java.util.HashMap;

import plugins.MetadataProvider;
import tracking.LaunchData;

/**
 * What the plugins of the next playback are built from: its FreeWheel ads configuration and their
 * parameters, its Comscore data and its Adobe launch data.
 */
public final class a {
    private static final a instance = new a();

    private FreeWheelAdManager freeWheel;
    private FreeWheelParamsProvider freeWheelParams;
    private MetadataProvider comscoreAdMetadata;
    private int comscoreContentType;
    private HashMap<String, String> comscoreParams;
    private LaunchData launchData;

    private a() {
    }

    public static a h() {
        return instance;
    }

    /**
     * The FreeWheel ads configuration; null when the playback has no ads.
     */
    public FreeWheelAdManager f() {
        return freeWheel;
    }

    public void v(FreeWheelAdManager freeWheel) {
        this.freeWheel = freeWheel;
    }

    public FreeWheelParamsProvider getFreeWheelParams() {
        return freeWheelParams;
    }

    public void w(FreeWheelParamsProvider freeWheelParams) {
        this.freeWheelParams = freeWheelParams;
    }

    public void o(MetadataProvider comscoreAdMetadata) {
        this.comscoreAdMetadata = comscoreAdMetadata;
    }

    /**
     * 111 short form, 112 long form.
     */
    public void s(int comscoreContentType) {
        this.comscoreContentType = comscoreContentType;
    }

    public void r(HashMap<String, String> comscoreParams) {
        this.comscoreParams = comscoreParams;
    }

    public LaunchData getLaunchData() {
        return launchData;
    }

    public void u(LaunchData launchData) {
        this.launchData = launchData;
    }
}
