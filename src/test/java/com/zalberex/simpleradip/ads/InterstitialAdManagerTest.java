/*
 * Drives InterstitialAdManager directly with play and pause clicks and listening-state changes.
 * The test registers itself on the default EventBus and collects every InterstitialAdEvent, so
 * due.size() is the number of ads requested. Pacing state lives in the default shared preferences
 * under the pref_ads_interstitial_* keys. Tests write those keys to move the last-shown time, the
 * tune-in start and the ad count instead of waiting. onInterstitialShown records that an ad was
 * shown, and the waits count from that record.
 */
package com.zalberex.simpleradip.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The interstitials' pacing: which tune-ins and stops ask for an ad (defaults: the strategy on, 3 s
 * of listening, 30 s between ads, 3 ads until 1200 s after the last; one stop; without the
 * strategy 2 tune-ins and half an hour).
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest extends AppTestCase {

    private final List<InterstitialAdManager.InterstitialAdEvent> due = new ArrayList<>();
    private InterstitialAdManager ads;
    private SharedPreferences preferences;

    /**
     * EventBus delivers to this method because of its onEvent name and its parameter type.
     */
    public void onEvent(InterstitialAdManager.InterstitialAdEvent event) {
        due.add(event);
    }

    @Before
    public void setUp() {
        ads = new InterstitialAdManager(app());
        preferences = PreferenceManager.getDefaultSharedPreferences(app());
        // Registered after the manager is built, so every event it posts during a test is
        // collected.
        EventBus.getDefault().register(this);
    }

    private void lastAdSecondsAgo(long seconds) {
        // Moves the last-shown time back. For example, 31 s is just past the 30 s gap.
        preferences.edit().putLong("pref_ads_interstitial_last_showed", System.currentTimeMillis() - seconds * 1000).commit();
    }

    @Test
    public void theFirstTuneInThenListeningAfterAShortWaitUpToTheDailyLimit() {
        ads.onPlayClicked();
        assertEquals(1, due.size());
        // The tune-in request carries no unit id.
        assertNull(due.get(0).adUnitId);
        ads.onInterstitialShown(null);
        lastAdSecondsAgo(31);
        // 31 s after an ad, but with no listening measured yet, so no ad is requested.
        ads.onPlayClicked();
        assertEquals(1, due.size());

        // Four seconds played.
        ads.updateTuneInDuration(RadioStreamer.RadioState.RADIO_STATE_PLAYING);
        // The tune-in start is moved 4 s back between PLAYING and STOPPED, so the measured
        // listening is 4 s, over the 3 s threshold.
        preferences.edit().putLong("pref_ads_interstitial_last_tunein", System.currentTimeMillis() - 4000).commit();
        ads.updateTuneInDuration(RadioStreamer.RadioState.RADIO_STATE_STOPPED);
        // 10 s after the last ad is still inside the 30 s gap.
        lastAdSecondsAgo(10);
        ads.onPlayClicked();
        assertEquals(1, due.size());
        lastAdSecondsAgo(31);
        ads.onPlayClicked();
        assertEquals(2, due.size());

        // At a count of 3, the limit holds until 1200 s have passed since the last ad; 1201 s
        // frees it.
        preferences.edit().putInt("pref_ads_interstitial_count", 3).commit();
        ads.onPlayClicked();
        assertEquals(2, due.size());
        lastAdSecondsAgo(1201);
        ads.onPlayClicked();
        assertEquals(3, due.size());
    }

    @Test
    public void withoutTheStrategyTuneInsAreCountedAndAnAdWaitsTheInterval() {
        // Without the strategy, every second tune-in asks for an ad, and then half an hour must
        // pass: 31 × 60 = 1860 s, over 1800.
        remoteConfig("android_interstitial_marastrategyEnabled", "false");
        ads.onPlayClicked();
        assertEquals(0, due.size());
        ads.onPlayClicked();
        assertEquals(1, due.size());
        ads.onInterstitialShown(null);
        ads.onPlayClicked();
        assertEquals(1, due.size());
        lastAdSecondsAgo(31 * 60);
        ads.onPlayClicked();
        assertEquals(2, due.size());
    }

    @Test
    public void stopsAreCountedAndAskForTheStopUnitAfterAShortWaitUpToTheDailyLimit() {
        // With two stops to fire, the second stop asks for the stop unit with the experiment flag
        // set.
        remoteConfig("android_interstitial_stopsToFire", "2");
        ads.onPauseClicked();
        assertEquals(0, due.size());
        ads.onPauseClicked();
        assertEquals(1, due.size());
        assertEquals("ca-app-pub-0000000000000000/0000000010", due.get(0).adUnitId);
        assertTrue(due.get(0).useExperiment);

        // Once the stop ad has been shown, two more stops within 30 s ask for nothing.
        ads.onInterstitialShown(due.get(0).adUnitId);
        ads.onPauseClicked();
        ads.onPauseClicked();
        assertEquals(1, due.size());
        lastAdSecondsAgo(31);
        ads.onPauseClicked();
        assertEquals(2, due.size());
        preferences.edit().putInt("pref_ads_interstitial_count", 3).commit();
        ads.onPauseClicked();
        assertEquals(2, due.size());

        // Switching the ad network key changes the stop unit. The count is reset first so that the
        // limit does not block the request.
        remoteConfig("android_admob_or_admanager", "admanager");
        preferences.edit().putInt("pref_ads_interstitial_count", 0).commit();
        ads.onPauseClicked();
        assertEquals("/00000002/Android-Interstitial-Stop", due.get(2).adUnitId);
    }
}
