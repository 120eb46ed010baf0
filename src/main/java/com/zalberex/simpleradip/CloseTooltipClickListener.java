/*
 * Handles the tooltip's close button by dismissing the discovery tooltip through the main
 * activity, then recording the tap as an analytics action.
 */
package com.zalberex.simpleradip;

import android.view.View;

class CloseTooltipClickListener implements View.OnClickListener {
    final MainActivity activity;

    CloseTooltipClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDiscoveryTooltip();
        this.activity.mAnalytics.trackAction("favorites", "explore-tooltip", "close-button", "tapped");
    }
}
