/*
 * Implements PlaybackEngine on the phone with a RadioStreamer that has this engine as its
 * listener. play and reconnect end any open tune-in, set the radio in the shared state and call
 * start, which walks the radio's streams through playNextStream. Streamer states arrive in
 * onRadioStateChanged: while active, an error with play still requested moves on to the next
 * stream, and every other state goes to report, which updates the reconnect flags, the shared
 * state, the service and analytics. The stop family clears active first through end, so streamer
 * callbacks after that are dropped.
 */
package com.zalberex.simpleradip.service.engine;

import android.util.Log;

import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.database.model.Stream;
import com.zalberex.simpleradip.rate.AppRateRecorder;
import com.zalberex.simpleradip.service.RadioPlayerService;

import javax.inject.Inject;

/**
 * Plays radios on the phone through a RadioStreamer. The radio's streams are tried in order: when
 * one fails while play is still asked for, the next one is played, and when none is left the state
 * is ERROR with the error of the last stream.
 */
public class FallbackPlaybackEngine implements PlaybackEngine, RadioStreamer.Listener {

    private static final String TAG = FallbackPlaybackEngine.class.getCanonicalName();

    @Inject
    AppRateRecorder rateRecorder;

    @Inject
    AnalyticsTracker analytics;

    @Inject
    InterstitialAdController adController;

    @Inject
    AppPreferences preferences;

    private RadioPlayerService service;
    private RadioStreamer streamer;

    /**
     * Streamer states are reported to the service only while this engine plays; stop, pause and
     * the like report their own state through the service.
     */
    private volatile boolean active;

    /**
     * The stream being played, or null before the first stream of the radio.
     */
    private Stream stream;

    /**
     * Id from analytics.trackTuneIn, passed back on each call for the same tune-in; start resets
     * it to null so a new radio opens a new tune-in.
     */
    private String tuneInId;

    public FallbackPlaybackEngine() {
    }

    @Override
    public void attach(RadioPlayerService service) {
        this.service = service;
        SimpleRadioApplication.getAppComponent(service).inject(this);
        streamer = new RadioStreamer(service);
        streamer.setListener(this);
    }

    /**
     * The phone can always play.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void play(Radio radio) {
        end(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
        RadioPlayerService.getRadioState().setRadio(radio);
        start();
        adController.onPlayClicked();
    }

    @Override
    public void reconnect(Radio radio) {
        end(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
        SimpleRadioState state = RadioPlayerService.getRadioState();
        state.setRadio(radio);
        // report reads this flag to mark the tune-in as a reconnect and clears it on PLAYING or
        // ERROR.
        state.setReConnecting(true);
        start();
    }

    private void start() {
        // Cleared so that playNextStream can tell a radio with no streams at all (stream still
        // null) from one whose streams have all failed.
        stream = null;
        tuneInId = null;
        active = true;
        playNextStream();
    }

    private void playNextStream() {
        // Each call moves the state to the radio's next stream; null when none is left, and then
        // the state is already ERROR with RADIO_ERROR_FILE_STREAM_OPEN.
        Stream next = RadioPlayerService.getRadioState().getStream();
        if (next != null) {
            stream = next;
            Log.d(TAG, "playStream " + next.url);
            streamer.play(next.url);
        } else if (stream != null) {
            // After a failed stream, the last streamer error is reported, and reporting ERROR also
            // clears active.
            report(RadioStreamer.RadioState.RADIO_STATE_ERROR, streamer.getRadioError());
        } else {
            // With no stream ever played there is no tune-in to track, so the engine only goes
            // idle and lets the service show the state.
            active = false;
            service.refreshPlaybackState();
        }
    }

    @Override
    public void onRadioStateChanged(RadioStreamer.RadioState state, RadioStreamer.RadioError error) {
        Log.d(TAG, "onRadioStateChanged " + state + " " + error + " active " + active);
        if (!active) {
            return;
        }

        // Example: a radio has streams A and B, and A fails while play is requested, so B is
        // played; if B fails too, getStream gives null and report shows ERROR.
        if (state == RadioStreamer.RadioState.RADIO_STATE_ERROR && service.getPlayRequested()) {
            playNextStream();
        } else {
            report(state, error);
        }
    }

    private void report(RadioStreamer.RadioState state, RadioStreamer.RadioError error) {
        SimpleRadioState radioState = RadioPlayerService.getRadioState();
        // Read before PLAYING or ERROR clears the flag, so track still learns that this tune-in
        // was a reconnect.
        boolean reconnecting = radioState.isReConnecting();

        if (state == RadioStreamer.RadioState.RADIO_STATE_PLAYING) {
            radioState.setReConnecting(false);
            preferences.setPlayerReconnect(false);
            rateRecorder.recordTuneIn(true);
        } else if (state == RadioStreamer.RadioState.RADIO_STATE_ERROR) {
            // ERROR, like STOPPED below, ends the tune-in, so later streamer callbacks are dropped
            // until the next start.
            active = false;
            radioState.setReConnecting(false);
            // Once the network is back, Connectivity asks for a reconnect.
            preferences.setPlayerReconnect(error == RadioStreamer.RadioError.RADIO_ERROR_NETWORK_ERROR);
        } else if (state == RadioStreamer.RadioState.RADIO_STATE_STOPPED) {
            active = false;
        }

        radioState.setState(state, error);
        service.refreshPlaybackState();

        track(state, reconnecting);
    }

    /**
     * Counts listening time for the interstitials and records the state of this tune-in.
     */
    private void track(RadioStreamer.RadioState state, boolean reconnecting) {
        adController.updateTuneInDuration(state);
        Radio radio = RadioPlayerService.getRadioState().getRadio();
        // Nothing is tracked before a stream has been chosen, such as when the radio has no
        // streams.
        if (radio != null && stream != null) {
            tuneInId = analytics.trackTuneIn(tuneInId, radio, stream.streamId, state, reconnecting, false);
        }
    }

    /**
     * Ends the tune-in of a radio being played; the service reports the new state itself.
     */
    private void end(RadioStreamer.RadioState state) {
        if (active) {
            active = false;
            track(state, false);
        }
    }

    @Override
    public void stop() {
        end(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
        preferences.setPlayerReconnect(false);
        streamer.stop();
    }

    @Override
    public void cancel() {
        // Same as stop; end does nothing when the engine is idle.
        stop();
    }

    @Override
    public void pause() {
        end(RadioStreamer.RadioState.RADIO_STATE_PAUSED);
        preferences.setPlayerReconnect(false);
        streamer.pause();
    }

    @Override
    public void suspend() {
        end(RadioStreamer.RadioState.RADIO_STATE_PAUSED);
        // Unlike stop and pause, the reconnect preference is left as it is.
        streamer.stop();
    }

    @Override
    public void release() {
        end(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
        streamer.stop();
    }

    /**
     * The phone's own volume already applies to this engine.
     */
    @Override
    public void setVolume(int volume) {
    }
}
