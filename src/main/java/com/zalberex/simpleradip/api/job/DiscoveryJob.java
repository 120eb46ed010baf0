/*
 * Background job that refreshes the discovery data. When AppPreferences reports the stored jobs as
 * stale, it calls the discovery service and writes each job's radios through RadioRepository. It
 * then saves the jobs through JobDao and records the refresh time. When the stored data is still
 * fresh, it skips the network and posts an empty DiscoveryResponse instead. Its fields are
 * injected in the constructor, so the job has to be built with a Context that reaches the
 * application component.
 */
package com.zalberex.simpleradip.api.job;

import android.content.Context;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.api.DiscoveryApiImpl;
import com.zalberex.simpleradip.api.model.JobDTO;
import com.zalberex.simpleradip.data.AppPreferences;
import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import java.util.List;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * Fetches the discovery jobs once the stored ones have expired, stores their radios and the jobs,
 * and posts a DiscoveryResponse; a failure is posted as a DiscoveryResponse with its error set.
 * Posted sticky, so a Discovery tab that registers after the answer (it queues the job in onCreate
 * and registers in onResume) still gets it. Failures are not retried.
 */
public class DiscoveryJob extends Job {

    private static final long serialVersionUID = 1L;
    private static final String TAG = DiscoveryJob.class.getCanonicalName();
    @Inject
    protected JobDao mJobDao;
    @Inject
    protected RadioRepository mRadioDao;
    @Inject
    protected RemoteConfig mAdsExperiment;
    @Inject
    protected AppPreferences mSimpleRadioPreference;

    public DiscoveryJob(Context context) {
        // Priority 500 and no group, so this job can run alongside jobs from other groups.
        super(new Params(500));
        SimpleRadioApplication.getAppComponent(context).inject(this);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Log.d(TAG, "DiscoveryJob -> onRun");
        DiscoveryApiImpl.DiscoveryResponse response;
        // Stored jobs are kept for an hour; until then the listeners re-read them as they are.
        if (mSimpleRadioPreference.isJobsDataExpired()) {
            response = DiscoveryApiImpl.get().getJobs();
            List<JobDTO> jobs = response.getJobs();
            // Storage is replaced only when the response carries a job list.
            if (jobs != null) {
                // Radios are stored before the jobs, one job at a time. A job whose radio list is
                // null is skipped here but is still saved with the rest.
                for (JobDTO job : jobs) {
                    if (job.radios != null) {
                        mRadioDao.storeRadios(job.radios);
                    }
                }
                mJobDao.saveJobs(jobs);
                // The timestamp is written only after both stores succeed. If either throws, the
                // data stays expired and the next run fetches again.
                mSimpleRadioPreference.setJobsDataTimestamp(System.currentTimeMillis());
                Log.d(TAG, "DiscoveryJob -> response object size: " + jobs.size());
            } else {
                Log.d(TAG, "DiscoveryJob -> something goes wrong");
            }
        } else {
            // An empty response: getJobs returns null and hasErrors returns false.
            response = new DiscoveryApiImpl.DiscoveryResponse();
        }
        // EventBus keeps one sticky event per type, so this replaces any earlier sticky
        // DiscoveryResponse, including an earlier error.
        EventBus.getDefault().postSticky(response);
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        Log.e(TAG, "DiscoveryJob -> request failed", throwable);
        DiscoveryApiImpl.DiscoveryResponse response = new DiscoveryApiImpl.DiscoveryResponse();
        response.setError(throwable);
        EventBus.getDefault().postSticky(response);
        return false;
    }
}
