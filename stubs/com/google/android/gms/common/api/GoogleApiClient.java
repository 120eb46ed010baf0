// Stand-in for Play services base's GoogleApiClient: the connection to Play services.
// A plain stand-in; there are no Play services here, so connect() just marks it connected and
// nothing is ever sent.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private boolean connected;

    private GoogleApiClient() {
    }

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    // connect() completes at once here, so no client is ever still connecting.
    public boolean isConnecting() {
        return false;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /**
         * The API is dropped; the library records it and refuses calls to APIs not added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
