/*
 * Reports radio listening sessions to the App Indexing API through a GoogleApiClient that the
 * constructor builds and starts connecting. The start and stop methods build the same ListenAction
 * from the radio's name, an app URI and an optional web URL. They send it as start or end with a
 * result callback. Both methods do nothing while the client is not yet connected, so calls made
 * right after construction are dropped. disconnect releases the client.
 */
package com.zalberex.simpleradip.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.util.AppUtils;

public class AppIndexer {
    private static final String logTag = AppIndexer.class.getCanonicalName();
    private GoogleApiClient apiClient;

    static String getLogTag() {
        return logTag;
    }

    public AppIndexer(Context context) {
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(AppIndex.API)
                .build();

        // connect() returns before the connection is made, so the isConnected checks below skip
        // any indexing until it completes.
        apiClient.connect();
    }

    public void indexStartRadio(IRadioInfo radioInfo) {
        if(radioInfo != null) {
            if (apiClient.isConnected()) {
                Log.d(logTag, "App Indexing API: indexStartRadio radio: " + radioInfo);

                String name = radioInfo.getName();

                // The radio id becomes one extra path segment; for example, id 42 gives APP_URI
                // followed by "/42". The web URL is null when the radio has no slug.
                Uri appUri = AppUtils.APP_URI.buildUpon().appendPath(""+radioInfo.getRadioId()).build();
                Uri webUrl = radioInfo.getSlug() != null ? AppUtils.WEB_URI.buildUpon().appendPath(""+radioInfo.getSlug()).build() : null;

                Log.d(logTag, "App Indexing API web url: "+webUrl);

                Action listenAction = Action.newAction("http://schema.org/ListenAction", name, webUrl, appUri);
                // The callback gets this indexer and the radio so the result can be matched to
                // them.
                AppIndex.AppIndexApi.start(apiClient, listenAction).setResultCallback(new AppIndexStartCallback(this, radioInfo));
            }
        }
    }

    public void indexStopRadio(IRadioInfo radioInfo) {
        if (radioInfo != null) {
            String name = radioInfo.getName();
            // The URIs are built the same way as in indexStartRadio, so the end action matches the
            // start action for the same radio.
            Uri appUri = AppUtils.APP_URI.buildUpon().appendPath("" + radioInfo.getRadioId()).build();
            Uri webUri = radioInfo.getSlug() != null ? AppUtils.WEB_URI.buildUpon().appendPath("" + radioInfo.getSlug()).build() : null;

            if (apiClient.isConnected()) {
                Log.d(logTag, "App Indexing API: indexStopRadio radio: " + radioInfo);
                Action listenAction = Action.newAction("http://schema.org/ListenAction", name, webUri, appUri);
                AppIndex.AppIndexApi.end(apiClient, listenAction).setResultCallback(new AppIndexEndCallback(this, radioInfo));
            }
        }
    }

    public void disconnect() {
        // Also while still connecting, so that the connection is not completed with no owner.
        if(apiClient.isConnected() || apiClient.isConnecting()) {
            apiClient.disconnect();
        }
    }
}
