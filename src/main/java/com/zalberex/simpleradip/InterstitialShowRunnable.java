/*
 * Wraps the activity's showInterstitial so it can be handed to anything that expects a Runnable.
 */
package com.zalberex.simpleradip;

class InterstitialShowRunnable implements Runnable {
  final SimpleRadioBaseActivity activity;

  InterstitialShowRunnable(SimpleRadioBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.showInterstitial();
  }
}
