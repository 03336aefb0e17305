package com.devbrackets.android.exomedia.plugins.comscore;

/**
 * Whether the content that Comscore measures is a live stream.
 */
public final class a {
    private static boolean live;

    private a() {
    }

    public static void t(boolean isLive) {
        live = isLive;
    }
}
