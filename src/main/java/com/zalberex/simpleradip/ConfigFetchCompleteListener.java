/*
 * Completion callback for the remote-config fetch that ConfigFetchRunnable starts. On success it
 * activates the fetched values and then has the application apply them; on failure it only logs.
 */
package com.zalberex.simpleradip;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class ConfigFetchCompleteListener implements OnCompleteListener<Void> {

  final ConfigFetchRunnable task;

  ConfigFetchCompleteListener(ConfigFetchRunnable task) {
    this.task = task;
  }

  @Override
  public void onComplete(@NonNull Task<Void> task) {
    if (task.isSuccessful()) {
      Log.d(SimpleRadioApplication.logTag, "Fetch Succeeded");
      // Activation comes first so that applyRemoteConfig runs against the newly fetched values.
      this.task.app.remoteConfig.activateFetched();
      this.task.app.applyRemoteConfig();
    } else {
      Log.d(SimpleRadioApplication.logTag, "Fetch failed");
    }
  }
}
