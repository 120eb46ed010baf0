/*
 * Runnable that reads the service's shared SimpleRadioState, fetches the now-playing data for its
 * radio over the network, stores it in that state, posts it on the default EventBus and refreshes
 * the service notification. With no state, no radio, a null answer or a RetrofitError, it changes
 * nothing.
 */
package com.zalberex.simpleradip.service;

import android.util.Log;

import com.zalberex.simpleradip.api.NowRelinchApiImpl;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.api.model.NowPlayingDTO;
import com.zalberex.simpleradip.database.model.Radio;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

/**
 * Asks the now-playing server what the radio of the service's state is playing, then posts the
 * answer and shows it in the notification. Blocks on the network, so it runs on its own thread.
 */
class NowPlayingTask implements Runnable {
    private static final String TAG = NowPlayingTask.class.getCanonicalName();

    final RadioPlayerService service;

    NowPlayingTask(RadioPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SimpleRadioState state = RadioPlayerService.getRadioState();
        // A missing state and a state with no radio both end the run without a request.
        Radio radio = state != null ? state.getRadio() : null;
        if (radio == null) {
            return;
        }

        try {
            NowPlayingDTO nowPlaying = NowRelinchApiImpl.get().getNowPlaying(radio.id);
            if (nowPlaying != null) {
                // The answer does not name the radio; its readers compare this id.
                nowPlaying.radioId = radio.id;
                state.setNowPlaying(nowPlaying);
                EventBus.getDefault().post(nowPlaying);
                service.updateNotification();
            }
        } catch (RetrofitError e) {
            // The error is only logged; the state keeps whatever now-playing data it already held.
            Log.e(TAG, "getNowPlaying " + radio.id, e);
        }
    }
}
