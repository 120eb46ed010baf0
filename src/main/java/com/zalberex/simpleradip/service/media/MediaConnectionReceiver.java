/*
 * Tracks whether the car media connection is up. On each status broadcast it sets the service's
 * androidAutoConnected flag to true only for the "media_connected" status, then reports the new
 * state to analytics and logs it.
 */
package com.zalberex.simpleradip.service.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class MediaConnectionReceiver extends BroadcastReceiver {

    final MediaService service;

    MediaConnectionReceiver(MediaService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String carConnectionStatus = intent.getStringExtra("media_connection_status");
        // A missing extra gives null, which counts as disconnected.
        service.androidAutoConnected = "media_connected".equals(carConnectionStatus);
        service.analytics.trackAndroidAutoConnection(service.androidAutoConnected ? "connected" : "disconnected");
        Log.d(service.logTag, "Connection event to Android Auto: " +
                (service.androidAutoConnected ? "media_connected" : "media_disconnected"));
    }
}
