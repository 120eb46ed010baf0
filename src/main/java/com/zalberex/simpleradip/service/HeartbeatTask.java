package com.zalberex.simpleradip.service;

class HeartbeatTask implements Runnable {
    final RadioPlayerService service;

    HeartbeatTask(RadioPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Tracked on every run, so one heartbeat still fires after the flag is cleared.
        service.analyticsTracker.trackPlayingHeartbeat();
        // Repeat every minute while the flag is set
        if (service.heartbeatArmed) {
            service.handler.postDelayed(this, 60000L);
            // The now-playing line is asked for again every minute while playing.
            new Thread(new NowPlayingTask(service)).start();
        }
    }
}
