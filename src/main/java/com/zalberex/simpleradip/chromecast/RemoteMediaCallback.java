/*
 * Attached to at most one media client at a time by CastSessionListener, which registers it when a
 * session starts and removes it when the session ends.
 */
package com.zalberex.simpleradip.chromecast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Reports onPlaybackStarted each time onStatusUpdated() is called. It reaches the CastManager through the
 * session listener.
 */
class RemoteMediaCallback extends RemoteMediaClient.Callback {
    final CastSessionListener sessionListener;

    RemoteMediaCallback(CastSessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public void onStatusUpdated() {
        super.onStatusUpdated();

        // Without a listener, nothing is sent. Without a session or client, the listener still
        // receives onPlaybackStarted, with a null status.
        if (sessionListener.owner.listener != null) {
            if (sessionListener.owner.castSession == null || sessionListener.owner.castSession.getRemoteMediaClient() == null)
                sessionListener.owner.listener.onPlaybackStarted(null);
            else
                sessionListener.owner.listener.onPlaybackStarted(sessionListener.owner.castSession.getRemoteMediaClient().getMediaStatus());
        }
    }
}
