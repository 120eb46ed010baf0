/*
 * Content observer that, on any observed change, reads the current music-stream volume from
 * AudioManager and pushes it to the service's primary engine.
 */
package com.zalberex.simpleradip.service;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeObserver extends ContentObserver {
    final RadioPlayerService service;

    VolumeObserver(RadioPlayerService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        AudioManager audioManager = (AudioManager) service.getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        // The STREAM_MUSIC level is an index from 0 to the stream's maximum, and it is passed
        // unchanged to setVolume.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        service.primaryEngine.setVolume(currentVolume);
    }
}
