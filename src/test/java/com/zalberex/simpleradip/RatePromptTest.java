/*
 * Drives the main screen's rate prompt through MainActivity and the default EventBus, then checks
 * what each of the dialog's answers does and what it tracks. The first-launch time is set three
 * days back, so the number of favorites alone decides when the prompt first appears. After that,
 * prompt() reopens the dialog by posting a RateDueEvent directly, without adding favorites. Each
 * answer is checked by the activity it starts, read in order from the activity shadow's queue. The
 * "irate" actions are compared at the end as one ordered list.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.rate.AppRateTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

/**
 * The rate prompt on the main screen: its dialog's three answers, each tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest extends AppTestCase {

    /**
     * Posts the event, then returns whatever alert dialog was shown last, which relies on the
     * activity registered on the bus reacting to it. The inner RateDueEvent can only be created
     * from an AppRateTracker instance.
     */
    private AlertDialog prompt() {
        EventBus.getDefault().post(new AppRateTracker(app()).new RateDueEvent());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theSecondFavoriteAsksToRateYesOpensTheStoreNoTheFeedbackAndLaterCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three days in milliseconds is 3 × 24 × 60 × 60 × 1000 = 259,200,000, stored under the
        // key exactly as spelled. This makes the time since first launch count as already passed.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putLong("app_rate_firts_launch", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).commit();
        main.mRadioDao.setFavorite(new RadioDTO(1), true);
        // One favorite is not enough, so no dialog has been shown yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        main.mRadioDao.setFavorite(new RadioDTO(2), true);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate_yes).performClick();
        assertFalse(dialog.isShowing());
        // Package checks are still off here, so the market URI is started as it is, without being
        // resolved.
        assertEquals("market://details?id=com.zalberex.simpleradip", shadowOf(main).getNextStartedActivity().getDataString());

        // Without a store app the store's web page opens.
        shadowOf(app()).checkActivities(true);
        // Once checkActivities is on, an intent must resolve to start. Registering a browser only
        // for the web intent leaves the market intent without a handler, which forces the
        // fallback.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.zalberex.simpleradip"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
        prompt().findViewById(R.id.rate_yes).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());

        // Each reopening is a new dialog, so the variable is replaced before clicking.
        dialog = prompt();
        dialog.findViewById(R.id.rate_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        dialog = prompt();
        dialog.findViewById(R.id.rate_dismiss).performClick();
        assertFalse(dialog.isShowing());
        // "Later" only closes the dialog and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Each opening adds "prompt" before its answer's action. The opening that fell back to the
        // web page adds only its "prompt".
        assertEquals(Arrays.asList("prompt", "user-attempt-rating", "prompt", "prompt", "user-decline",
                "prompt", "user-request-reminder"), trackedActions("irate"));
    }
}
