/*
 * Drives playback of a radio on a Cast receiver. initialize gets the shared CastContext and
 * registers a CastSessionListener, which stores the active session in castSession and reports
 * connection changes to the CastListener. Every other method depends on castSession being
 * non-null. startPlaying picks a stream, builds the media description and posts a LoadRunnable to
 * the main looper, and the result comes back through LoadResultCallback; stopRemotePlayback posts
 * a StopRunnable the same way. initialize must run before startPlaying, stopRemotePlayback or
 * reportPlaybackFailure, because mainHandler is only created there.
 */
package com.zalberex.simpleradip.chromecast;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.images.WebImage;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.database.model.Stream;

import java.io.IOException;

public class CastManager {
    public interface CastListener {
        public void onConnected();

        public void onDisconnected();

        public void onPlaybackStarted(MediaStatus mediaStatus);

        public void onPlaybackFailed(MediaStatus mediaStatus);
    }

    static final String TAG = CastManager.class.getCanonicalName();
    private CastContext castContext;
    /**
     * Package-private so that CastSessionListener can swap it and the runnables and callbacks can
     * read it; null means there is no usable session.
     */
    CastSession castSession;
    boolean connected;
    CastListener listener;
    private Context context;
	private Handler mainHandler;

    /**
     * Call this method to initialice the Chromecast System
     *
     * @param context  The activity context you want use as root for the chromecast system.
     * @param listener Callback for the connection events.
     *
     */
    public void initialize(Context context, CastListener listener) {
            Log.i(TAG, "init chromecast service");
            this.context = context;
            this.listener = listener;
            // If the Cast framework cannot be set up, the exception is swallowed. castSession is
            // then never set, isConnected stays false and startPlaying reports failure.
            try {
            	castContext = CastContext.getSharedInstance(context);
            	castContext.getSessionManager().addSessionManagerListener(new CastSessionListener(this), CastSession.class);
			} catch (Exception e) {
				// cast support stays unavailable
			}
	    mainHandler = new Handler(this.context.getMainLooper());
    }

    public synchronized void teardown() {
        Log.d(TAG, "teardown");
        // The listener is told only if a session was actually held, so a second teardown in a row
        // does not notify again.
        if (castSession != null && listener != null)
            listener.onDisconnected();
        castSession = null;
    }

    /**
     * Accepts a stream whose content type contains "audio" and whose protocol is anything but
     * "hls", with case-sensitive matching. For example, "audio/mpeg" over "http" passes, while the
     * same type over "hls" or with a null protocol is rejected.
     */
    public boolean isPlayableStream(Stream stream) {
        return stream != null && stream.contentType != null
                && stream.protocol != null
                && stream.contentType.contains("audio")
                && !stream.protocol.equals("hls");
    }

    protected void reportPlaybackFailure() {
	    mainHandler.post(new PlaybackFailureRunnable(this));
    }

    /**
     * Call this method for start to playing a radio in the playback remote.
     *
     * @param radio The radio data.
     */
    public void startPlaying(final Radio radio) {
        Log.i(TAG, "Chromecast:startPlaying -> " + radio);

        // No radio, no streams or no session all lead to the same failure report, posted to the
        // main thread.
        if (radio == null
                || radio.streams == null
                || radio.streams.size() == 0
                || castSession == null) {
	        reportPlaybackFailure();
            return;
        }


        // The first playable stream in list order wins; later ones are ignored even if they are
        // also playable.
        Stream selectedStream = null;
        for (final Stream stream : radio.streams) {
            if (isPlayableStream(stream)) {
                selectedStream = stream;
                break;
            }
        }

        if (selectedStream == null) {
    	    reportPlaybackFailure();
            return;
		}

        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);

        mediaMetadata.putString(MediaMetadata.KEY_TITLE, radio.getName());
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, radio.getBand());
        mediaMetadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, radio.getLogoMedium());
        if (radio.getLogoMedium() != null)
            mediaMetadata.addImage(new WebImage(Uri.parse(radio.getLogoMedium())));


        // The media is marked as a live stream with the stream's own content type, and autoplay
        // makes the receiver start as soon as loading finishes.
        final MediaInfo mediaInfo = new MediaInfo.Builder(selectedStream.url)
                .setContentType(selectedStream.contentType)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setMetadata(mediaMetadata)
                .build();

        final MediaLoadOptions options = new MediaLoadOptions.Builder()
                .setAutoplay(true)
                .build();
        Log.i(TAG, "Calling load");

        // The load runs later on the main looper, so LoadRunnable checks the session again before
        // using it.
        mainHandler.post(new LoadRunnable(this, mediaInfo, options));
    }

    /**
     * Sets the volume of the Cast device, from 0 to 1. Does nothing without a session.
     */
    public void setVolume(double volume) {
        if (castSession != null) {
            try {
                castSession.setVolume(volume);
            } catch (IOException e) {
                Log.e(TAG, "setVolume", e);
            }
        }
    }

    public void stopRemotePlayback() {
	    mainHandler.post(new StopRunnable(this));
    }

    public boolean isConnected() {
        return castSession != null;
    }
}
