/*
 * Receives the Status of an App Indexing start call and logs it under AppIndexer's tag: a debug
 * line naming the radio when it succeeded, and an error line with the Status text when it failed.
 */
package com.zalberex.simpleradip.service;

import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.zalberex.simpleradip.database.model.IRadioInfo;

/**
 * Logs the outcome of an indexing call. The indexer and radio info are kept only for this logging.
 */
class AppIndexStartCallback implements ResultCallback<Status> {
    final AppIndexer indexer;
    final IRadioInfo radioInfo;

    AppIndexStartCallback(AppIndexer appIndexer, IRadioInfo radioInfo) {
        this.indexer = appIndexer;
        this.radioInfo = radioInfo;
    }

    @Override
    public void onResult(Status status) {
        if (status.isSuccess()) {
            // radioInfo must be non-null here, since a success reads its getName.
            Log.d(AppIndexer.getLogTag(), "App Indexing API: Recorded recipe " + radioInfo.getName() + " view successfully.");
        } else {
            Log.e(AppIndexer.getLogTag(), "App Indexing API: There was an error recording the recipe view." + status.toString());
        }
    }
}
