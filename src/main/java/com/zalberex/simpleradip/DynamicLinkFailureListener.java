/*
 * Failure callback for a dynamic-link lookup: it logs the exception as a warning under
 * MainActivity's log tag and takes no other action.
 */
package com.zalberex.simpleradip;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

class DynamicLinkFailureListener implements OnFailureListener {
  final MainActivity activity;

  DynamicLinkFailureListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(@NonNull Exception e) {
    Log.w(MainActivity.TAG, "getDynamicLink:onFailure", e);
  }
}
