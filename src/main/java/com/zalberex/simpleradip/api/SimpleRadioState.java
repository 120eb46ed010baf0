/*
 * Tracks the playback state of one station: the radio, the streamer's state and error, two
 * connection flags, which of the radio's streams to try next, and the last now-playing data.
 * setRadio resets everything for a new station. getStream hands out streams in order and switches
 * to an error state once they run out, and getStatus turns the state and error into user-facing
 * text. Only the two connection flags are read and written under the instance lock.
 */
package com.zalberex.simpleradip.api;

import android.content.Context;

import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.api.model.NowPlayingDTO;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.database.model.Stream;

public class SimpleRadioState {
    private Radio mRadio;
    private RadioStreamer.RadioState mRadioState;
    private RadioStreamer.RadioError mRadioError;
    private boolean mConnecting;
    private boolean mReConnecting;
    /**
     * Index of the next stream that getStream hands out; setRadio resets it to 0.
     */
    private int mStreamIndex;
    private NowPlayingDTO mNotiNowPlaying;

    public SimpleRadioState(Radio radio, RadioStreamer.RadioState state, RadioStreamer.RadioError error) {
        this.mRadio = radio;
        this.mRadioState = state;
        this.mRadioError = error;
    }

    public SimpleRadioState() {

    }

    /**
     * Maps each state to a string resource. An error state shows the network-error text only when
     * the error is RADIO_ERROR_NETWORK_ERROR, and the generic error text otherwise.
     */
    public String getStatus(Context context) {
        int status = 0;

        if (mRadioState != null) {
            switch (mRadioState) {
                case RADIO_STATE_PLAYING: {
                    status =  R.string.status_playing;
                    break;
                }
                case RADIO_STATE_PAUSED: {
                    status =  R.string.status_paused;
                    break;
                }
                case RADIO_STATE_BUFFERING: {
                    status =  R.string.status_buffering;
                    break;
                }

                case RADIO_STATE_CONNECTING: {
                    status =  R.string.status_connecting;
                    break;
                }
                case RADIO_STATE_STOPPED: {
                    status =  R.string.status_stopped;
                    break;
                }
                case RADIO_STATE_ERROR: {
                    status = R.string.status_error;

                    if ( mRadioError == RadioStreamer.RadioError.RADIO_ERROR_NETWORK_ERROR) {
                        status = R.string.status_network_error;
                    }
                    break;
                }

            }
        }

        // A state whose radio state is still unset (the no-argument constructor's) has no status.
        return status != 0 ? context.getString(status) : "";
    }

    public RadioStreamer.RadioState getRadioState() {
        return mRadioState;
    }

    public Radio getRadio() {
        return mRadio;
    }

    /**
     * A new radio starts stopped, with no error, no pending connection and no now-playing data,
     * and stream selection restarts at its first stream.
     */
    public void setRadio(Radio radio) {
        this.mRadio = radio;
        this.mRadioState = RadioStreamer.RadioState.RADIO_STATE_STOPPED;
        this.mRadioError = null;
        mConnecting = false;
        mReConnecting = false;
        mStreamIndex = 0;
        mNotiNowPlaying = null;
    }

    public RadioStreamer.RadioError getError() {
        return mRadioError;
    }

    public void setState(RadioStreamer.RadioState state, RadioStreamer.RadioError error) {
        this.mRadioState = state;
        this.mRadioError = error;
    }

    /**
     * Synchronized so that a flag set on one thread is seen by a read on another.
     */
    synchronized public void setConnecting(boolean connecting) {
        this.mConnecting = connecting;
    }

    synchronized public boolean isConnecting() {
        return mConnecting;
    }

    synchronized public void setReConnecting(boolean reConnecting) {
        this.mReConnecting = reConnecting;
    }

    synchronized public boolean isReConnecting() {
        return mReConnecting;
    }

    /**
     * Both a null error and RADIO_ERROR_NONE count as no error.
     */
    public boolean hasErrors() {
        return mRadioError != null && mRadioError != RadioStreamer.RadioError.RADIO_ERROR_NONE;
    }

    public boolean isPLaying() {
        return mRadioState != null && mRadioState == RadioStreamer.RadioState.RADIO_STATE_PLAYING;
    }

    public boolean isBuffering() {
        return mRadioState != null && mRadioState == RadioStreamer.RadioState.RADIO_STATE_BUFFERING;
    }

    public boolean isRadioStateConnection() {
        return mRadioState != null && mRadioState == RadioStreamer.RadioState.RADIO_STATE_CONNECTING;
    }


    /**
     * The index moves on at each call, even when the list is too short, so repeated calls walk the
     * list. Example: with two streams, calls return stream 0, then stream 1, then null with the
     * state set to RADIO_STATE_ERROR and RADIO_ERROR_FILE_STREAM_OPEN. A null radio or a null
     * stream list gives that error at once.
     */
    public Stream getStream() {
        Stream stream = null;
        if (mRadio != null && mRadio.streams != null) {
            int index = mStreamIndex;
            mStreamIndex++;
            if (mRadio.streams.size() > index) {
                stream = mRadio.streams.get(index);
            }
        }

        if (stream == null) {
            setState(RadioStreamer.RadioState.RADIO_STATE_ERROR, RadioStreamer.RadioError.RADIO_ERROR_FILE_STREAM_OPEN);
        }
        return stream;
    }

    public NowPlayingDTO getNowPlaying() {
        return mNotiNowPlaying;
    }

    public void setNowPlaying(NowPlayingDTO notificationUpdate) {
        this.mNotiNowPlaying = notificationUpdate;
    }
}
