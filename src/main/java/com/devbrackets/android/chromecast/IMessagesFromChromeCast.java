/*
 * Declares the callbacks for the cast receiver's messages. A status message brings the playlist
 * and the current video together, while the ad start and end callbacks carry only an id, unlike
 * the playback events.
 */
package com.devbrackets.android.chromecast;

import com.devbrackets.android.chromecast.models.CastVideoStatus;
import com.devbrackets.android.chromecast.models.CurrentPlayList;

/**
 * Receives the receiver's messages on the custom namespace, one method per action. Playback events
 * carry the item id, its current time and the playing and ads flags.
 */
public interface IMessagesFromChromeCast {
    /**
     * The list and the video arrive in one call, so the implementation sees the queue and the
     * playing item together.
     */
    void onStatusReceived(CurrentPlayList list, CastVideoStatus video);

    void onPlayReceived(String id, float currentTime, boolean playing, boolean adsTime);

    void onPauseReceived(String id, float currentTime, boolean playing, boolean adsTime);

    void onSeekedReceived(String id, float currentTime, boolean playing, boolean adsTime);

    void onEndedReceived(String id, float currentTime, boolean playing, boolean adsTime);

    void onProgressReceived(String id, float currentTime, boolean playing, boolean adsTime);

    void onWaitingReceived(String id, float currentTime, boolean playing, boolean adsTime);

    void onPlayingReceived(String id, float currentTime, boolean playing, boolean adsTime);

    void onAdsStart(String id);

    void onAdsEnd(String id);
}
