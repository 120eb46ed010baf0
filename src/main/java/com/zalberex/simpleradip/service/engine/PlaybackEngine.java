/*
 * Contract between RadioPlayerService and its playback engines; attach must run before any other
 * call, since the engines set up their player and injected fields there.
 */
package com.zalberex.simpleradip.service.engine;

import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.service.RadioPlayerService;

/**
 * A way of playing radios for RadioPlayerService, which picks one engine on every play. Engines put
 * the radio into the service's state and report each player state to the service.
 */
public interface PlaybackEngine {

    /**
     * Called once from the service's onCreate, on the main thread.
     */
    void attach(RadioPlayerService service);

    /**
     * True when the engine can play now: the Cast engine only while a session is connected, the
     * phone engine always.
     */
    boolean isAvailable();

    /**
     * Called on the service's worker thread; returns at once while the radio connects.
     */
    void play(Radio radio);

    void stop();

    /**
     * Like stop; must do no harm when the engine is not playing.
     */
    void cancel();

    void pause();

    /**
     * A stop that keeps the radio in the service's state, so it can be resumed.
     */
    void suspend();

    /**
     * Frees the engine's player, such as the streamer or the Cast session.
     */
    void release();

    /**
     * Plays the radio again once the network is back.
     */
    void reconnect(Radio radio);

    /**
     * @param volume the phone's music stream volume index, from 0 to its maximum
     */
    void setVolume(int volume);
}
