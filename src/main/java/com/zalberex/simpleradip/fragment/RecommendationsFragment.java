/*
 * Fills the inherited radio list with the stored recommendations and supplies the text, image,
 * link and placement of its custom ad. The list is read from RadioRepository on every resume and
 * again on each RecommendationsResponse event. The ad settings come from static RemoteConfig
 * getters, and the native ad unit comes from adConfig.
 */
package com.zalberex.simpleradip.fragment;

import android.os.Bundle;
import android.util.Log;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.api.RecommendedApiImpl;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import java.util.List;

/**
 * The recommended tab: the radios the recommendation service picked, as stored by the
 * recommended job, with the recommended native ad and custom ad.
 */
public class RecommendationsFragment extends RadioListFragment {

    private static final String TAG = RecommendationsFragment.class.getCanonicalName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs after super.onCreate, so the injected fields are in place by onResume.
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reading on every resume picks up lists stored while the tab was away.
        showRecommendedRadios();
    }

    /**
     * Reads the stored recommendations again. A failed read (null) leaves the list as it was.
     */
    void showRecommendedRadios() {
        List<Radio> radios = radioRepository.getRecommendedRadios();
        if (radios != null) {
            updateRadios(radios);
        }
    }

    /**
     * The recommended job has stored a new list.
     */
    public void onEventMainThread(RecommendedApiImpl.RecommendationsResponse response) {
        showRecommendedRadios();
    }

    @Override
    public void onTabVisible() {
        Log.d(TAG, "trackFragmentView tab: Recommendations fragment Visible");
        // A null analytics skips the pageview; onPremiumClick and onPremiumShown call it without
        // this check.
        if (analytics != null) {
            analytics.trackPageviewRecommendations();
        }
    }

    @Override
    public String getScreenName() {
        return "recommendations";
    }

    @Override
    protected String getAdUnitId() {
        return adConfig.getRecommendedNativeAdUnit();
    }

    @Override
    public boolean hasPremiumItem() {
        // Never on tablets, as in the favorites tab. Shown to premium users only when the config
        // allows it.
        return !getResources().getBoolean(R.bool.is_tablet) && RemoteConfig.isCustomAdRecommendedEnabled()
                && (!billing.isPremium() || RemoteConfig.isCustomAdShowPremium());
    }

    @Override
    public boolean hasPremiumHeader() {
        return RemoteConfig.isCustomAdRecommendedShowTop();
    }

    @Override
    public String getPremiumImageUrl() {
        return RemoteConfig.getCustomAdRecommendedImage();
    }

    @Override
    public String getPremiumTitle() {
        return RemoteConfig.getCustomAdRecommendedTitle();
    }

    @Override
    public String getPremiumSubtitle() {
        return RemoteConfig.getCustomAdRecommendedDescription();
    }

    @Override
    public String getPremiumCtaText() {
        return RemoteConfig.getCustomAdRecommendedCta();
    }

    @Override
    public String getPremiumUrl() {
        return RemoteConfig.getCustomAdRecommendedLanding();
    }

    @Override
    protected void onPremiumClick() {
        analytics.trackCustomAdRecommendedTapped();
    }

    @Override
    protected void onPremiumShown() {
        analytics.trackCustomAdRecommendedShown();
    }
}
