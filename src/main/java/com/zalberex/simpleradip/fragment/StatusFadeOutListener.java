/*
 * Listens to PlayerFragment's status fade-out animation and, when it ends, restores the status of
 * the fragment's current radio state; the start and repeat events are ignored.
 */
package com.zalberex.simpleradip.fragment;

import android.view.animation.Animation;

class StatusFadeOutListener implements Animation.AnimationListener {
    /**
     * Read on each animation end, so the fragment's state at that moment is used.
     */
    final PlayerFragment fragment;

    StatusFadeOutListener(PlayerFragment reference) {
        fragment = reference;
    }

    @Override
    public void onAnimationStart(Animation animation) { }

    /**
     * Once the "sleep timer is off" text has faded, the status of the current state comes back;
     * with no state yet the text is emptied.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.radioState != null) {
            fragment.updateState(fragment.radioState);
        } else {
            fragment.mStatusText.setText("");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }
}
