package com.zalberex.simpleradip.service;

class FinishNotifier implements Runnable {
    final SleepTimer timer;
    final boolean manual;

    FinishNotifier(SleepTimer timer, boolean manual) {
        this.timer = timer;
        this.manual = manual;
    }

    @Override
    public void run() {
        // Here manual is true for stop() and false when the countdown expired.
        for (SleepTimer.Listener listener : timer.listeners) {
            listener.onFinished(manual);
        }
    }
}
