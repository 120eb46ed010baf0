/*
 * Background job that asks ApplovinApi for one native ad and reports the outcome on the default
 * EventBus. It posts the ad when one is returned, and NativeAdResponseError otherwise, whether the
 * call returned null or threw.
 */
package com.zalberex.simpleradip.api.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zalberex.simpleradip.api.ApplovinApi;

import de.greenrobot.event.EventBus;

/**
 * Asks AppLovin for a native ad and posts it as ApplovinApi.NativeAdResponse, or posts
 * NativeAdResponseError when none could be had. Failures are not retried.
 */
public class NativeAdsJob extends Job {

    private static final long serialVersionUID = 1L;
    private static final String TAG = NativeAdsJob.class.getCanonicalName();

    public NativeAdsJob(Context context) {
        // Priority 500, no group and no injected fields.
        super(new Params(500));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ApplovinApi.NativeAdResponse ad = ApplovinApi.loadNativeAd();
        if (ad != null) {
            EventBus.getDefault().post(ad);
        } else {
            EventBus.getDefault().post(new NativeAdResponseError());
        }
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new NativeAdResponseError());
        return false;
    }

    /**
     * Carries no data; its type alone tells listeners that no ad was had.
     */
    public static class NativeAdResponseError {
    }
}
