/*
 * Receives the deferred app link that the Facebook SDK fetches and, when one is present, passes
 * its target URI string and the owning activity to the application's referrer handler.
 */
package com.zalberex.simpleradip;

import com.facebook.applinks.AppLinkData;

class DeferredAppLinkHandler implements AppLinkData.CompletionHandler {
  final MainActivity activity;

  DeferredAppLinkHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDeferredAppLinkDataFetched(AppLinkData deepAppLinkData) {
    if (deepAppLinkData != null) {
      SimpleRadioApplication.getInstance().handleReferrer(activity, deepAppLinkData.getTargetUri().toString());
    }
  }
}
