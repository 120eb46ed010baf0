/*
 * Handles a tap on the tooltip text by recording the tap, switching the main activity to the
 * discovery tab, and then dismissing the tooltip; unlike the close button, tracking runs before
 * the dismiss.
 */
package com.zalberex.simpleradip;

import android.view.View;

import com.zalberex.simpleradip.fragment.DiscoveryFragment;

class ExploreTooltipClickListener implements View.OnClickListener {
    final MainActivity activity;

    ExploreTooltipClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mAnalytics.trackAction("favorites", "explore-tooltip", "text", "tapped");
        this.activity.setSelectedTab(DiscoveryFragment.class);
        this.activity.dismissDiscoveryTooltip();
    }
}
