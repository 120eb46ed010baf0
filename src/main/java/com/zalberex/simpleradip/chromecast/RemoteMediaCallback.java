package com.zalberex.simpleradip.chromecast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Reports onPlaybackStarted each time onStatusUpdated() is called. It reaches the CastManager through the
 * session listener.
 */
class RemoteMediaCallback extends RemoteMediaClient.Callback {
    final CastSessionListener owner;

    RemoteMediaCallback(CastSessionListener sessionListener) {
        owner = sessionListener;
    }

    @Override
    public void onStatusUpdated() {
        super.onStatusUpdated();

        if (owner.owner.listener != null) {
            // Passes a null status when the session or its media client is already gone.
            if (owner.owner.castSession == null || owner.owner.castSession.getRemoteMediaClient() == null)
                owner.owner.listener.onPlaybackStarted(null);
            else
                owner.owner.listener.onPlaybackStarted(owner.owner.castSession.getRemoteMediaClient().getMediaStatus());
        }
    }
}
