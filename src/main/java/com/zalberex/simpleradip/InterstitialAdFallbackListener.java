/*
 * AdMob listener for an interstitial ad unit. On load it posts an InterstitialAdEvent carrying
 * false on the default EventBus. On open or tap it records analytics under the activity's
 * interstitial category with the ad unit id.
 */
package com.zalberex.simpleradip;

import com.google.android.gms.ads.AdListener;
import com.zalberex.simpleradip.ads.InterstitialAdManager;

class InterstitialAdFallbackListener extends AdListener {
  final SimpleRadioBaseActivity activity;

  final String adUnitId;

  InterstitialAdFallbackListener(SimpleRadioBaseActivity activity, String adUnitId) {
    this.activity = activity;
    this.adUnitId = adUnitId;
  }

  @Override
  public void onAdLoaded() {
    super.onAdLoaded();
    // The false flag is the only difference from InterstitialAdListener, letting subscribers tell
    // which listener reported the load.
    de.greenrobot.event.EventBus.getDefault().post(new InterstitialAdManager.InterstitialAdEvent(adUnitId, false));
  }

  @Override
  public void onAdLeftApplication() {
    super.onAdLeftApplication();
    // A tap is recorded twice: once through trackInterstitialAdTapped and once as an ad-tapped
    // interstitial event.
    activity.mAnalytics.trackInterstitialAdTapped();
    activity.mAnalytics.trackInterstitial(
        activity.getInterstitialCategory(),
        "ad-tapped",
        adUnitId);
  }

  @Override
  public void onAdOpened() {
    super.onAdOpened();
    activity.mAnalytics.trackInterstitial(
        activity.getInterstitialCategory(),
        "ad-presented",
        adUnitId);
  }
}
