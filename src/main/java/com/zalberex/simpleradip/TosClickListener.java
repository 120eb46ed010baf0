/*
 * On click, records a TOS-warning tap through the activity's analytics, then opens the URL from
 * mAdsExperiments.getTosWarningUrl() with an ACTION_VIEW intent, leaving the choice of handling
 * app to Android.
 */
package com.zalberex.simpleradip;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TosClickListener implements View.OnClickListener {
  final MainActivity activity;

  TosClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.mAnalytics.trackTOSWarningTapped();
    Uri termsUri = Uri.parse(activity.mAdsExperiments.getTosWarningUrl());
    Intent intent = new Intent(Intent.ACTION_VIEW, termsUri);
    activity.startActivity(intent);
  }
}
