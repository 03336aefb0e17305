/*
 * Mirrors MediaRouter.Callback's route events one for one: routes appearing, changing, being
 * selected and disappearing. The two onRouteUnselected overloads match the router's callbacks
 * without and with an unselect reason, so an implementer has to write both.
 */
package com.devbrackets.android.chromecast;

import androidx.mediarouter.media.MediaRouter;

/**
 * Receives the media route events that ChromeCastManager hears while discovering.
 */
public interface IStatusConectionChromeCast {
    void onRoutedAdded(MediaRouter router, MediaRouter.RouteInfo route);

    void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route);

    void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo route);

    void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route);

    void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route);

    void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route);

    void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason);

    void onRouteVolumeChanged(MediaRouter router, MediaRouter.RouteInfo route);
}
