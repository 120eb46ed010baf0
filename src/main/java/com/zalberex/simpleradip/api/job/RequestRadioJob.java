/*
 * Fetches radios from the Zalberex API in a background queue job, stores them in the repository
 * and posts the list on the default EventBus as a RequestReferrerRadioResponse. Each constructor
 * injects dependencies and fills mRadios. Only the list constructor also builds mRadioIds. onRun
 * uses mRadioIds to choose between two paths: it either updates the requested radios, keeping
 * their favorite flag, or stores every result. requestRadio makes the same call on the caller's
 * thread and stores only the first result.
 */
package com.zalberex.simpleradip.api.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.api.AlgoliaApiImpl;
import com.zalberex.simpleradip.api.ZalberexApiImpl;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.api.response.ISearchResponse;
import com.zalberex.simpleradip.api.response.UpdateAlgoliaResponse;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * Fetches the listed radios from the Zalberex API, stores them, and publishes the result. Any
 * Throwable from onRun is retried, up to MAX_RETRIES times.
 */
public class RequestRadioJob extends Job {

    private static final int MAX_RETRIES = 3;
    private static final long serialVersionUID = 1L;
    private static final String TAG = UpdateRadiosJob.class.getCanonicalName();

    @Inject
    protected RadioRepository mRadioDao;
    @Inject
    protected RemoteConfig mAdsExperiment;

    /**
     * Maps radio id to requested radio. Only the list constructor sets it, so a job built from one
     * id leaves it null and onRun stores the results instead of updating them. If ids repeat, the
     * later entry wins.
     */
    private HashMap<Long, IRadioInfo> mRadioIds;
    private List<IRadioInfo> mRadios = new ArrayList<IRadioInfo>();


    /**
     * Posted only when the API returns a list. radios holds that list as received, nulls included.
     */
    public class RequestReferrerRadioResponse {
        public List<? extends IRadioInfo> radios;

        public RequestReferrerRadioResponse(List<? extends IRadioInfo> radios) {
            this.radios = radios;
        }
    }

    public RequestRadioJob(Context context, long id) {
        // Priority 500 in the job queue, with no group and no network requirement.
        super(new Params(500));
        SimpleRadioApplication.getAppComponent(context).inject(this);
        // A RadioDTO built from the id alone serves as the single request entry.
        mRadios.add(new RadioDTO(id));
    }

    public RequestRadioJob(Context context, List<IRadioInfo> ids) {
        super(new Params(500));
        SimpleRadioApplication.getAppComponent(context).inject(this);
        // The caller's list is kept by reference.
        mRadios = ids;
        loadRadioIds();
    }

    private void loadRadioIds() {
        mRadioIds = new HashMap<Long, IRadioInfo>();
        for (IRadioInfo radio : mRadios) {
            mRadioIds.put(radio.getRadioId(), radio);
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "RequestRadioJob -> onRun");
        List<RadioDTO> radios = requestWithZalberex();
        if (radios != null) {
            // Results whose id was not requested are skipped here and never written.
            if (mRadioIds != null) {
                // Keep the favorite flag of the radios that were requested
                for (RadioDTO radio : radios) {
                    if (radio != null) {
                        IRadioInfo radioInfo = mRadioIds.get(radio.getRadioId());
                        if (radioInfo != null) {
                            mRadioDao.updateRadio(radio, radioInfo.isFavorite());
                        }
                    }
                }
            } else {
                for (RadioDTO radio : radios) {
                    if (radio != null) {
                        mRadioDao.storeRadio(radio);
                    }
                }
            }
            Log.d(TAG, "RequestRadioJob -> response object size: " + radios.size());
            EventBus.getDefault().post(new RequestReferrerRadioResponse(radios));
        } else {
            Log.d(TAG, "RequestRadioJob -> something goes wrong");
        }
    }


    private List<RadioDTO> requestWithZalberex() {
        Log.d(TAG, "Zalberex Api -> requestRadioJob");
        List<RadioDTO> toReturn = null;
        // Radio ids separated by ';'
        StringBuffer query = new StringBuffer();
        for (IRadioInfo radio : mRadios) {
            query.append(radio.getRadioId());
            query.append(';');
        }
        if (query.length() > 1) {
            String ids = query.substring(0, query.length() - 1);
            ISearchResponse zalberexRadioSearch = ZalberexApiImpl.get().updateRadios(ids);
            toReturn = zalberexRadioSearch.getRadios();
        }

        return toReturn;
    }

    private List<RadioDTO> requestWithAlgolia() {
        AlgoliaApiImpl.Api api = AlgoliaApiImpl.get();
        UpdateAlgoliaResponse response = api
                .updateRadios(AlgoliaApiImpl
                        .getAlgoliaPost(mRadios, RemoteConfig
                                .getAlgoliaIndexName()));

        return response.getRadios();
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return true;
    }

    @Override
    protected int getRetryLimit() {
        return MAX_RETRIES;
    }

    /**
     * Bypasses the queue and the EventBus. It returns null when the id list is empty or the API
     * returns no list.
     */
    public RadioDTO requestRadio() {
        RadioDTO toReturn = null;
        List<RadioDTO> radios = requestWithZalberex();
        if (radios != null) {
            toReturn = radios.get(0);
            mRadioDao.storeRadio(toReturn);
        }
        return toReturn;
    }
}
