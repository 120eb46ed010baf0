/*
 * Refreshes the radios held in the repository. onRun reads the stored ids, sends them to the
 * Zalberex API as one ';'-joined query, stores the returned radios and posts the Integer 100 on
 * the default EventBus. updateWithAlgolia does similar work through the Algolia API with the
 * stored Radio objects, but onRun does not call it. A thrown exception is not retried.
 */
package com.zalberex.simpleradip.api.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.api.AlgoliaApiImpl;
import com.zalberex.simpleradip.api.ZalberexApiImpl;
import com.zalberex.simpleradip.api.response.ISearchResponse;
import com.zalberex.simpleradip.api.response.UpdateAlgoliaResponse;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import java.util.List;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

public class UpdateRadiosJob extends Job {

    private static final long serialVersionUID = 1L;
    private static final String TAG = UpdateRadiosJob.class.getCanonicalName();
    @Inject
    protected RadioRepository mRadioDao;
    @Inject
    protected RemoteConfig mAdsExperiment;

    public UpdateRadiosJob(Context context) {
        // Shares the "SearchJob" group with SearchBySlugJob, so a refresh and a slug search never
        // run at the same time.
        super(new Params(500).groupBy("SearchJob"));
        SimpleRadioApplication.getAppComponent(context).inject(this);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "UpdateRadiosJob -> onRun");
        updateWithZalberexApi();
    }

    public void updateWithAlgolia() {
        List<Radio> radios = mRadioDao.getRadios();
        Log.d(TAG, "UpdateRadiosJob -> update ids");
        if (radios != null && radios.size() > 1) {
            AlgoliaApiImpl.Api api = AlgoliaApiImpl.get();
            UpdateAlgoliaResponse response = api
                    .updateRadios(AlgoliaApiImpl
                            .getAlgoliaPost(radios, RemoteConfig
                                    .getAlgoliaIndexName()));

            if (response != null && response.getRadios() != null) {
                mRadioDao.storeRadios(response.getRadios());
                Log.d(TAG, "UpdateRadiosJob -> response object size: " + response.getRadios().size());
                // The payload is a plain Integer, so only subscribers whose event type is Integer
                // receive it.
                EventBus.getDefault().post(100);
            } else {
                Log.d(TAG, "UpdateRadiosJob -> something goes wrong");
            }

        }
    }

    public void updateWithZalberexApi() {
        Log.d(TAG, "Zalberex Api -> UpdateRadiosJob");
        List<Long> radioIds = mRadioDao.getRadioIds();

        // Radio ids separated by ';'
        StringBuffer ids = new StringBuffer();
        // For stored ids 5 and 7 the query becomes "5;7". With no ids the buffer stays empty and
        // the length check below skips the request.
        for (Long radioId : radioIds) {
            ids.append(radioId);
            ids.append(';');
        }
        Log.d(TAG, "UpdateRadiosJob -> update ids: " + ids.toString());
        if (ids.length() > 1) {
            String query = ids.substring(0, ids.length() - 1);
            ISearchResponse zalberexRadioSearch = ZalberexApiImpl.get().updateRadios(query);
            // A null response or a null list only leads to a log line. The repository and the
            // EventBus are left untouched.
            if (zalberexRadioSearch != null && zalberexRadioSearch.getRadios() != null) {
                mRadioDao.storeRadios(zalberexRadioSearch.getRadios());
                Log.d(TAG, "UpdateRadiosJob -> response object size: " + zalberexRadioSearch.getRadios().size());
                EventBus.getDefault().post(100);
            } else {
                Log.d(TAG, "UpdateRadiosJob -> something goes wrong");
            }
        }
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
