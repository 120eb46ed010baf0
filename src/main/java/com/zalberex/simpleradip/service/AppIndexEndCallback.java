/*
 * Receives the Status of an App Indexing end call and writes one log line under AppIndexer's tag:
 * a debug line naming the radio on success, or an error line with the Status text otherwise.
 */
package com.zalberex.simpleradip.service;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.zalberex.simpleradip.database.model.IRadioInfo;

/**
 * Logs the outcome of an App Indexing API call for one radio; the radio is kept only to name it in
 * the log line.
 */
class AppIndexEndCallback implements ResultCallback<Status> {
    final AppIndexer owner;
    final IRadioInfo info;

    /**
     * The radio must not be null, because a successful result calls getName on it.
     */
    AppIndexEndCallback(AppIndexer owner, IRadioInfo radio) {
        this.owner = owner;
        this.info = radio;
    }

    @Override
    public void onResult(Status status) {
        // Only this branch reads the radio; the error branch appends the whole Status text
        // instead.
        if (status.isSuccess()) {
            // The name is read only when the result arrives, not when the callback is built.
            Log.d(AppIndexer.getLogTag(), "App Indexing API: Recorded recipe " + info.getName()
                    + " view end successfully.");
        } else {
            Log.e(AppIndexer.getLogTag(), "App Indexing API: There was an error recording the recipe view."
                    + status.toString());
        }
    }
}
