/*
 * Serves ad labels through MetadataProvider by delegating to ComscoreManager.buildAdMetadata.
 */
package com.devbrackets.android.exomedia.plugins.comscore;

import java.util.HashMap;

import plugins.MetadataProvider;

/**
 * The Comscore labels of an ad: the defaults with the ad's length.
 */
public final class ComscoreAdMetadata implements MetadataProvider {
    private static final ComscoreAdMetadata instance = new ComscoreAdMetadata();

    private ComscoreAdMetadata() {
    }

    public static ComscoreAdMetadata getInstance() {
        return instance;
    }

    @Override
    public HashMap getMetadata(int videoDuration) {
        // When this is the session's provider, the value that onAdStarted passes, the ad duration
        // divided by 1000, ends up in ns_st_cl.
        return ComscoreManager.INSTANCE.buildAdMetadata(videoDuration);
    }
}
