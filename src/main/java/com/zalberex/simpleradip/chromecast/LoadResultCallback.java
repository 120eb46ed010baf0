package com.zalberex.simpleradip.chromecast;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Turns the load result into onPlaybackStarted or onPlaybackFailed, while the session lasts.
 */
class LoadResultCallback implements ResultCallback<RemoteMediaClient.MediaChannelResult> {
    final LoadRunnable loader;

    LoadResultCallback(LoadRunnable loadRunnable) {
        loader = loadRunnable;
    }

    @Override
    public void onResult(@NonNull RemoteMediaClient.MediaChannelResult result) {
        // The session or its media client may be gone by the time the result or the timeout
        // arrives; the result is then dropped.
        if (loader.owner.castSession == null || loader.owner.castSession.getRemoteMediaClient() == null) {
            return;
        }
        if (result.getStatus().isSuccess()) {
            Log.i(CastManager.TAG, "ResultCallback successfully");
            loader.owner.listener.onPlaybackStarted(loader.owner.castSession.getRemoteMediaClient().getMediaStatus());
        } else {
            Log.i(CastManager.TAG, "ResultCallback fail");
            // The listener is told first, then the media client is paused.
            loader.owner.listener.onPlaybackFailed(loader.owner.castSession.getRemoteMediaClient().getMediaStatus());
            loader.owner.castSession.getRemoteMediaClient().pause();
        }
    }
}
