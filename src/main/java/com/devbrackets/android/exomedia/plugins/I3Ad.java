/*
 * Contract for an ad player tied to an EMVideoView. Most callbacks receive the view,
 * shouldIntercept returns a yes-or-no decision for it, and getAdUri supplies the ad's media
 * location.
 */
package com.devbrackets.android.exomedia.plugins;

import android.net.Uri;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

public interface I3Ad {

    void onAdStart(EMVideoView videoView);

    void onBufferProgress(EMVideoView videoView, int percent);

    void onViewSizeChanged(EMVideoView videoView);

    void onErrorOccurred(EMVideoView videoView, String message);

    void onVideoViewReset(EMVideoView videoView);

    void onSurfaceCreated(EMVideoView videoView);

    boolean shouldIntercept(EMVideoView videoView);

    void onAdCompleted(EMVideoView videoView);

    void onAdPlayingChanged(boolean isPlaying);

    Uri getAdUri();
}
