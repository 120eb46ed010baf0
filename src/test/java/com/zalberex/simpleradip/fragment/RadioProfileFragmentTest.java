/*
 * Checks the sleep timer on the radio profile screen. Choosing a dialog option sets the timer and
 * shows its label. The entry after the MINUTES options turns the timer off and hides the label. A
 * countdown at zero starts the player service with the pause action. choose clicks the button,
 * idles, then clicks one item of the latest AlertDialog.
 */
package com.zalberex.simpleradip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zalberex.simpleradip.AppTestCase;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.RadioProfileActivity;
import com.zalberex.simpleradip.service.RadioPlayerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RadioProfileFragmentTest extends AppTestCase {

    @Test
    public void theSleepTimerDialogSetsMinutesTheLabelFollowsAndPlaybackPausesAtZero() throws Exception {
        storeRadio(7, "Radio Lima");
        Robolectric.buildService(RadioPlayerService.class).create();
        RadioProfileActivity activity = startProfile(new Intent(app(), RadioProfileActivity.class).putExtra("extra_radio_id", 7L));
        RadioProfileFragment profile = (RadioProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.radio_profile_fragment);

        choose(profile, 0);
        // More than 14 minutes left, with a label of 14 or 15 minutes, shows that option 0 set a
        // fifteen-minute timer.
        assertTrue(profile.sleepTimer.getRemainingMillis() > 14 * 60000);
        assertEquals(View.VISIBLE, profile.mSleepTimerLabel.getVisibility());
        assertTrue(profile.mSleepTimerLabel.getText().toString().matches("Sleeping in 1[45]:[0-5][0-9]"));

        // Index MINUTES.length is one past the minute options, the entry that turns the timer off.
        choose(profile, SleepTimerDialogFragment.MINUTES.length);
        assertFalse(profile.sleepTimer.isRunning());
        assertEquals(View.INVISIBLE, profile.mSleepTimerLabel.getVisibility());

        lastStartedService();
        profile.sleepTimer.addMinutes(0); // a countdown that has reached zero
        Intent pause = null;
        // The pause is sent when the timer ends, not from this thread, so the loop polls every 10
        // ms for up to five seconds.
        for (long end = System.currentTimeMillis() + 5000; pause == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            pause = lastStartedService();
        }
        assertEquals("com.zalberex.pause", pause.getAction());
    }

    private static void choose(RadioProfileFragment profile, int option) {
        profile.mSleepTimerButton.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        idle();
    }
}
