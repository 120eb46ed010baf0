/*
 * Resolves a radio id and loads the radio through the injected RadioRepository. If the radio is
 * missing, the load is retried from onResume and from the RequestRadioJob response until the radio
 * is found. radioRequested keeps the background job to one per activity instance, and playRadio is
 * cleared when playback first starts, so later loads never restart it. onPostCreate builds a
 * banner only when the IAB service has ads enabled, and the two overrides at the end supply the
 * interstitial unit and category to the base activity.
 */
package com.zalberex.simpleradip;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalberex.simpleradip.ads.BannerAd;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.api.job.RequestRadioJob;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.fragment.RadioProfileFragment;
import com.zalberex.simpleradip.service.RadioPlayerService;

import javax.inject.Inject;

/**
 * The profile of one radio, shown by RadioProfileFragment. The radio is extra_radio_id; without
 * it (mini player, cast notification) it is the radio in the player. extra_play_radio starts it
 * playing, also a radio that is not stored yet: it is requested from the API, then shown and played.
 */
public class RadioProfileActivity extends SimpleRadioBaseActivity {

    private static final String TAG = RadioProfileActivity.class.getCanonicalName();

    @Inject
    RadioRepository radioRepository;

    private RadioProfileFragment profileFragment;

    /**
     * -1 means no radio; every check treats any negative value as unset.
     */
    private long radioId = -1;

    private Radio radio;

    /**
     * This field is not saved across recreation, so after a rotation a radio that is still missing
     * is requested again.
     */
    private boolean radioRequested = false;

    /**
     * This is set only on a fresh start, from the intent extra. It stays false after recreation.
     */
    private boolean playRadio = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_profile);

        // Injection must run before radioRepository is used below.
        SimpleRadioApplication.getAppComponent(this).inject(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        profileFragment = (RadioProfileFragment) getSupportFragmentManager().findFragmentById(R.id.radio_profile_fragment);

        // An id from the intent wins. The player's current radio is used only when the extra is
        // missing or negative; if neither gives an id, radioId stays -1 and loadRadio does
        // nothing.
        radioId = getIntent().getLongExtra("extra_radio_id", -1);
        if (radioId < 0) {
            SimpleRadioState state = RadioPlayerService.getRadioState();
            if (state != null && state.getRadio() != null) {
                radioId = state.getRadio().id;
            }
        }
        Log.d(TAG, "Radio profile: " + radioId);

        // This must come before playRadioOnce, which needs radio set. With a stored radio,
        // playback therefore starts here in onCreate.
        loadRadio();

        // Only on a fresh start, so a rotation neither plays again nor counts the push again.
        if (savedInstanceState == null) {
            playRadio = getIntent().getBooleanExtra("extra_play_radio", false);
            playRadioOnce();
            if (getIntent().getBooleanExtra("extra_notification_onboarding", false)) {
                // getStringExtra returns null when there is no campaign extra, so the campaign can
                // be null here.
                mAnalytics.trackPushNotification("open", getIntent().getStringExtra("extra_notification_campaign"), radioId);
            }
        }

        // Unlike the push event, this page view is counted on every onCreate, including
        // recreation. radioId may still be -1 here.
        mAnalytics.trackPageviewRadioProfile(radioId);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // This runs after onCreate, so banner_holder from the content view already exists.
        if (mIabService.isAdsEnabled()) {
            createAdView();
        }
    }

    /**
     * Reads the radio from the repository; a radio not stored yet is requested once.
     */
    private void loadRadio() {
        if (radioId < 0) {
            return;
        }
        // A radio the repository does not hold comes back as null. radio then stays null, which
        // makes showFetchedRadio try again later.
        radio = radioRepository.getRadio(radioId);
        if (radio != null) {
            profileFragment.setRadio(radio);
        } else if (!radioRequested) {
            radioRequested = true;
            // The job runs in the background. onEventMainThread handles its
            // RequestReferrerRadioResponse by reloading from the repository, not by reading the
            // response.
            SimpleRadioApplication.getInstance().getJobManager().addJobInBackground(new RequestRadioJob(this, radioId));
        }
    }

    /** The answer may come before the bus is registered here; a radio stored by then is shown now. */
    @Override
    protected void onResume() {
        super.onResume();
        showFetchedRadio();
    }

    public void onEventMainThread(RequestRadioJob.RequestReferrerRadioResponse response) {
        showFetchedRadio();
    }

    /** A radio that was not stored at onCreate: shown, and played when asked, once it is stored. */
    private void showFetchedRadio() {
        // Once radio is set, later resumes and responses do nothing, so the fragment is filled
        // once.
        if (radio == null) {
            loadRadio();
            playRadioOnce();
        }
    }

    private void playRadioOnce() {
        // Example: extra_play_radio is true but the radio is not stored. The call in onCreate does
        // nothing and playRadio stays true; the first showFetchedRadio that finds the radio plays
        // it and clears the flag.
        if (radio != null && playRadio) {
            playRadio = false;
            RadioPlayerService.playRadio(this, radio);
        }
    }

    @Override
    protected void createAdView() {
        // A new adapter is made on each call; mAdAdapter and adListener are fields of the base
        // activity.
        mAdAdapter = new BannerAd();
        ViewGroup holder = (ViewGroup) findViewById(R.id.banner_holder);

        AdView adView = new AdView(this);
        // SMART_BANNER lets AdMob size the banner to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(mAdsExperiment.getProfileBannerAdUnit());
        holder.addView(adView);

        mAdAdapter.setListener(adListener);
        mAdAdapter.attachView(adView);
    }

    @Override
    protected String getInterstitialExperimentAdUnit() {
        // getShowLegacyInterstitial chooses between the two profile interstitial units from
        // mAdsExperiment.
        return getShowLegacyInterstitial() ? mAdsExperiment.getProfileInterstitialAdUnit()
                : mAdsExperiment.getProfileInterstitialAdManagerUnit();
    }

    @Override
    protected String getInterstitialCategory() {
        // This is a fixed label for this screen, returned to the base activity.
        return "profile";
    }
}
