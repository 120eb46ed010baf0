package com.zalberex.simpleradip;

import android.support.annotation.NonNull;
import android.util.Log;

class ConfigFetchCompleteListener implements com.google.android.gms.d.c_2<Void> {

  final ConfigFetchRunnable task;

  ConfigFetchCompleteListener(ConfigFetchRunnable task) {
    this.task = task;
  }

  /**
   * The parameter task shadows the field; this.task is the ConfigFetchRunnable that leads to app.
   */
  @Override
  public void a(@NonNull com.google.android.gms.d.g<Void> task) {
    if (task.b()) {
      Log.d(SimpleRadioApplication.logTag, "Fetch Succeeded");
      // On failure the listener only logs, leaving remoteConfig untouched.
      this.task.app.remoteConfig.b();
      this.task.app.applyRemoteConfig();
    } else {
      Log.d(SimpleRadioApplication.logTag, "Fetch failed");
    }
  }
}
