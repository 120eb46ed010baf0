/*
 * Fires each second on the ticker timer and posts the formatted remaining time, unless
 * cancelTicker has already cleared tickTimer.
 */
package com.zalberex.simpleradip.service;

import java.util.TimerTask;

class TickTask extends TimerTask {
    final SleepTimer timer;

    TickTask(SleepTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        if (this.timer.tickTimer != null) {
            this.timer.notifyTick(timer.formatRemaining());
        }
    }
}
