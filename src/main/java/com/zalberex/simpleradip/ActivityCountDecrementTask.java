/*
 * Timer task that lowers the application's shared activityCount by one, clamping it at zero. When
 * the count reaches zero, it sets the app-launch preference to true and calls sendClariceEvents.
 */
package com.zalberex.simpleradip;

import android.util.Log;

import java.util.TimerTask;

class ActivityCountDecrementTask extends TimerTask {
  final SimpleRadioApplication app;

  ActivityCountDecrementTask(SimpleRadioApplication app) {
    this.app = app;
  }

  @Override
  public void run() {
    --app.activityCount;
    // The clamp keeps extra decrements from pushing the count below zero, so the zero check below
    // can still fire.
    if (app.activityCount < 0) {
      app.activityCount = 0;
    }
    Log.d(SimpleRadioApplication.logTag,
        "Activity count decreased to: " + app.activityCount);
    if (app.activityCount == 0) {
      app.preferences.setAppLaunch(true);
      app.sendClariceEvents();
    }
  }
}
