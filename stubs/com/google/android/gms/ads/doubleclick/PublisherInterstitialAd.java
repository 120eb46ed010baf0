// Stand-in for Google Mobile Ads' PublisherInterstitialAd (DoubleClick): a full-screen ad.
// A plain stand-in; no ad service can be had here, so it loads nothing, reports no fill and is
// never loaded, so show() has nothing to show.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NoFill;

public final class PublisherInterstitialAd {

    private String adUnitId;
    private AdListener adListener;

    public PublisherInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(PublisherAdRequest adRequest) {
        NoFill.report(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
