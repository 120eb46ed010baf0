/*
 * Records the ten-minute activation analytics event when run, but only while the service's
 * activationArmed flag is still set.
 */
package com.zalberex.simpleradip.service;

class ActivationTrackTask implements Runnable {
    final RadioPlayerService service;

    ActivationTrackTask(RadioPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.activationArmed) {
            service.analyticsTracker.trackActivation10Min();
        }
    }
}
