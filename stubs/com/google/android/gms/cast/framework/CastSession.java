// Stand-in for Google Cast's CastSession: a session with a Cast device.
// A plain stand-in; there is no device here, so a test makes one and starts it through
// SessionManager.startSession. Its RemoteMediaClient plays nothing but reports what it is told; the
// device volume it is set to is kept.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {

    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private double volume;

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public void setVolume(double volume) throws java.io.IOException {
        this.volume = volume;
    }

    public double getVolume() {
        return volume;
    }
}
