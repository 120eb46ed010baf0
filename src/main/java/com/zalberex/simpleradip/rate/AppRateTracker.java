package com.zalberex.simpleradip.rate;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import de.greenrobot.event.EventBus;

/**
 * Records launches, crashes, favorites and tune-ins, and posts a RateDueEvent
 * when it is time to ask the user to rate the app. Never asks within a few
 * days of a crash.
 */
public class AppRateTracker implements AppRateRecorder {

    private static final String TAG = AppRateTracker.class.getCanonicalName();

    /**
     * 86,400,000 ms. The products below are long, so 2 days is 172,800,000 and 10 days is
     * 864,000,000.
     */
    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    private static final int FAVORITE_THRESHOLD = 2;
    private static final int TUNEIN_THRESHOLD = 8;
    private static final int REMIND_ELAPSED_DAYS = 2;
    /**
     * Crash cooldown in days. No prompt within 10 days of the last recorded crash.
     */
    private static final int CRASH_ELAPSED_DAYS = 10;
    private Context context;
    private SharedPreferences preferences;

    /**
     * Constructs a new tracker for the given application.
     */
    public AppRateTracker(Application application) {
        // Uses the application context, so the tracker holds no Activity.
        this.context = application.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * This event indicates the condition is met to show the user the rate dialog
     */
    public class RateDueEvent {}

    /**
     * Track this when the user launches the application
     */
    @Override
    public void recordLaunch() {
        SharedPreferences.Editor editor = preferences.edit();

        // The first launch is written once only. Later launches update only the last-launch time.
        if (preferences.getLong("app_rate_firts_launch", 0) == 0) {
            editor.putLong("app_rate_firts_launch", System.currentTimeMillis());
        }

        editor.putLong("app_rate_last_launch", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Track this when there's a crash in the app
     */
    @Override
    public void recordCrash() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("app_rate_last_crash", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * Track this when the user hits a new fav radio
     */
    @Override
    public void recordFavoriteRadio() {
        int favRadios = preferences.getInt("app_rate_fav_radios", 0);
        preferences.edit().putInt("app_rate_fav_radios", favRadios + 1).commit();
        showRatePromptIfDue();
    }

    /**
     * Track this when the user tune in any radio
     */
    @Override
    public void recordTuneIn(boolean isTuneIn) {
        // Passing false resets the stored count to 0 instead of leaving it unchanged.
        int tuneIns = 0;

        if (isTuneIn) {
            tuneIns = preferences.getInt("app_rate_tuneins", 0);
            ++tuneIns;
        }

        Log.d(TAG, "appTuneinRadio tuneIns: " + tuneIns);

        preferences.edit().putInt("app_rate_tuneins", tuneIns).commit();
        showRatePromptIfDue();
    }

    public void showRatePromptIfDue() {
        // Turned off for good by any of the three dialog buttons. Closing the dialog any other way
        // leaves it on.
        if (preferences.getBoolean("app_rate_show", true)) {
            boolean noRecentCrashes = hasCrashCooldownPassed();
            boolean hasElapsedShow = isLastShowOldEnough();
            boolean minimumLaunchElapsed = isFirstLaunchOldEnough();
            boolean minFavRadios = hasFavoriteMilestone();
            boolean minTuneIns = hasTuneInMilestone();

            // All of these must hold: first launch over 2 days ago, no crash in the last 10 days,
            // the dialog never shown or last shown over 2 days ago, and the favorite count or the
            // tune-in count exactly on a milestone. Between milestones nothing is posted.
            if (minimumLaunchElapsed && noRecentCrashes && hasElapsedShow && (minFavRadios || minTuneIns)) {
                EventBus.getDefault().post(new RateDueEvent());
            }
        }
    }

    private boolean isFirstLaunchOldEnough() {
        // With no recorded launch this defaults to now, so the check fails until recordLaunch has
        // run.
        long firstLaunch = preferences.getLong("app_rate_firts_launch", System.currentTimeMillis());
        return System.currentTimeMillis() - firstLaunch > MILLIS_PER_DAY * REMIND_ELAPSED_DAYS;
    }

    private boolean isLastShowOldEnough() {
        // Never shown means 0 here, which always passes.
        long lastShow = preferences.getLong("app_rate_lasttime_show", 0);
        return System.currentTimeMillis() - lastShow > MILLIS_PER_DAY * REMIND_ELAPSED_DAYS;
    }

    private boolean hasTuneInMilestone() {
        int tuneIns = preferences.getInt("app_rate_tuneins", 0);
        // True only on exact multiples, e.g. 8, 16, 24 tune-ins. A count of 9 does not qualify.
        return tuneIns > 0 && tuneIns % TUNEIN_THRESHOLD == 0;
    }

    private boolean hasFavoriteMilestone() {
        int favorites = preferences.getInt("app_rate_fav_radios", 0);
        return favorites > 0 && favorites % FAVORITE_THRESHOLD == 0;
    }

    private boolean hasCrashCooldownPassed() {
        // With no crash recorded this defaults to 0, which always passes.
        long lastCrash = preferences.getLong("app_rate_last_crash", 0);
        return System.currentTimeMillis() - lastCrash > MILLIS_PER_DAY * CRASH_ELAPSED_DAYS;
    }
}
