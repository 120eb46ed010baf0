/*
 * Wraps the AdMob AdLoader so callers ask for a native ad and learn the outcome only through
 * EventBus posts, never through a return value. The constructor injects the AnalyticsTracker
 * through the app component. Each loadMultiFormatAd builds a fresh loader, and both success
 * listeners lead to onNativeAdLoaded, which overwrites the single nativeAd field. The load that
 * finishes last is therefore the one getNativeAd returns.
 */
package com.zalberex.simpleradip.api;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

/**
 * Loads AdMob native ads (app install or content) for one ad unit at a time and keeps the last
 * one loaded. Results are posted on the EventBus.
 */
public class AdmobNativeAdsApi {

    private static final String TAG = AdmobNativeAdsApi.class.getCanonicalName();

    @Inject
    protected AnalyticsTracker analytics;

    private Context context;
    private String adUnitId;
    private NativeAd nativeAd;

    public AdmobNativeAdsApi(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        // Injection happens in the constructor, so analytics is set before any listener can use
        // it.
        SimpleRadioApplication.getAppComponent(context).inject(this);
    }

    /**
     * This affects only later loads; a load already started keeps the unit it captured.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The last ad loaded, or null while none is.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void resetNativeAd() {
        // Only this reference is cleared; a load still in flight can set it again when it
        // finishes.
        nativeAd = null;
    }

    /**
     * Asks for an app install or a content ad for the current unit. A loaded ad is kept and posted
     * as NativeAdResponseSuccess (and as itself); a failure is posted as NativeAdResponseError.
     */
    public void loadMultiFormatAd() {
        // The unit is copied into a final local so that each listener reports the unit this load
        // used. Example: load on unit A, then call setAdUnitId(B); the success event still carries
        // A.
        final String unitId = adUnitId;
        AdLoader adLoader = new AdLoader.Builder(context, unitId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                        onNativeAdLoaded(unitId, ad);
                    }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        onNativeAdLoaded(unitId, ad);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d(TAG, "Native ad failed to load: " + errorCode);
                        // The error event carries no unit or error code, so subscribers cannot
                        // tell which load failed.
                        EventBus.getDefault().post(new NativeAdResponseError());
                    }

                    @Override
                    public void onAdOpened() {
                        // The tracker is called when the ad opens, and only then.
                        analytics.trackNativeAdTapped();
                    }
                })
                .build();
        // Every call sends its own request, so two loads give two results and two sets of events.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void onNativeAdLoaded(String unitId, NativeAd ad) {
        nativeAd = ad;
        EventBus.getDefault().post(new NativeAdResponseSuccess(unitId, ad));
        // The ad is posted a second time by itself, so subscribers to its own type receive it
        // without the wrapper.
        EventBus.getDefault().post(ad);
    }

    /**
     * Pairs a loaded ad with the unit id its load used.
     */
    public static class NativeAdResponseSuccess {
        public String adUnitId;
        public NativeAd ad;

        public NativeAdResponseSuccess(String adUnitId, NativeAd ad) {
            this.adUnitId = adUnitId;
            this.ad = ad;
        }
    }

    /**
     * This event has no fields; it only signals that a load failed.
     */
    public static class NativeAdResponseError {
    }
}
