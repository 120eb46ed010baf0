/*
 * When run, sets the search activity's radio player holder to VISIBLE.
 */
package com.zalberex.simpleradip;

import android.view.View;

class ShowSearchPlayerRunnable implements Runnable {
    /**
     * The holder is looked up through this reference only inside run, so it may still be null when
     * the runnable is created.
     */
    final SearchRadioActivity activity;

    ShowSearchPlayerRunnable(SearchRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reveals the player holder when the runnable is posted and run.
        this.activity.mRadioPlayerHolder.setVisibility(View.VISIBLE);
    }
}
