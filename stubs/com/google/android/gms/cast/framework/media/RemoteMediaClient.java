// Stand-in for Google Cast's RemoteMediaClient: controls the media player of a Cast session.
// A plain stand-in; there is no device here and nothing plays. Each command just sets the
// reported MediaStatus, tells the registered callbacks, and reports success.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {

    private final List<Callback> callbacks = new ArrayList<Callback>();
    private MediaStatus mediaStatus;

    public PendingResult<MediaChannelResult> load(MediaInfo mediaInfo, MediaLoadOptions options) {
        int state = options.getAutoplay() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        return update(new MediaStatus(mediaInfo, state));
    }

    public PendingResult<MediaChannelResult> pause() {
        return update(new MediaStatus(currentMediaInfo(), MediaStatus.PLAYER_STATE_PAUSED));
    }

    public PendingResult<MediaChannelResult> stop() {
        return update(new MediaStatus(currentMediaInfo(), MediaStatus.PLAYER_STATE_IDLE));
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    private MediaInfo currentMediaInfo() {
        return mediaStatus == null ? null : mediaStatus.getMediaInfo();
    }

    /**
     * Sets the status and calls the callbacks before returning, on the caller's thread; the
     * library waits for the device's reply and calls them later.
     */
    private PendingResult<MediaChannelResult> update(MediaStatus status) {
        mediaStatus = status;
        for (Callback callback : new ArrayList<Callback>(callbacks)) {
            callback.onStatusUpdated();
        }
        return new PendingResult<MediaChannelResult>(new MediaChannelResult() {
            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }

    public abstract static class Callback {

        public void onStatusUpdated() {
        }
    }

    public interface MediaChannelResult extends Result {
    }
}
