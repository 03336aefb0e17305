/*
 * Hands a media item to an EMVideoView and later starts playback from that item's content url.
 * Both steps go through the view, so the singleton keeps no state of its own.
 */
package com.devbrackets.android.exomedia.playback;

import android.net.Uri;

import com.devbrackets.android.exomedia.data.MediaItemBasic;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

/**
 * Starts a player's content: the item is given first, and played once its ads, if any, are over.
 */
public final class ContentStarter {
    private static final ContentStarter instance = new ContentStarter();

    private ContentStarter() {
    }

    public static ContentStarter getInstance() {
        return instance;
    }

    /**
     * The item that the view is to play.
     */
    public void setMediaItem(EMVideoView view, MediaItemBasic item) {
        view.setCurrentMediaItem(item);
    }

    /**
     * Plays the view's item from its start.
     */
    public void playContent(EMVideoView view) {
        // Reads back the item that setMediaItem stored, so that call has to come first.
        view.setVideoURI(Uri.parse(view.getCurrentMediaItem().getContentUrl()));
        view.start();
    }
}
