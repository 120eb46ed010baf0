/*
 * Shows the profile's sleep timer label when the animation it listens to starts, mirroring the
 * hide listener; the end and repeat callbacks do nothing.
 */
package com.zalberex.simpleradip.fragment;

import android.view.View;
import android.view.animation.Animation;

class ProfileSleepTimerShowListener implements Animation.AnimationListener {
  final RadioProfileFragment fragment;

  ProfileSleepTimerShowListener(RadioProfileFragment reference) {
    fragment = reference;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    fragment.mSleepTimerLabel.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) { }

  @Override
  public void onAnimationRepeat(Animation animation) { }
}
