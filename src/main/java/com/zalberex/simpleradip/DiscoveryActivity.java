/*
 * Shows the radios attached to one job, chosen by the job id in the launching intent, and plays a
 * radio when the user picks one from the list. onCreate injects dependencies and views, wires up
 * the list fragment, reads the job and hands it to loadRadios, which switches between the list and
 * the no-results view. Playback state events feed updateRadioPlayer, which shows or hides the
 * player holder, and list selections go through onRadioSelect to RadioPlayerService.
 */
package com.zalberex.simpleradip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.data.JobDao;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.DiscoveryRadio;
import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.database.model.Job;
import com.zalberex.simpleradip.fragment.DiscoveryRadioListFragment;
import com.zalberex.simpleradip.fragment.RadioListFragment;
import com.zalberex.simpleradip.service.RadioPlayerService;

import java.util.List;

import javax.inject.Inject;

public class DiscoveryActivity extends SimpleRadioBaseActivity implements RadioListFragment.OnRadioSelectListener {

    protected static final String TAG = DiscoveryActivity.class.getCanonicalName();

    protected DiscoveryRadioListFragment radioListFragment;
    @Inject RadioRepository radioRepository;
    @Inject JobDao jobRepository;

    private SimpleRadioState state;
    private List<DiscoveryRadio> radios;
    private boolean stateReceived = false;

    @InjectView(R.id.search_loading)
    protected View mLoadingView;

    @InjectView(R.id.search_no_results)
    protected View mNoResultsView;

    @InjectView(R.id.discovery_radiolist_holder)
    protected View mRadioListHolder;

    @InjectView(R.id.radio_profile_player_holder)
    protected View mRadioPlayerHolder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("Discovery", "onCreate");
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject and findFragmentById, since both look
        // things up inside it.
        setContentView(R.layout.activity_discovery);
        // Fills jobRepository and radioRepository, so it must run before getJob below.
        SimpleRadioApplication.getAppComponent(this).inject(this);
        ButterKnife.inject(this);
        radioListFragment = (DiscoveryRadioListFragment)getSupportFragmentManager().findFragmentById(R.id.discovery_radiolist);
        radioListFragment.setOnRadioSelectListener(this);
        // The player stays hidden until a state carrying a radio arrives through
        // onEventMainThread.
        mRadioPlayerHolder.setVisibility(View.GONE);

        Intent intent = getIntent();

        // With no extra the id is -1. If getJob returns null, the title, tracking and loading
        // below are all skipped.
        long jobId = intent.getLongExtra("extra_job_id", -1);
        Job job = jobRepository.getJob(jobId);

        if (null != job) {
            // Jobs with an empty statement get a title built from the job name.
            String activityTitle = job.getStatement();
            if (activityTitle.equals("")) {
                activityTitle = getString(R.string.job_title, job.getName());
            }
            setTitle(activityTitle);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(activityTitle);

            mSimpleRadioAnalytics.trackPageviewJob(job.getJobId());

            // The fragment gets the job before loadRadios hands it the radio list.
            radioListFragment.setJob(job);
            loadRadios(job);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Discovery", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Discovery", "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("Discovery", "onDestroy");
    }

    /**
     * Reads the job's radios from the repository and shows either the list holder or the
     * no-results view, hiding the loading view in both cases. A null or empty result also resets
     * the fragment's scroll position, while a non-empty one is passed to the fragment.
     */
    public void loadRadios(Job job ) {
        radios = radioRepository.getJobRadios(job.getJobId());
        if (radios == null || radios.isEmpty()) {
            mNoResultsView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mRadioListHolder.setVisibility(View.GONE);
            radioListFragment.resetScrollPosition();
        } else {
            mLoadingView.setVisibility(View.GONE);
            mNoResultsView.setVisibility(View.GONE);
            mRadioListHolder.setVisibility(View.VISIBLE);
            radioListFragment.setRadios(radios);
        }
    }

    /**
     * Keeps the latest playback state, marks that one was received, then refreshes the player
     * holder from it.
     */
    public void onEventMainThread(SimpleRadioState state) {
        stateReceived = true;
        this.state = state;
        updateRadioPlayer(state);
    }

    /**
     * A state with no radio hides the player at once; a state with a radio shows it through
     * ShowDiscoveryPlayerRunnable 100 ms later.
     */
    private void updateRadioPlayer(SimpleRadioState state) {
        if (state.getRadio() != null) {

            // The player holder is updated after a short delay.
            mRadioPlayerHolder.postDelayed(new ShowDiscoveryPlayerRunnable(this), 100);
        } else {
            mRadioPlayerHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRadioSelect(IRadioInfo radioInfo, View favoriteView) {
        // Only the id is taken from the selected item. The full radio is looked up in the
        // repository and handed to togglePlayback with this activity as context.
        RadioPlayerService.togglePlayback(this, radioRepository.getRadio(radioInfo.getRadioId()));
    }

    @Override
    protected void createAdView() {

    }

    @Override
    protected String getInterstitialExperimentAdUnit() {
        // getShowLegacyInterstitial picks between the legacy discovery ad unit and the ad manager
        // one.
        return getShowLegacyInterstitial() ? mAdsExperiment.getDiscoveryInterstitialAdUnit() : mAdsExperiment.getDiscoveryInterstitialAdManagerUnit();
    }

    @Override
    protected String getInterstitialCategory() {
        return "search";
    }

}
