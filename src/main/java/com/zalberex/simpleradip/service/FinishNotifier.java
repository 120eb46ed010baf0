package com.zalberex.simpleradip.service;

class FinishNotifier implements Runnable {
    final SleepTimer timer;
    final boolean alarm;

    FinishNotifier(SleepTimer timer, boolean alarm) {
        this.timer = timer;
        this.alarm = alarm;
    }

    @Override
    public void run() {
        // Here alarm is true for stop() and false when the countdown expired.
        for (SleepTimer.Listener listener : timer.listeners) {
            listener.onFinished(alarm);
        }
    }
}
