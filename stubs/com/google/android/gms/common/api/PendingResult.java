// Stand-in for Play services base's PendingResult: the result of a call, handed to a callback.
// The stand-ins make no remote calls, so each one is made with its result already known and
// hands it to the callback at once, on the caller's thread.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R extends Result> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }

    /**
     * Ignores the timeout, so no timed-out status is ever given.
     */
    public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
        callback.onResult(result);
    }
}
