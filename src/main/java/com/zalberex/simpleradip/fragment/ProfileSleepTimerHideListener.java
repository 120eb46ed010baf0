/*
 * Hides the profile's sleep timer label as soon as the animation it listens to starts; the end and
 * repeat callbacks do nothing.
 */
package com.zalberex.simpleradip.fragment;

import android.view.View;
import android.view.animation.Animation;

class ProfileSleepTimerHideListener implements Animation.AnimationListener {
  final RadioProfileFragment fragment;

  ProfileSleepTimerHideListener(RadioProfileFragment reference) {
    fragment = reference;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    // INVISIBLE still keeps the label's layout space.
    fragment.mSleepTimerLabel.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) { }

  @Override
  public void onAnimationRepeat(Animation animation) { }
}
