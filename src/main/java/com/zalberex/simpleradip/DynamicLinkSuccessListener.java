/*
 * Handles the result of a Firebase dynamic-link lookup for MainActivity. A non-null link is
 * reported to analytics as a deeplink install and offered to the application's referrer handler.
 * If that handler returns false, the link becomes a search that opens SearchRadioActivity.
 */
package com.zalberex.simpleradip;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

class DynamicLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
  final MainActivity activity;

  DynamicLinkSuccessListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
    // Get deep link from result (may be null)
    Uri deepLink = null;
    if (pendingDynamicLinkData != null) {
      deepLink = pendingDynamicLinkData.getLink();
    }

    if (deepLink != null) {
      Intent searchIntent = new Intent(activity.getApplication(), SearchRadioActivity.class);
      String searchQuery = deepLink.toString();
      activity.mSimpleRadioAnalytics.trackFirebaseDeeplinkInstall(searchQuery);
      // The analytics call and the referrer handler get the full link string, but the search only
      // gets the path. For example, a link with path /rock sets extra_query to "/rock", leading
      // slash included.
      if (!SimpleRadioApplication.getInstance().handleReferrer(activity, searchQuery)) {
        searchIntent.putExtra("extra_query", deepLink.getPath());
        activity.startActivity(searchIntent);
      }
    }
  }
}
