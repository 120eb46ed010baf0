/*
 * Tests when AppRateTracker posts a RateDueEvent on the default EventBus, counted by this class's
 * onEvent once setUp registers it. The first launch, last crash, last prompt and answer are
 * written straight into the default preferences. This shifts them by whole days, so each rule is
 * reached without waiting.
 */
package com.zalberex.simpleradip.rate;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalberex.simpleradip.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/**
 * The rules of the rate prompt: which favorites and tune-ins ask to rate, and what holds it back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRateTrackerTest extends AppTestCase {

    /**
     * One day in milliseconds, as a long because the last factor is long; days * DAY is then long
     * as well.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private AppRateTracker tracker;
    private SharedPreferences preferences;
    /**
     * Number of RateDueEvents received so far in this test.
     */
    private int due;

    public void onEvent(AppRateTracker.RateDueEvent event) {
        due++;
    }

    @Before
    public void setUp() {
        tracker = new AppRateTracker(app());
        preferences = PreferenceManager.getDefaultSharedPreferences(app());
        // Without this registration, onEvent is never called and due stays 0.
        EventBus.getDefault().register(this);
    }

    private void firstLaunchDaysAgo(int days) {
        // The key is used exactly as spelled, with the launch moved back by the given number of
        // days.
        preferences.edit().putLong("app_rate_firts_launch", System.currentTimeMillis() - days * DAY).commit();
    }

    @Test
    public void asksOnEverySecondFavoriteAndEighthTuneInOnceTheFirstLaunchIsTwoDaysOld() {
        // The app recorded its first launch as it started: too new to ask.
        tracker.recordFavoriteRadio();
        tracker.recordFavoriteRadio();
        assertEquals(0, due);

        // Three days back passes the two-day rule, and the favorite recorded next is the third.
        firstLaunchDaysAgo(3);
        tracker.recordFavoriteRadio();
        for (int i = 0; i < 7; i++) {
            tracker.recordTuneIn(true);
        }
        // The third favorite is odd and seven tune-ins are one short, so nothing is asked yet.
        assertEquals(0, due);
        tracker.recordTuneIn(true);
        // The eighth tune-in asks.
        assertEquals(1, due);
        tracker.recordFavoriteRadio();
        // The fourth favorite is even, so it asks again.
        assertEquals(2, due);
    }

    @Test
    public void aCrashInTenDaysAPromptInTwoDaysOrAnAnswerHoldsItBack() {
        firstLaunchDaysAgo(3);
        // A crash just now holds back the two favorites that follow.
        tracker.recordCrash();
        tracker.recordFavoriteRadio();
        tracker.recordFavoriteRadio();

        long now = System.currentTimeMillis();
        // The crash is moved 11 days back, out of the ten-day window, but a prompt shown one day
        // ago still holds back.
        preferences.edit().putLong("app_rate_last_crash", now - 11 * DAY).putLong("app_rate_lasttime_show", now - DAY).commit();
        tracker.recordFavoriteRadio();
        tracker.recordFavoriteRadio();

        // The last prompt is now three days old, but app_rate_show set to false holds it back.
        preferences.edit().putLong("app_rate_lasttime_show", now - 3 * DAY).putBoolean("app_rate_show", false).commit();
        tracker.recordFavoriteRadio();
        tracker.recordFavoriteRadio();
        assertEquals(0, due);

        preferences.edit().putBoolean("app_rate_show", true).commit();
        // With nothing left holding it back, showRatePromptIfDue asks without a new favorite or
        // tune-in.
        tracker.showRatePromptIfDue();
        assertEquals(1, due);
    }
}
