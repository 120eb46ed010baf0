package com.zalberex.simpleradip.service;

import android.content.Context;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

/**
 * Countdown timer that can be added and updated.
 */
public class SleepTimer {

    /**
     * Interface definition for callbacks to be invoked when the timer updates.
     */
    public interface Listener {
        /**
         * Called to notify the listener that the time has changed
         * @param timeString the remaining time, formatted
         */
        void onTick(String timeString);

        /**
         * Called when the timer has been stopped or has expired.
         * @param manual true when stopped through {@link SleepTimer#stop()}, false when it expired
         */
        void onFinished(boolean manual);
    }

    // == Instance variables == //

    Context context;
    /**
     * Created on the constructing thread, so all listener callbacks run on that thread's looper.
     */
    Handler handler;
    Timer countdownTimer;
    Timer tickTimer;
    List<Listener> listeners;
    private long startNanos;
    private long durationMillis;
    private SimpleDateFormat timeFormat;

    // == Constructor == //

    /**
     * Creates a new timer for the specified the context
     * @param context the context in which this timer will be used
     */
    public SleepTimer(Context context) {
        this.context = context;
        handler = new Handler();
        timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        listeners = new ArrayList<Listener>();
    }

    /**
     * Starts the timer for the specified duration.
     * @param millis the time in milliseconds when to pause
     */
    private void startTimer(long millis) {
        // A negative duration is ignored and leaves any running countdown untouched.
        if (millis < 0) {
            return;
        }
        // Drops the previous countdown silently, so restarting never reports onFinished.
        stopTimer(false, false);
        durationMillis = millis;
        countdownTimer = new Timer();
        countdownTimer.schedule(new ExpiryTask(this), durationMillis);
        // Taken after scheduling; the remaining time is measured from here.
        startNanos = System.nanoTime();
        // With no listeners no ticker runs; addListener starts it later.
        if (!listeners.isEmpty()) {
            notifyTick(formatRemaining());
            startTicker();
        }
    }

    synchronized void notifyTick(String timeString) {
        handler.post(new TickNotifier(this, timeString));
    }

    /**
     * Notifies all listeners that the timer has stopped
     * @param manual value passed on to {@link Listener#onFinished(boolean)}
     */
    private void notifyFinished(boolean manual) {
        handler.post(new FinishNotifier(this, manual));
    }

    /**
     * Adds a listener that will be updated on the timer's progress.
     * @param l the listener to add
     */
    public synchronized void addListener(Listener l) {
        // A listener added twice is kept only once.
        if (listeners.indexOf(l) < 0) {
            listeners.add(l);
        }
        if (listeners.isEmpty() || !isRunning()) {
            cancelTicker();
        } else {
            // Called directly on the caller's thread, not through the handler.
            l.onTick(formatRemaining());
            startTicker();
        }
    }

    /**
     * Removes a listener from the timer.
     * @param l the listener to remove
     */
    public synchronized void removeListener(Listener l) {
        listeners.remove(l);
    }

    /**
     * Stops this timer.
     */
    public void stop() {
        // Reports onFinished(true) to listeners only if a countdown was running.
        stopTimer(true, true);
    }

    public void stopTimer(boolean notify, boolean manual) {
        cancelTicker();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            if (notify) {
                notifyFinished(manual);
            }
        }
        // Clearing the timer reference is what makes isRunning() false.
        countdownTimer = null;
        startNanos = 0;
        durationMillis = 0;
    }

    private synchronized void startTicker() {
        cancelTicker();
        tickTimer = new Timer();
        // First tick one second after start, then every second; the earlier ticker is cancelled so
        // only one runs.
        tickTimer.scheduleAtFixedRate(new TickTask(this), 1000, 1000);
    }

    final synchronized void cancelTicker() {
        if (tickTimer != null) {
            tickTimer.cancel();
        }
        tickTimer = null;
    }

    public boolean isRunning() {
        return countdownTimer != null;
    }

    /**
     * Adds the specified number of minutes to the timer.
     * A time offset that will make the total time reach or exceed 6 hours is ignored.
     * @param minutesToAdd the time offset in minutes to add to the timer
     */
    public void addMinutes(int minutesToAdd) {
        // For example, 15 minutes gives 900000 ms.
        long millisToAdd = minutesToAdd * 60000L;
        // Six hours is 21600000 ms, so 5h50m remaining plus 10 minutes is rejected.
        if ((isRunning() ? getRemainingMillis() : 0) + millisToAdd >= 6 * 3600 * 1000L) {
            return;
        }
        // A running timer is extended from what remains; a stopped one starts fresh.
        startTimer(isRunning() ? getRemainingMillis() + millisToAdd : millisToAdd);
    }

    public long getRemainingMillis() {
        // Elapsed nanoseconds become milliseconds, so 900000 ms after 2.5 s of running leaves
        // 897500.
        return durationMillis - (System.nanoTime() - startNanos) / 1000000;
    }

    public synchronized String formatRemaining() {
        long remainder = getRemainingMillis();
        // Formatting in GMT keeps the date's offset at zero, so 3725000 ms prints "01:02:05".
        timeFormat.applyPattern(remainder < 3600000 ? "mm:ss" : "HH:mm:ss");
        return timeFormat.format(new Date(remainder));
    }

}
