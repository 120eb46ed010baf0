/*
 * Runnable, posted to the sleep timer's handler, that passes one already formatted remaining-time
 * string to every listener registered when it runs.
 */
package com.zalberex.simpleradip.service;

class TickNotifier implements Runnable {
    final SleepTimer timer;
    final String time;

    TickNotifier(SleepTimer timer, String timeString) {
        this.timer = timer;
        this.time = timeString;
    }

    @Override
    public void run() {
        for (SleepTimer.Listener listener : timer.listeners) {
            listener.onTick(time);
        }
    }
}
