/*
 * Implements PlaybackEngine for a Cast device. attach injects the dependencies and sets up a
 * CastManager with this engine as its listener. play picks the first stream that CastManager can
 * play and starts remote playback, while the stop family ends the current tune-in and then stops
 * remote playback. Player states come back through the CastListener callbacks and reach the
 * service and analytics through report, with tuneInId tying successive analytics calls to one
 * tune-in. Connection changes send the current radio to the service again.
 */
package com.zalberex.simpleradip.service.engine;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

import com.google.android.gms.cast.MediaStatus;
import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.ads.InterstitialAdController;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.chromecast.CastManager;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.data.StreamRepository;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.database.model.Stream;
import com.zalberex.simpleradip.service.RadioPlayerService;

import javax.inject.Inject;

/**
 * Plays radios on a Cast device through CastManager; available only while a Cast session is
 * connected. When a session starts or ends during a play, the radio is played again so that the
 * service picks the engine that now fits.
 */
public class CastPlaybackEngine implements PlaybackEngine, CastManager.CastListener {

    private static final String TAG = CastPlaybackEngine.class.getCanonicalName();

    @Inject
    StreamRepository streamRepository;

    @Inject
    RadioRepository radioRepository;

    @Inject
    InterstitialAdController adController;

    @Inject
    AnalyticsTracker analytics;

    private RadioPlayerService service;
    private CastManager castManager;

    /**
     * The stream the Cast device was asked to play, or null.
     */
    private Stream stream;

    /**
     * Id returned by analytics.trackTuneIn for the open tune-in and passed back on each later
     * call; it is null between tune-ins, which is how end tells whether one is open.
     */
    private String tuneInId;

    public CastPlaybackEngine() {
    }

    @Override
    public void attach(RadioPlayerService service) {
        this.service = service;
        // The component is reached through the service, so the injected fields stay null until
        // attach runs.
        SimpleRadioApplication.getAppComponent(service).inject(this);
        castManager = new CastManager();
        castManager.initialize(service, this);
    }

    @Override
    public boolean isAvailable() {
        return castManager.isConnected();
    }

    @Override
    public void play(Radio radio) {
        // Closes any tune-in still open with STOPPED before the new radio replaces the old one in
        // the state.
        end(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
        RadioPlayerService.getRadioState().setRadio(radio);
        // Streams are loaded from the repository only when the radio has none yet, and are kept on
        // the radio for later plays.
        if (radio.streams == null) {
            radio.streams = streamRepository.getStreams(radio.id);
        }
        // Reset so that a radio with no castable stream is tracked with stream id 0 rather than
        // with the previous radio's stream.
        stream = null;
        if (radio.streams != null) {
            for (Stream candidate : radio.streams) {
                if (castManager.isPlayableStream(candidate)) {
                    stream = candidate;
                    break;
                }
            }
        }

        report(RadioStreamer.RadioState.RADIO_STATE_CONNECTING);
        adController.onPlayClicked();
        // The whole radio is passed; the chosen stream is used only for the analytics stream id.
        castManager.startPlaying(radio);
    }

    @Override
    public void reconnect(Radio radio) {
        play(radio);
    }

    @Override
    public void stop() {
        end(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
        castManager.stopRemotePlayback();
    }

    @Override
    public void cancel() {
        end(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
        castManager.stopRemotePlayback();
    }

    @Override
    public void pause() {
        end(RadioStreamer.RadioState.RADIO_STATE_PAUSED);
        castManager.stopRemotePlayback();
    }

    @Override
    public void suspend() {
        end(RadioStreamer.RadioState.RADIO_STATE_PAUSED);
        castManager.stopRemotePlayback();
    }

    @Override
    public void release() {
        castManager.teardown();
    }

    /**
     * Sets the Cast device to the same share of its range as the phone's music volume.
     */
    @Override
    public void setVolume(int volume) {
        AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // Example: index 5 of a maximum of 15 gives 5 / 15, about 0.33; the cast to double avoids
        // integer division, which would give 0.
        castManager.setVolume((double) volume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    private void report(RadioStreamer.RadioState state) {
        service.updateState(state);
        track(state);
    }

    /**
     * Counts listening time for the interstitials and records the state of this tune-in.
     */
    private void track(RadioStreamer.RadioState state) {
        adController.updateTuneInDuration(state);
        Radio radio = RadioPlayerService.getRadioState().getRadio();
        if (radio != null) {
            // The returned id is passed back on the next call; stream id 0 is used when no
            // castable stream was found.
            tuneInId = analytics.trackTuneIn(tuneInId, radio, stream != null ? stream.streamId : 0, state, false, true);
        }
    }

    /**
     * Ends the tune-in being cast, if any; the service reports the new state itself.
     */
    private void end(RadioStreamer.RadioState state) {
        if (tuneInId != null) {
            track(state);
            // Cleared so that a second end call, such as stop after pause, tracks nothing more.
            tuneInId = null;
        }
    }

    /**
     * Plays the radio of the current PLAY task again, on the engine that now fits.
     */
    private void replayCurrentRadio() {
        // With no current radio there is nothing to replay, and the connection change is only
        // logged.
        Radio radio = RadioPlayerService.getCurrentRadio();
        if (radio != null) {
            Intent intent = service.playIntent();
            intent.putExtra("extra.selected.radio", radio);
            service.startService(intent);
        }
    }

    @Override
    public void onConnected() {
        Log.d(TAG, "onConnected");
        replayCurrentRadio();
    }

    @Override
    public void onDisconnected() {
        Log.d(TAG, "onDisconnected");
        replayCurrentRadio();
    }

    /**
     * Called on every status of the Cast player, so only a playing one is reported.
     */
    @Override
    public void onPlaybackStarted(MediaStatus mediaStatus) {
        // The isPLaying check keeps repeated PLAYING statuses from being reported again while the
        // state already plays.
        if (mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING
                && !RadioPlayerService.getRadioState().isPLaying()) {
            // A session that goes on playing after the app was closed comes back with no task.
            if (service.currentTask == null) {
                service.ensurePlayTask();
            }
            report(RadioStreamer.RadioState.RADIO_STATE_PLAYING);
        }
    }

    @Override
    public void onPlaybackFailed(MediaStatus mediaStatus) {
        report(RadioStreamer.RadioState.RADIO_STATE_ERROR);
    }
}
