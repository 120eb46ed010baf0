/*
 * Decides when an interstitial ad is due and announces it on the default EventBus. All counters
 * and timestamps live in default SharedPreferences, so they survive restarts. Play clicks raise a
 * tune-in counter and pause clicks a stop counter, and each click then checks a rule fed by
 * RemoteConfig values. updateTuneInDuration must be called on every player state change to build
 * up listening time. onInterstitialShown must be called after an ad is displayed: it stamps the
 * time, clears the per-ad counters and raises the daily count. Native ads go through a single
 * AdmobNativeAdsApi that is created lazily and reused.
 */
package com.zalberex.simpleradip.ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.api.AdmobNativeAdsApi;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class InterstitialAdManager implements InterstitialAdController {

    private static final String TAG = InterstitialAdManager.class.getCanonicalName();
    private Context context;
    private AdmobNativeAdsApi nativeAdsApi;
    private SharedPreferences prefs;

    @Inject
    RemoteConfig adSettings;

    public InterstitialAdManager(Application app) {
        context = app.getApplicationContext();
        // Injection has to come first, since every due-check reads adSettings.
        SimpleRadioApplication.getAppComponent(context).inject(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        MobileAds.initialize(context, "pub-0000000000000000");
        // Interstitials play muted because the app volume is set to zero once here.
        MobileAds.setAppVolume(0.0F);
    }

    @Override
    public void onPlayClicked() {
        // The count is saved before the check, so the click being handled already counts: with a
        // threshold of 3, the third play click can post the event under the counter rule.
        int tuneIns = prefs.getInt("pref_ads_interstitial_tuneins", 0);
        prefs.edit().putInt("pref_ads_interstitial_tuneins", tuneIns+1).commit();
        if (isTuneInAdDue()) {
            Log.d(TAG, "radioPlayClick -> Event:ShowInterstitialAd");
            // The tune-in event carries no ad unit id, unlike the stop event below.
            EventBus.getDefault().post(new InterstitialAdEvent());
        }
    }

    @Override
    public void onPauseClicked() {
        int stopCount = prefs.getInt("pref_ads_interstitial_stops_count", 0);
        prefs.edit().putInt("pref_ads_interstitial_stops_count", stopCount+1).commit();
        if (isStopAdDue()) {
            Log.d(TAG, "radioPauseClick -> Event:ShowInterstitialAd");
            // The unit id and the event's useExperiment flag both follow shouldUseAdMob, so the
            // global stop unit is always sent with useExperiment true.
            String adUnitId = (adSettings.shouldUseAdMob())?
                    adSettings.getGlobalStopInterstitialAdUnit() : adSettings.getStopInterstitialAdManagerUnit();
            EventBus.getDefault().post(new InterstitialAdEvent(adUnitId, adSettings.shouldUseAdMob()));
        }
    }

    @Override
    public void onInterstitialShown(String adUnitId) {
        // The first commit writes the time stamp, the zeroed stop count, the cleared first-tune-in
        // flag and the higher daily count. The later commit writes the zeroed tune-in duration.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("pref_ads_interstitial_last_showed", System.currentTimeMillis());
        editor.putInt("pref_ads_interstitial_stops_count", 0);
        editor.putBoolean("pref_ads_interstitial_first_tunein", false);
        int count = prefs.getInt("pref_ads_interstitial_count", 0);
        editor.putInt("pref_ads_interstitial_count", count+1).commit();
        editor.putLong("pref_ads_interstitial_tunein_duration", 0);
        editor.commit();
    }

    /**
     * A PLAYING mark left by a process that was killed while playing is dropped, so the time the
     * app was closed is not counted as listening time.
     */
    @Override
    public void onAppStart() {
        prefs.edit().putLong("pref_ads_interstitial_last_tunein", 0).commit();
    }

    @Override
    public boolean canShowInterstitial() {
        // Not a pure query: through isExperimentAdDue it may zero the daily impression count.
        return isTuneInAdDue() || isStopAdDue();
    }

    /**
     * Uses the experiment rule when that strategy is on. Otherwise it needs enough tune-ins and
     * more than the configured hours since the last ad.
     */
    public boolean isTuneInAdDue() {
        boolean show = false;
        if (adSettings.isMarastrategyEnabled()) {
            show = isExperimentAdDue();
        } else {
            int counter = prefs.getInt("pref_ads_interstitial_tuneins", 0);
            if (counter >= adSettings.getTuneinsToShowInterstitial()) {
                long lastAdShowed = prefs.getLong("pref_ads_interstitial_last_showed", 0);
                long diff = System.currentTimeMillis() - lastAdShowed;
                // interval is given in hours
                if (diff > (adSettings.getInterstitialInterval() * 3600000f)) {
                    show = true;
                }
            }
        }

        return show;
    }

    public boolean isStopAdDue() {
        boolean show = false;
        // All four must hold: stops enabled, enough stops since the last ad, the short wait
        // elapsed, and the daily count under its cap. The daily count is zeroed only in
        // isExperimentAdDue, so this cap reads whatever that method left.
        int stopsCount = prefs.getInt("pref_ads_interstitial_stops_count", 0);
        long lastAdShowed = getTimeSinceLastAd();
        int adCount = prefs.getInt("pref_ads_interstitial_count", 0);

        if (adSettings.shouldFireOnStop() && stopsCount >= adSettings.getStopsToFire() &&
                lastAdShowed >= adSettings.getMarastrategyShortWaitTimeMillis() &&
                adCount < adSettings.getMarastrategyMaxDailyImpressions()) {
            show = true;
        }

        return show;
    }

    public boolean isExperimentAdDue() {
        boolean show = false;
        long lastAdShowed = getTimeSinceLastAd();
        // Once more time than the renewal period has passed since the last ad, the daily count is
        // zeroed before it is read below.
        if (lastAdShowed > adSettings.getMarastrategyDailyLimitRenewalTimeMillis()) {
            prefs.edit().putInt("pref_ads_interstitial_count", 0).commit();
        }
        long duration = prefs.getLong("pref_ads_interstitial_tunein_duration", 0);
        lastAdShowed = getTimeSinceLastAd();
        int count = prefs.getInt("pref_ads_interstitial_count", 0);

        // && binds tighter than ||, so a first tune-in (absent flag defaults to true) passes
        // regardless of the other three. Otherwise duration, wait and cap must all hold. For
        // example, 300,000 ms played against a 240,000 minimum, 10 minutes since the last ad
        // against a 5-minute wait, and a count of 2 under a cap of 3 gives true.
        if (prefs.getBoolean("pref_ads_interstitial_first_tunein", true) ||
                duration >= adSettings.getMarastrategyTuneinPlayingTimeMillis() &&
                        lastAdShowed >= adSettings.getMarastrategyShortWaitTimeMillis() &&
                        count < adSettings.getMarastrategyMaxDailyImpressions()){
            show = true;
        }
        Log.d(TAG, "canShowInterstitialExperiment -> show: " + show + " duration: " + duration + " lastAdShowed: " + lastAdShowed + " count: "+ count);
        return show;
    }

    /**
     * Synchronized so that two state changes cannot both add the same playing stretch. Error
     * states change nothing and keep any running mark.
     */
    @Override
    public synchronized void updateTuneInDuration(RadioStreamer.RadioState state) {
        if (state != RadioStreamer.RadioState.RADIO_STATE_ERROR) {
            SharedPreferences.Editor editor = prefs.edit();
            long duration = prefs.getLong("pref_ads_interstitial_tunein_duration", 0);
            // Any existing PLAYING mark adds the time since it to the duration. The mark then
            // moves to now while playing, or is cleared otherwise, so each stretch counts once.
            // For example, a mark at 1,000 and a call at 61,000 while playing adds 60,000 and
            // moves the mark to 61,000.
            if (prefs.getLong("pref_ads_interstitial_last_tunein", 0) > 0) {
                duration += System.currentTimeMillis() - prefs.getLong("pref_ads_interstitial_last_tunein", 0);
            }
            long lastTuneinTime = (state == RadioStreamer.RadioState.RADIO_STATE_PLAYING) ?
                    System.currentTimeMillis() : 0;
            editor.putLong("pref_ads_interstitial_last_tunein", lastTuneinTime);
            editor.putLong("pref_ads_interstitial_tunein_duration", duration);
            editor.commit();
            Log.d(TAG, "updateTuneInDuration -> duration: " + duration);
        }
    }

    private long getTimeSinceLastAd() {
        long lastAdShowed = prefs.getLong("pref_ads_interstitial_last_showed", 0);
        // Zero means no ad was ever shown. Long.MAX_VALUE then passes every minimum-wait and
        // renewal comparison.
        if (lastAdShowed == 0) {
            lastAdShowed = Long.MAX_VALUE;
        } else {
            lastAdShowed = System.currentTimeMillis() - lastAdShowed;
        }
        return lastAdShowed;
    }

    @Override
    public NativeAd loadNativeAd(String adUnitID) {
        // The API object is built with the first unit id; later calls only switch its unit id.
        if (nativeAdsApi == null) {
            nativeAdsApi = new AdmobNativeAdsApi(context, adUnitID);
        }
        nativeAdsApi.setAdUnitId(adUnitID);
        NativeAd nativeAd = nativeAdsApi.getNativeAd();
        // With no ad ready, a multi-format load is requested and null is returned right away.
        if (nativeAd == null) {
            nativeAdsApi.loadMultiFormatAd();
        }
        return nativeAd;
    }

    @Override
    public void resetNativeAd() {
        if (nativeAdsApi != null) {
            nativeAdsApi.resetNativeAd();
        }
    }

    /**
     * Posted when an interstitial is due. The no-argument form leaves adUnitId null and
     * useExperiment false.
     */
    public static class InterstitialAdEvent {
        public String adUnitId;
        public boolean useExperiment;

        public InterstitialAdEvent() {
        }

        public InterstitialAdEvent(String adUnitId, boolean useExperiment) {
            this.adUnitId = adUnitId;
            this.useExperiment = useExperiment;
        }
    }
}
