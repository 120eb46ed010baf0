/*
 * Performs the deferred media load on the main looper and hands the outcome to a
 * LoadResultCallback.
 */
package com.zalberex.simpleradip.chromecast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;

import java.util.concurrent.TimeUnit;

class LoadRunnable implements Runnable {
	final CastManager owner;
	final MediaInfo mediaInfo;
	final MediaLoadOptions loadOptions;

	LoadRunnable(CastManager owner, MediaInfo mediaInfo,
					MediaLoadOptions loadOptions) {
		this.owner = owner;
		this.mediaInfo = mediaInfo;
		this.loadOptions = loadOptions;
	}

	@Override
	public void run() {
		// If the session ended after the post, nothing is loaded and no failure is reported.
		// Otherwise the result callback gets a failure status if no answer arrives within 10
		// seconds.
		if (owner.castSession != null && owner.castSession.getRemoteMediaClient() != null) {
			owner.castSession.getRemoteMediaClient().load(mediaInfo, loadOptions)
					.setResultCallback(new LoadResultCallback(this), 10, TimeUnit.SECONDS);
		}
	}
}
