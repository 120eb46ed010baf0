package com.zalberex.simpleradip;

import android.support.annotation.NonNull;
import android.util.Log;

class DynamicLinkFailureListener implements com.google.android.gms.d.d_2 {
  final MainActivity activity;

  DynamicLinkFailureListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(@NonNull Exception e) {
    Log.w(MainActivity.TAG, "getDynamicLink:onFailure", e);
  }
}
