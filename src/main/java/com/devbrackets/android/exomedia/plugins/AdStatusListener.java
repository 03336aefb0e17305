/*
 * Receives ad lifecycle notifications, each with a PTAdEvent: ad slots starting and ending, and an
 * ad loading, starting, pausing, resuming, making an impression, ending its impression, being
 * clicked or failing.
 */
package com.devbrackets.android.exomedia.plugins;

public interface AdStatusListener {
    void onEventSlotStarted(PTAdEvent event);

    void onEventSlotEnded(PTAdEvent event);

    void onEventAdLoaded(PTAdEvent event);

    void onEventAdStart(PTAdEvent event);

    void onEventAdPause(PTAdEvent event);

    void onEventAdResume(PTAdEvent event);

    void onEventAdImpression(PTAdEvent event);

    void onEventAdImpressionEnd(PTAdEvent event);

    void onEventAdClick(PTAdEvent event);

    void onEventAdError(PTAdEvent event);

    /**
     * The only callback here with no event argument.
     */
    void onPlayMainVideo();
}
