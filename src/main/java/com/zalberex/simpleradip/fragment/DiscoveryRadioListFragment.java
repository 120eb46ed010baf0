/*
 * RadioListFragment for a single job, with a screen name built from that job's id and no action
 * when its tab becomes visible.
 */
package com.zalberex.simpleradip.fragment;

import android.os.Bundle;

import com.zalberex.simpleradip.database.model.Job;

public class DiscoveryRadioListFragment extends RadioListFragment {

    private Job job;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTabVisible() {
    }

    @Override
    public String getScreenName() {
        // setJob must be called first, since the name reads the job's id.
        return "jobs:" + job.getJobId();
    }

    public void setJob(Job job) {
        this.job = job;
    }
}
