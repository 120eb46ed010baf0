/*
 * Callback for a swipe-to-dismiss view in MainActivity. canDismiss always allows the gesture.
 * onDismiss logs rightward swipes, detaches the view, clears the activity's mSwipeDismiss
 * reference and calls dismissExploreTooltip on the activity's preference object.
 */
package com.zalberex.simpleradip;

import android.view.View;
import android.view.ViewGroup;

import com.zalberex.simpleradip.view.swipe.SwipeDismissTouchListener;

class SwipeDismissListener implements SwipeDismissTouchListener.DismissCallback {
  final MainActivity activity;
  final ViewGroup container;
  final View view;

  SwipeDismissListener(MainActivity activity, ViewGroup container, View view) {
    this.activity = activity;
    this.container = container;
    this.view = view;
  }

  @Override
  public boolean canDismiss(Object token) {
    return true;
  }

  @Override
  public void onDismiss(View view, Object token, boolean dismissRight) {
    if (dismissRight) {
      activity.mAnalytics.trackAction("favorites", "explore-tooltip", "text", "swipped");
    }
    // Removes the view captured at construction, not the view argument passed into this callback.
    container.removeView(this.view);
    activity.mSwipeDismiss = null;
    activity.mSimpleRadioPreference.dismissExploreTooltip();
  }
}
