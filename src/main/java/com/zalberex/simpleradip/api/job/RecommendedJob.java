/*
 * Background job that calls the recommendations service once. When the answer carries a radio
 * list, it hands the list to RadioRepository and only then posts the response on the default
 * EventBus, so storage is updated before listeners hear of it. When the list is missing, nothing
 * is stored or posted. A thrown failure is dropped the same way, so listeners get no event in
 * either case.
 */
package com.zalberex.simpleradip.api.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.api.RecommendedApiImpl;
import com.zalberex.simpleradip.data.RadioRepository;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * Fetches the recommended radios, stores them in place of the previous ones and posts the
 * RecommendationsResponse. Failures are not retried.
 */
public class RecommendedJob extends Job {

    private static final long serialVersionUID = 1L;
    private static final String TAG = RecommendedJob.class.getCanonicalName();
    @Inject
    protected RadioRepository mRadioDao;

    public RecommendedJob(Context context) {
        super(new Params(500));
        SimpleRadioApplication.getAppComponent(context).inject(this);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "RecommendedJob -> onRun");
        RecommendedApiImpl.RecommendationsResponse response = RecommendedApiImpl.get().getRecommendations();
        // Storage is replaced only when the response carries a radio list.
        if (response != null && response.objects != null) {
            mRadioDao.saveRecommendedRadios(response.objects);
            Log.d(TAG, "RecommendedJob -> response object size: " + response.objects.size());
            EventBus.getDefault().post(response);
        } else {
            Log.d(TAG, "RecommendedJob -> something goes wrong");
        }
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // No event is posted on failure, unlike DiscoveryJob, which posts a response with its
        // error set.
        return false;
    }
}
