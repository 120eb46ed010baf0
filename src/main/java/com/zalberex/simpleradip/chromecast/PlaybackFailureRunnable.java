/*
 * Runnable that tells the CastManager's listener that playback failed, passing along the remote
 * media client's current status.
 */
package com.zalberex.simpleradip.chromecast;

/**
 * Delivers onPlaybackFailed on the main looper. It does nothing if the listener, session or media
 * client is missing.
 */
class PlaybackFailureRunnable implements Runnable {
	final CastManager owner;

	PlaybackFailureRunnable(CastManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The owner's fields are read when this runs, not when it is created, so it uses whatever
		// session is current at that moment.
		if (owner.listener != null && owner.castSession != null && owner.castSession.getRemoteMediaClient() != null)
			owner.listener.onPlaybackFailed(owner.castSession.getRemoteMediaClient().getMediaStatus());
	}
}
