package com.devbrackets.android.chromecast;

import com.google.android.gms.cast.framework.Session;

/**
 * Receives the cast session events that ChromeCastManager forwards from the session manager.
 */
public interface ISessionMaganerListener {
    void onSessionStarting(Session session);

    void onSessionStarted(Session session, String s);

    void onSessionStartFailed(Session session, int i);

    void onSessionEnding(Session session);

    void onSessionEnded(Session session, int i);

    void onSessionResuming(Session session, String s);

    void onSessionResumed(Session session, boolean b);

    void onSessionResumeFailed(Session session, int i);

    void onSessionSuspended(Session session, int i);
}
