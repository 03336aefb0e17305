package com.devbrackets.android.exomedia.plugins.comscore;

import java.util.HashMap;

import plugins.MetadataProvider;

/**
 * The Comscore labels of an ad: the defaults with the ad's length.
 */
public final class b implements MetadataProvider {
    private static final b instance = new b();

    private b() {
    }

    public static b a() {
        return instance;
    }

    @Override
    public HashMap getMetadata(int videoDuration) {
        return ComscoreManager.INSTANCE.buildAdMetadata(videoDuration);
    }
}
