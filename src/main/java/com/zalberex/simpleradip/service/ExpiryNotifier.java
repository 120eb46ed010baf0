/*
 * Runnable that the expiry task posts to the handler so that listeners get a final "00:00" tick.
 */
package com.zalberex.simpleradip.service;

class ExpiryNotifier implements Runnable {
    final ExpiryTask expiryTask;

    ExpiryNotifier(ExpiryTask expiryTask) {
        this.expiryTask = expiryTask;
    }

    @Override
    public void run() {
        expiryTask.sleepTimer.notifyTick("00:00");
    }
}
