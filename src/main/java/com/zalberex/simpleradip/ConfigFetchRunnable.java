/*
 * Starts a remote-config fetch with a 43200-second (12-hour) cache expiration and hands its
 * completion to ConfigFetchCompleteListener.
 */
package com.zalberex.simpleradip;

class ConfigFetchRunnable implements Runnable {
  final SimpleRadioApplication app;

  ConfigFetchRunnable(SimpleRadioApplication app) {
    this.app = app;
  }

  @Override
  public void run() {
    app.remoteConfig.fetch(43200L).addOnCompleteListener(new ConfigFetchCompleteListener(this));
  }
}
