/*
 * Banner-ad listener that, once an ad loads, calls the activity's hideBannerAd with its mHideAd
 * flag; failure and leave-application events are ignored.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.ads.BannerAdListener;

class HideBannerAdCallback implements BannerAdListener {
  final SimpleRadioBaseActivity activity;

  HideBannerAdCallback(SimpleRadioBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoaded() {
    this.activity.hideBannerAd(this.activity.mHideAd);
  }

  @Override
  public void onFailed() {

  }

  @Override
  public void onLeftApplication() {

  }
}
