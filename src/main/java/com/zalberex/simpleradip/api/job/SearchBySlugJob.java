/*
 * Looks up one radio by slug through the Zalberex API in a queue job, stores it when found, and
 * posts a SearchBySlugResponse that carries the slug. The response has a null radio when nothing
 * is found, and onCancel posts the same kind of null response. Listeners can therefore match each
 * reply to its request by slug.
 */
package com.zalberex.simpleradip.api.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.api.ZalberexApiImpl;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.data.RadioRepository;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

public class SearchBySlugJob extends Job {
    private static final String TAG = SearchBySlugJob.class.getCanonicalName();

    @Inject
    protected RadioRepository mRadioDao;

    private String mSlug;
    
    public class SearchBySlugResponse {
        public String slug;
        public RadioDTO radio;

        public SearchBySlugResponse(String slug, RadioDTO radio) {
            this.slug = slug;
            this.radio = radio;
        }
    }

    public SearchBySlugJob(Context context, String term) {

        // Shares the "SearchJob" group with UpdateRadiosJob, so the queue runs these jobs one
        // after another, never in parallel.
        super(new Params(500).groupBy("SearchJob"));
        SimpleRadioApplication.getAppComponent(context).inject(this);
        mSlug = term;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "Zalberex Api -> SearchBySlug");
        RadioDTO  radio = ZalberexApiImpl.get().searchBySlug(mSlug);
  
        if(radio!=null) {
        	mRadioDao.storeRadio(radio);
        }

        EventBus.getDefault().post(new SearchBySlugResponse(mSlug, radio));
    }

    @Override
    protected void onCancel() {
        EventBus.getDefault().post(new SearchBySlugResponse(mSlug, null));
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A failure is not rerun. The queue then cancels the job, and onCancel posts the empty
        // response.
        return false;
    }


}
