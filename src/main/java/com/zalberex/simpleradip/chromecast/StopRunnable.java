/*
 * Stops remote playback on the main looper, and does nothing when the session or its media client
 * is gone.
 */
package com.zalberex.simpleradip.chromecast;

class StopRunnable implements Runnable {
	final CastManager owner;

	StopRunnable(CastManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.castSession != null && owner.castSession.getRemoteMediaClient() != null)
			owner.castSession.getRemoteMediaClient().stop();
	}
}
