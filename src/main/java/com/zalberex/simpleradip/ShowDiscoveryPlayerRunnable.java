/*
 * A package-private Runnable that holds a DiscoveryActivity, so showing its player holder can be
 * posted and run later.
 */
package com.zalberex.simpleradip;

import android.view.View;

/**
 * When run, makes the discovery activity's radio player holder visible.
 */
class ShowDiscoveryPlayerRunnable implements Runnable {
  final DiscoveryActivity activity;

  ShowDiscoveryPlayerRunnable(DiscoveryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // The field is read when the runnable runs, not when it is built, so the holder must exist by
    // then.
    activity.mRadioPlayerHolder.setVisibility(View.VISIBLE);
  }
}
