package com.devbrackets.android.chromecast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.framework.Session;

/**
 * An activity base that implements the session listener. Only the started and starting events are
 * forwarded, to an optional simple listener. Every other callback is empty, so subclasses override
 * only the ones they need.
 */
public abstract  class SessionManagerListenerAbstract extends AppCompatActivity implements ISessionMaganerListener {

    /**
     * Public and assigned from outside. While it is null, the started and starting events are
     * dropped.
     */
    public ISimpleISessionMaganerListener simpleISessionMaganerListener;

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        if(this.simpleISessionMaganerListener!=null){
            this.simpleISessionMaganerListener.onSessionStarted(session,sessionId);
        }
    }

    @Override
    public void onSessionStarting(Session session) {
        if(this.simpleISessionMaganerListener!=null)
            this.simpleISessionMaganerListener.onSessionStarting(session);
    }

    /**
     * A narrower interface with only the two forwarded callbacks, for code that needs no other
     * session events.
     */
    public interface ISimpleISessionMaganerListener{
        public void onSessionStarted(Session session, String sessionId);
        public void onSessionStarting(Session session);
    }
    @Override
    public void onSessionEnding(Session session) {

    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {

    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {

    }

    @Override
    public void onSessionSuspended(Session session, int reason) {

    }

    @Override
    public void onSessionEnded(Session session, int error) {

    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {

    }

    @Override
    public void onSessionStartFailed(Session session, int error) {

    }

}
