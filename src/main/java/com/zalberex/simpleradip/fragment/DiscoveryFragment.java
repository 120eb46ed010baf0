/*
 * Shows the discovery job grid, filled from jobDao's cached jobs. When that cache is null or empty
 * at creation, it queues a background DiscoveryJob and keeps the loading view up until a
 * DiscoveryResponse event arrives. Events reach onEventMainThread only while the fragment is
 * resumed, because JobGridFragment registers with the event bus in onResume and unregisters in
 * onPause. A successful response re-reads jobDao into the grid, while an error swaps the loading
 * view for the no-results view and shows a toast.
 */
package com.zalberex.simpleradip.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.InjectView;

import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.api.DiscoveryApiImpl;
import com.zalberex.simpleradip.api.job.DiscoveryJob;
import com.zalberex.simpleradip.database.model.IJobInfo;

import java.util.List;

import javax.inject.Inject;

public class DiscoveryFragment extends JobGridFragment {
    @Inject
    protected AnalyticsTracker discoveryAnalytics;
    List<? extends IJobInfo> jobs = null;

    @InjectView(R.id.discovery_loading)
    View mLoadingView;

    @InjectView(R.id.discovery_no_results)
    View mNoResultsView;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Injection must finish before jobDao is read on the next line.
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);

        jobs = jobDao.getJobs();

        // Only a missing or empty cache triggers a fetch; cached jobs are shown as they are.
        if (jobs == null || jobs.isEmpty()) {
            SimpleRadioApplication.getInstance().getJobManager().addJobInBackground(new DiscoveryJob(getActivity()));
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, which registers for sticky events, so a pending
        // DiscoveryResponse delivered there can replace these cached jobs.
        setJobs(jobs);

        updateViewVisibility();

        super.onResume();
    }

    @Override
    public void onTabVisible() {
        if (discoveryAnalytics != null) {
            discoveryAnalytics.trackPageviewJob();
        }

        ((MainActivity) getActivity()).dismissDiscoveryTooltip();
    }

    /**
     * With no jobs this shows the loading view and hides the no-results view in both branches;
     * only the error branch of onEventMainThread shows no-results.
     */
    private void updateViewVisibility() {
        if (adapter != null && adapter.getCount() > 0) {
            mJobGrid.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mNoResultsView.setVisibility(View.GONE);
        }
        else {
            mJobGrid.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mNoResultsView.setVisibility(View.GONE);
        }
    }

    /**
     * Called on the main thread for each DiscoveryResponse on the event bus. The jobs are re-read
     * from jobDao rather than taken from the response.
     */
    public void onEventMainThread(DiscoveryApiImpl.DiscoveryResponse response) {
        Log.d("Event", "onEventMainThread de DiscoveryFragment");

        if (!response.hasErrors()) {
            jobs = jobDao.getJobs();
            setJobs(jobs);

            updateViewVisibility();

        } else {
            Log.d("DiscoveryFragment", "Response error");
            mNoResultsView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);

            // isNetworkError picks the message: network errors get the network string, and every
            // other error gets the generic one.
            if (response.isNetworkError()) {
                Toast.makeText(getActivity(), R.string.error_network_message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), R.string.error_generic_message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
