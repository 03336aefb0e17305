/*
 * Callbacks for ad impressions, ad slot starts and ends, ad clicks, and reconnecting after a
 * network error.
 */
package com.devbrackets.android.exomedia.ui.widget

import com.devbrackets.android.exomedia.plugins.PTAdEvent

interface EMVideoViewListener {
    fun onEventAdImpression(adEvent: PTAdEvent)
    fun onEventAdSlotStarted(adEvent: PTAdEvent)
    fun onEventAdSlotEnded(adEvent: PTAdEvent)
    fun onEventAdClick(adEvent: PTAdEvent)
    fun onReconnectAfterNetworkError()
}
