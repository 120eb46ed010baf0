/*
 * Covers what MainActivity shows after applying the remote configuration: the terms snackbar, the
 * data-usage warning dialog and the explore tooltip, plus the flag the crash handler writes. Each
 * test sets configuration keys first, then start builds the activity and idles so the
 * configuration takes effect. restart pauses, stops and destroys the activity, trims memory as
 * when the UI is hidden, and starts again; this checks that a dismissed notice stays dismissed in
 * a later session. The device manufacturer and model are set through ShadowBuild so the warning's
 * rules can be checked directly on DataWarningDialog.shouldShow.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalberex.simpleradip.util.AppUtils;
import com.zalberex.simpleradip.util.DataWarningDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * What the main screen shows once the remote configuration is applied: the terms snackbar, the
 * data-usage warning and the explore tooltip.
 */
@RunWith(RobolectricTestRunner.class)
public class MainNoticesTest extends AppTestCase {

    /**
     * Kept as a field so that restart and the assertions after it reach the newest activity, not
     * the destroyed one.
     */
    private ActivityController<MainActivity> controller;

    /** Starts the main screen as a later session: it fetches and applies the configuration. */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The idle after setup lets the configuration and the notices it triggers run; checks made
        // right after setup would miss them.
        idle(500);
        return controller.get();
    }

    private void restart() {
        controller.pause().stop().destroy();
        // Signals that the UI was hidden between the two sessions, as when the user leaves the
        // app.
        app().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        start();
    }

    @Test
    public void theTermsSnackbarShowsItsTextOnceAndATapOpensTheTerms() {
        // Keys and values come in pairs: the show flag, the text, a delay and the address a tap
        // opens.
        remoteConfig("android_tos_warn_show", "true", "android_tos_warn_text", "Our terms changed",
                "android_tos_warn_delay", "10", "android_tos_warn_url", "http://terms.test/");
        MainActivity main = start();
        TextView text = main.findViewById(R.id.snackbar_text);
        assertEquals("Our terms changed", text.getText().toString());
        ((View) text.getParent().getParent()).performClick();
        assertEquals("http://terms.test/", shadowOf(main).getNextStartedActivity().getDataString());
        TextView close = main.findViewById(R.id.snackbar_action);
        assertEquals("X", close.getText().toString());
        close.performClick();
        // The snackbar leaves the view hierarchy only after its dismissal runs, hence the idle
        // before the null check.
        idle(1000);
        assertNull(main.findViewById(R.id.snackbar_text));

        // After the restart the snackbar must not come back, so being closed is remembered outside
        // the activity.
        restart();
        assertNull(controller.get().findViewById(R.id.snackbar_text));
    }

    @Test
    public void theDataWarningShowsAgainAfterRemindLaterAndNotAfterClose() {
        // shouldShow needs both a matching manufacturer and the closed-once flag; the last rule
        // test shows that clearing the flag turns the answer false.
        ShadowBuild.setManufacturer("samsung");
        DataWarningDialog.setClosedOnce(app(), true);
        remoteConfig("android_show_data_warning_all_samsung", "true");
        start();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        // Remind later hides the dialog but leaves it eligible, so the next applied-configuration
        // event shows it again.
        warning.findViewById(R.id.data_warning_remind).performClick();
        assertFalse(warning.isShowing());

        // Posting the event on the default EventBus repeats what happens when configuration is
        // applied, without a new fetch.
        EventBus.getDefault().post(new AppUtils.RemoteConfigAppliedEvent());
        warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.data_warning_close).performClick();
        assertFalse(warning.isShowing());

        EventBus.getDefault().post(new AppUtils.RemoteConfigAppliedEvent());
        // After Close no new dialog is built, so the latest dialog is still the one that was just
        // closed.
        assertSame(warning, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aCrashMarksTheAppClosedBeforeTheDefaultHandlerEndsTheProcess() throws Exception {
        // The installed handler wraps another handler in a private field named defaultHandler.
        // Reflection replaces that inner handler with a lambda that throws ThreadDeath, so the
        // call returns to the test instead of ending the process.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Field next = handler.getClass().getDeclaredField("defaultHandler");
        next.setAccessible(true);
        next.set(handler, (Thread.UncaughtExceptionHandler) (thread, e) -> { throw new ThreadDeath(); });
        try {
            // Any exception will do. What matters is that the flag is written before the wrapped
            // handler runs, because that handler throws.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException());
        } catch (ThreadDeath processEnded) {
        }
        // app_closed_once in the default shared preferences is the flag the crash path sets.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("app_closed_once", false));
    }

    @Test
    public void theDataWarningRuleNamesSamsungPhonesOrOnlyTheGalaxyS6() {
        DataWarningDialog.setClosedOnce(app(), true);
        remoteConfig("android_show_data_warning_all_samsung", "true");
        // Trace: another manufacturer fails. The matching manufacturer with model SM-G930F passes
        // while only the broad flag is on. Once the model flag is also on, SM-G930F fails and
        // SM-G920F passes. Clearing closed-once then fails even for that model.
        ShadowBuild.setManufacturer("Google");
        assertFalse(DataWarningDialog.shouldShow(app()));
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G930F");
        assertTrue(DataWarningDialog.shouldShow(app()));

        remoteConfig("android_show_data_warning_galaxy_s6", "true");
        assertFalse(DataWarningDialog.shouldShow(app()));
        ShadowBuild.setModel("SM-G920F");
        assertTrue(DataWarningDialog.shouldShow(app()));
        DataWarningDialog.setClosedOnce(app(), false);
        assertFalse(DataWarningDialog.shouldShow(app()));
    }

    private MainActivity startWithTheTooltip() {
        // Both the tab flag and the tooltip flag are needed, and the container must be visible
        // before any interaction can be judged.
        remoteConfig("android_tabs_discovery_show", "true", "android_tabs_discovery_tooltip", "true");
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_tooltip_container).getVisibility());
        return main;
    }

    @Test
    public void aTapOnTheExploreTooltipOpensDiscoveryAndItIsNotShownAgain() {
        MainActivity main = startWithTheTooltip();
        main.findViewById(R.id.toolbar_tooltip_card).performClick();
        idle(1000);
        // Page 2 is reached only through the tap; the close button leaves the pager on page 1.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertNull(main.findViewById(R.id.toolbar_tooltip_card));

        restart();
        // After the restart the whole container is GONE, not just the card removed, so having
        // dealt with the tooltip is remembered across sessions.
        assertEquals(View.GONE, controller.get().findViewById(R.id.toolbar_tooltip_container).getVisibility());
    }

    @Test
    public void aLongSwipeDismissesTheExploreTooltipAndAShortOneDoesNot() {
        MainActivity main = startWithTheTooltip();
        View card = main.findViewById(R.id.toolbar_tooltip_card);
        // A quarter of the card's width is too short, so the same card instance stays attached.
        // Three quarters passes the point where the card is dismissed and also tracks a swipe
        // event.
        swipe(card, card.getWidth() / 4);
        idle(1000);
        assertSame(card, main.findViewById(R.id.toolbar_tooltip_card));
        swipe(card, card.getWidth() * 3 / 4);
        idle(1000);
        assertNull(main.findViewById(R.id.toolbar_tooltip_card));
        assertTrue(tracked().contains("favorites/swipped/explore-tooltip/text"));
    }

    @Test
    public void theCloseButtonDismissesTheExploreTooltip() {
        MainActivity main = startWithTheTooltip();
        main.findViewById(R.id.toolbar_tooltip_close).performClick();
        idle(1000);
        assertNull(main.findViewById(R.id.toolbar_tooltip_card));
        // Closing leaves the pager on page 1, while a tap on the card moves it to page 2.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    /**
     * Builds one horizontal drag at y 10: down at x 10, a move by distance after 100 ms, and up at
     * the same spot after 1000 ms. All three events share one down time, so the view treats them
     * as a single gesture.
     */
    private static void swipe(View view, float distance) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 10 + distance, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, 10 + distance, 10, 0));
    }
}
