// Stand-in for the RadioStreams SDK's RadioStreamer, which no registry serves. It opens the stream
// URL it is given (java.net.URLConnection, on a background thread) and reads it, reporting
// CONNECTING -> BUFFERING (connected) -> PLAYING (bytes arrive), STOPPED on stop() or when the
// stream ends, PAUSED on pause(), and ERROR with a RadioError when the stream fails: a URL it cannot
// open (malformed, unsupported scheme such as rtmp://, missing file, HTTP status 300 or above) is
// RADIO_ERROR_FILE_STREAM_OPEN; a refused or failing connection, or an I/O failure while reading,
// is RADIO_ERROR_NETWORK_ERROR. It parses no playlists, so RADIO_ERROR_PLAYLIST_PARSING and
// RADIO_ERROR_DECODING are never reported. Audio output is a device and is not rebuilt here: the
// bytes read are dropped, nothing is decoded and no sound plays.
// getRadioState/getRadioError change at once; the listener is called later, in order, on the main
// looper, so listeners may touch views (under Robolectric, idle the main looper to deliver them).
package com.mosteknoloji.radiostreams.core.radio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class RadioStreamer {

    public enum RadioState {
        RADIO_STATE_CONNECTING,
        RADIO_STATE_BUFFERING,
        RADIO_STATE_PLAYING,
        RADIO_STATE_PAUSED,
        RADIO_STATE_STOPPED,
        RADIO_STATE_ERROR
    }

    public enum RadioError {
        RADIO_ERROR_NONE,
        RADIO_ERROR_PLAYLIST_PARSING,
        RADIO_ERROR_DECODING,
        RADIO_ERROR_NETWORK_ERROR,
        RADIO_ERROR_FILE_STREAM_OPEN
    }

    /** Told each change of state, on the main looper. */
    public interface Listener {
        void onRadioStateChanged(RadioState state, RadioError error);
    }

    private static final int CONNECT_TIMEOUT_MILLIS = 15000;
    private static final int READ_TIMEOUT_MILLIS = 15000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Listener listener;

    private RadioState radioState = RadioState.RADIO_STATE_STOPPED;
    private RadioError radioError = RadioError.RADIO_ERROR_NONE;
    // Raised by every play, pause and stop; a reader of an older session reports nothing more and
    // closes its connection at its next read.
    private int session;

    /** The context is kept for the SDK's constructor form; the stand-in needs none. */
    public RadioStreamer(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized RadioState getRadioState() {
        return radioState;
    }

    public synchronized RadioError getRadioError() {
        return radioError;
    }

    /** Ends any stream being read and starts reading url; returns at once. */
    public void play(final String url) {
        final int id;
        synchronized (this) {
            id = ++session;
            report(id, RadioState.RADIO_STATE_CONNECTING, RadioError.RADIO_ERROR_NONE);
        }
        Thread reader = new Thread(() -> read(id, url), "RadioStreamer");
        reader.setDaemon(true);
        reader.start();
    }

    /** A live stream cannot wait: ends the stream and reports PAUSED; play starts it again. */
    public void pause() {
        halt(RadioState.RADIO_STATE_PAUSED);
    }

    /** Ends the stream and reports STOPPED (nothing is reported when already stopped). */
    public void stop() {
        halt(RadioState.RADIO_STATE_STOPPED);
    }

    private synchronized void halt(RadioState state) {
        int id = ++session;
        if (radioState != state) {
            report(id, state, RadioError.RADIO_ERROR_NONE);
        }
    }

    /** Stores and announces the state if session id is still current; false when it is not. */
    private synchronized boolean report(int id, final RadioState state, final RadioError error) {
        if (id != session) {
            return false;
        }
        radioState = state;
        radioError = error;
        mainHandler.post(() -> {
            Listener current = listener;
            if (current != null) {
                current.onRadioStateChanged(state, error);
            }
        });
        return true;
    }

    private synchronized boolean isCurrent(int id) {
        return id == session;
    }

    private void read(int id, String url) {
        URLConnection connection = null;
        InputStream input = null;
        try {
            try {
                connection = new URL(url).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
                connection.setReadTimeout(READ_TIMEOUT_MILLIS);
                connection.connect();
                if (connection instanceof HttpURLConnection
                        && ((HttpURLConnection) connection).getResponseCode() >= 300) {
                    report(id, RadioState.RADIO_STATE_ERROR, RadioError.RADIO_ERROR_FILE_STREAM_OPEN);
                    return;
                }
                input = connection.getInputStream();
            } catch (MalformedURLException | FileNotFoundException | IllegalArgumentException e) {
                report(id, RadioState.RADIO_STATE_ERROR, RadioError.RADIO_ERROR_FILE_STREAM_OPEN);
                return;
            }

            if (!report(id, RadioState.RADIO_STATE_BUFFERING, RadioError.RADIO_ERROR_NONE)) {
                return;
            }
            byte[] buffer = new byte[8192];
            boolean playing = false;
            int count;
            while ((count = input.read(buffer)) != -1) {
                if (!isCurrent(id)) {
                    return;
                }
                if (count > 0 && !playing) {
                    playing = report(id, RadioState.RADIO_STATE_PLAYING, RadioError.RADIO_ERROR_NONE);
                }
            }
            report(id, RadioState.RADIO_STATE_STOPPED, RadioError.RADIO_ERROR_NONE);
        } catch (IOException | RuntimeException e) {
            report(id, RadioState.RADIO_STATE_ERROR, RadioError.RADIO_ERROR_NETWORK_ERROR);
        } finally {
            close(input, connection);
        }
    }

    private static void close(InputStream input, URLConnection connection) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException ignored) {
                // the stream is being dropped anyway
            }
        }
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
    }
}
