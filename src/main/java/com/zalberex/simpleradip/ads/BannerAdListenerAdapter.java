/*
 * Turns the ads SDK's AdListener callbacks into BannerAdListener calls on the owning BannerAd,
 * logging each one. A callback is dropped silently when no listener is set.
 */
package com.zalberex.simpleradip.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class BannerAdListenerAdapter extends AdListener {

    final BannerAd owner;

    BannerAdListenerAdapter(final BannerAd owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        Log.i(BannerAd.TAG, "onReceiveAd::onAdLoaded");
        if (owner.listener != null) {
            owner.listener.onLoaded();
        }
    }

    @Override
    public void onAdLeftApplication() {
        Log.i(BannerAd.TAG, "AdManager: onLeaveApplication");
        // The tap is counted in analytics before the listener is told, using the tracker that
        // initialize injected into the owner.
        owner.analytics.trackBannerAdTapped();
        if (owner.listener != null) {
            owner.listener.onLeftApplication();
        }
    }

    @Override
    public void onAdFailedToLoad(int error) {
        Log.i(BannerAd.TAG, "AdManager:  onFailedToReceiveAd");
        if (owner.listener != null) {
            owner.listener.onFailed();
        }
    }
}
