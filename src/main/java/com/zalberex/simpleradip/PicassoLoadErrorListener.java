package com.zalberex.simpleradip;

import android.net.Uri;
import android.util.Log;

import com.squareup.picasso.Picasso;

/**
 * Logs every failed Picasso image load with its stack trace. The URI is not logged, and nothing is
 * retried.
 */
class PicassoLoadErrorListener implements Picasso.Listener {
    final SimpleRadioApplication application;

    PicassoLoadErrorListener(SimpleRadioApplication application) {
        this.application = application;
    }

    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception ex)
    {
        Log.e(SimpleRadioApplication.logTag, Log.getStackTraceString(ex), ex);
    }
}
