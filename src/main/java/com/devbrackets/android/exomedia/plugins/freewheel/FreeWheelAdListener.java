/*
 * Callback contract for ad playback: one setup callback reporting three success or enable flags,
 * one signal to return to the main video, and nine event callbacks that each receive the
 * triggering PTAdEvent.
 */
package com.devbrackets.android.exomedia.plugins.freewheel;

import com.devbrackets.android.exomedia.plugins.PTAdEvent;

public interface FreeWheelAdListener {
    // add methods to be used when an ad event happens
    void onFreewheelInit(boolean isSuccessInit, boolean isAudienceEnabled, boolean isPreRollEnable);
    void onPlayMainVideo();
    void onEventAdClick(PTAdEvent event);
    void onEventAdImpression(PTAdEvent event);
    void onEventAdImpressionEnd(PTAdEvent event);
    void onEventAdPause(PTAdEvent event);
    void onEventAdResume(PTAdEvent event);
    void onEventSlotEnded(PTAdEvent event);
    void onEventSlotStarted(PTAdEvent event);

    void onEventRequestContentVideoPause(PTAdEvent event);

    void onEventRequestContentVideoResume(PTAdEvent event);

}
