/*
 * Timer task that runs when the sleep countdown ends: it pauses playback, stops the ticker, posts
 * a final tick and then ends the timer.
 */
package com.zalberex.simpleradip.service;

import java.util.TimerTask;

class ExpiryTask extends TimerTask {
    final SleepTimer sleepTimer;

    ExpiryTask(SleepTimer sleepTimer) {
        this.sleepTimer = sleepTimer;
    }

    @Override
    public void run() {
        sleepTimer.context.startService(RadioPlayerService.getInstance().pauseIntent());
        sleepTimer.cancelTicker();
        if (!sleepTimer.listeners.isEmpty()) {
            sleepTimer.handler.post(new ExpiryNotifier(this));
        }
        // notify true and manual false make listeners get onFinished(false), which is queued on
        // the handler after the "00:00" tick.
        sleepTimer.stopTimer(true, false);
    }
}
