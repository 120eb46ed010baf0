// Stand-in for Play services App Indexing's AppIndex: the API handle and its entry point.
// A plain stand-in; nothing is sent. Started and ended actions are kept in STARTED and ENDED,
// where a test can read them, and each call reports success.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class AppIndex {

    public static final Api API = new Api("AppIndex.API");

    public static final List<Action> STARTED = new ArrayList<Action>();
    public static final List<Action> ENDED = new ArrayList<Action>();

    public static final AppIndexApi AppIndexApi = new AppIndexApi() {
        @Override
        public PendingResult<Status> start(GoogleApiClient client, Action action) {
            STARTED.add(action);
            return new PendingResult<Status>(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> end(GoogleApiClient client, Action action) {
            ENDED.add(action);
            return new PendingResult<Status>(Status.RESULT_SUCCESS);
        }
    };

    private AppIndex() {
    }
}
