/*
 * Maps Cast session lifecycle events onto CastManager. A started or resumed session becomes the
 * owner's castSession and receives the shared media callback. A failed start, a failed resume or
 * an ending session unregisters that callback and calls teardown. The other events do nothing;
 * onSessionEnded needs no work because onSessionEnding has already cleared the session.
 */
package com.zalberex.simpleradip.chromecast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

class CastSessionListener implements SessionManagerListener<CastSession> {
    final CastManager owner;
    // One callback, registered with the held session's media client only.
    private final RemoteMediaCallback mediaCallback = new RemoteMediaCallback(this);

    CastSessionListener(CastManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSessionStarting(CastSession session) {
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        startSession(session);
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
        endSession();
    }

    @Override
    public void onSessionEnding(CastSession session) {
        endSession();
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        startSession(session);
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
        endSession();
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {

    }

    private void startSession(CastSession session) {
        // The old session's client is unregistered before the swap, so the one callback does not
        // stay attached to a replaced session.
        if (owner.castSession != null) {
            owner.castSession.getRemoteMediaClient().unregisterCallback(mediaCallback);
        }
        owner.castSession = session;
        owner.castSession.getRemoteMediaClient().registerCallback(mediaCallback);
        owner.connected = true;
        if (owner.connected) {
            owner.listener.onConnected();
        } else {
            owner.teardown();
        }
    }

    private void endSession() {
        // Unregistering must come before teardown, because teardown nulls castSession and the
        // client could no longer be reached.
        if (owner.castSession != null) {
            owner.castSession.getRemoteMediaClient().unregisterCallback(mediaCallback);
        }
        owner.teardown();
    }
}
