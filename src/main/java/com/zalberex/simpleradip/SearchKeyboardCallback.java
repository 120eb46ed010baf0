/*
 * Reacts to keyboard visibility changes on the search screen: while the keyboard is shown the
 * player counts as dismissed, the player holder is refreshed when a player state exists, and the
 * banner ad's hiding follows the keyboard.
 */
package com.zalberex.simpleradip;

import com.zalberex.simpleradip.util.KeyboardUtils;

class SearchKeyboardCallback implements KeyboardUtils.KeyboardVisibilityListener {
    final SearchRadioActivity activity;

    SearchKeyboardCallback(SearchRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.activity.playerDismissed = visible;
        if (activity.hasPlayerState) {
            this.activity.updatePlayerHolder(this.activity.playerState);
        }
        this.activity.hideBannerAd(visible);
    }
}
