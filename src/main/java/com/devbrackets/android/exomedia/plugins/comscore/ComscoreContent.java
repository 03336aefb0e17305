/*
 * Holds one process-wide flag in a static field, which setLive overwrites on every call.
 */
package com.devbrackets.android.exomedia.plugins.comscore;

/**
 * Whether the content that Comscore measures is a live stream.
 */
public final class ComscoreContent {
    private static boolean live;

    private ComscoreContent() {
    }

    public static void setLive(boolean isLive) {
        live = isLive;
    }
}
