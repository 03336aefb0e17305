package com.devbrackets.android.exomedia.l.b;

import android.net.Uri;

import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

/**
 * Starts a player's content: the item is given first, and played once its ads, if any, are over.
 */
public final class b {
    private static final b instance = new b();

    private b() {
    }

    public static b a() {
        return instance;
    }

    /**
     * The item that the view is to play.
     */
    public void d(EMVideoView view, MediaItemBasic item) {
        view.setCurrentMediaItem(item);
    }

    /**
     * Plays the view's item from its start.
     */
    public void e(EMVideoView view) {
        view.setVideoURI(Uri.parse(view.getCurrentMediaItem().getContentUrl()));
        view.start();
    }
}
