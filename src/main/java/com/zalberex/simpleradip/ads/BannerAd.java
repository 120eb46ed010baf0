/*
 * Wraps a banner AdView behind BannerAdController. attachView must run before initialize, because
 * it stores the view and hooks up the listener adapter, and initialize then builds a request and
 * starts loading on that view. initialize also injects the analytics tracker, which is needed only
 * after loading has started. Load, failure and leave-app callbacks reach the owner's listener
 * through BannerAdListenerAdapter, which reads this class's listener and analytics fields
 * directly.
 */
package com.zalberex.simpleradip.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;

import javax.inject.Inject;

public class BannerAd implements BannerAdController {
    static final String TAG = BannerAd.class.getCanonicalName();
    protected BannerAdListener listener;
    protected AdView adView;
    protected Context context;
    protected AdRequest adRequest;
    @Inject
    AnalyticsTracker analytics;

    /**
     * One adapter per instance, bound to this object, so callbacks always route back to this
     * banner's listener and tracker.
     */
    private AdListener adListener = new BannerAdListenerAdapter(this);

    @Override
    public void attachView(View view) {
        adView = (AdView) view;
        adView.setAdListener(adListener);
    }

    @Override
    public void initialize(Context context) {
        adRequest =  new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        this.context = context;
        SimpleRadioApplication.getAppComponent(context).inject(this);
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE hides the parent container and frees its layout space, not just the ad view itself.
        int visibility = (visible)? View.VISIBLE : View.GONE;
        ((View) adView.getParent()).setVisibility(visibility);
    }

    @Override
    public void destroy() {
        adView.destroy();
    }

    @Override
    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        this.adView.pause();
    }

    @Override
    public void resume() {
        this.adView.resume();
    }
}
