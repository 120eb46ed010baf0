/*
 * Exercises RadioProfileActivity for a radio already stored and for one fetched from the server.
 * It also covers each way the screen is reached: the main screen's mini player, the player
 * notification and a pushed message. Play requests are checked on the last service the application
 * started; assertPlays requires the play action and a Radio extra with the expected id. A null
 * from lastStartedService means no further play request was made. The broken-radio report is read
 * straight from the event table.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.service.RadioPlayerService;
import com.zalberex.simpleradip.util.NotificationHelper;
import com.zalberex.simpleradip.util.ZalberexFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RadioProfileActivityTest extends AppTestCase {

    @Test
    public void showsTheRadioWithAWorkingStarAndPlayControlAndPlaysWhenAsked() {
        storeRadio(7, "Radio Lima");
        Robolectric.buildService(RadioPlayerService.class).create();
        // extra_play_radio asks the profile to start playback when it opens, so a play request for
        // radio 7 arrives before any tap.
        RadioProfileActivity profile = startProfile(new Intent(app(), RadioProfileActivity.class)
                .putExtra("extra_radio_id", 7L).putExtra("extra_play_radio", true));
        assertPlays(7, lastStartedService());

        assertEquals("Radio Lima", text(profile, R.id.radio_profile_name));
        assertEquals("FM · Lima", text(profile, R.id.radio_profile_description));
        assertTrue(((ImageView) profile.findViewById(R.id.radio_profile_logo)).getDrawable() != null);
        // Shared-element transitions pair views by these names, so the assertions pin them in
        // place.
        assertEquals("radio_logo", profile.findViewById(R.id.radio_profile_logo).getTransitionName());
        assertEquals("radio_name", profile.findViewById(R.id.radio_profile_name).getTransitionName());
        assertEquals("radio_favorite", profile.findViewById(R.id.radio_profile_favorite).getTransitionName());
        assertEquals("radio_control", profile.findViewById(R.id.player_controller).getTransitionName());

        // The star stores the favorite at once, and the player control sends a second play request
        // for the same radio.
        profile.findViewById(R.id.radio_profile_favorite).performClick();
        assertTrue(radios().getFavoriteIds().contains(7L));
        profile.findViewById(R.id.player_controller).performClick();
        assertPlays(7, lastStartedService());
    }

    @Test
    public void fetchesARadioItDoesNotHaveYetFromTheServerAndPlaysItOnceWhenAsked() throws Exception {
        // A pushed message tapped while the app is in the background opens the launcher with its data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)
                .putExtra("extra_radio_id", "104")).setup().get();
        // The launcher forwards the id it received as a String to the profile screen it starts.
        Intent profile = shadowOf(main).getNextStartedActivity();
        // Discards the launcher's own service start, so later checks see only what the profile
        // sends.
        lastStartedService();
        // Stopping the job manager holds the server fetch until the profile is set up, so the
        // answer arrives while the screen is showing.
        app().getJobManager().stop(); // the server answers once the screen is up
        ActivityController<RadioProfileActivity> controller = Robolectric.buildActivity(RadioProfileActivity.class, profile).setup();
        app().getJobManager().start();

        // The name shows only after the fetched radio is stored and the screen updates, and
        // playback then starts once.
        await(() -> "Clasica 24".equals(text(controller.get(), R.id.radio_profile_name)));
        assertEquals("Clasica 24", radios().getRadio(104).getName());
        assertPlays(104, lastStartedService());

        // Recreating the screen shows the stored name again but must not play again, hence the
        // null service below.
        controller.recreate();
        idle();
        assertEquals("Clasica 24", text(controller.get(), R.id.radio_profile_name));
        assertNull(lastStartedService());

        // The server answers before the screen is resumed and listens for the answer.
        ActivityController<RadioProfileActivity> early = Robolectric.buildActivity(RadioProfileActivity.class,
                new Intent(profile).putExtra("extra_radio_id", 106L)).create();
        // Only create has run, so the radio reaches the database before the screen resumes; the
        // later resume must still show it and play it.
        await(() -> radios().getRadio(106) != null);
        early.start().postCreate(null).resume().visible();
        assertEquals("Rock Costa", text(early.get(), R.id.radio_profile_name));
        assertPlays(106, lastStartedService());
    }

    @Test
    public void opensFromTheMiniPlayerThePlayerNotificationAndAPushedMessage() {
        storeRadio(7, "Radio Lima");
        RadioPlayerService service = Robolectric.buildService(RadioPlayerService.class).create().get();
        // loadRadio gives the service a current radio, which both the mini player and the
        // notification show.
        RadioPlayerService.loadRadio(service, radios().getRadio(7));
        MainActivity main = startMain();

        ((ViewGroup) main.findViewById(R.id.radio_profile_player_holder)).getChildAt(0).performClick();
        // The mini player's first child opens the profile through the intent it starts.
        assertEquals("Radio Lima", text(startProfile(shadowOf(main).getNextStartedActivity()), R.id.radio_profile_name));

        // The notification's content intent holds a back stack, and lastIntentOf takes its top
        // entry, the profile.
        Notification player = NotificationHelper.buildNotification(service, new Handler(), RadioPlayerService.getRadioState(), 1);
        assertEquals("Radio Lima", text(startProfile(lastIntentOf(player.contentIntent)), R.id.radio_profile_name));

        // The pushed data carries the radio id as a string; the notification it posts opens a
        // profile that plays the radio.
        Robolectric.buildService(ZalberexFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").addData("extra_radio_id", "7").build());
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 0 is the pushed one, the only notification posted through the manager in
        // this test.
        startProfile(lastIntentOf(shadowOf(notifications).getNotification(0).contentIntent));
        assertPlays(7, lastStartedService());
    }

    @Test
    public void reportingABrokenRadioRecordsItAndShowsItWasSent() {
        storeRadio(7, "Radio Lima");
        RadioProfileActivity profile = startProfile(new Intent(app(), RadioProfileActivity.class).putExtra("extra_radio_id", 7L));

        // The tap records a report and replaces the message text with the sent confirmation.
        profile.findViewById(R.id.report_error_message).performClick();
        assertEquals(profile.getString(R.string.report_error_sent), text(profile, R.id.report_error_message));
        // A report is a clarice_event row whose data_action is broken and whose data_object_id is
        // the radio id.
        Cursor reports = app().database.getReadableDatabase().rawQuery(
                "SELECT data_object_id FROM clarice_event WHERE data_action = ?", new String[]{"broken"});
        assertTrue(reports.moveToFirst());
        assertEquals(7L, reports.getLong(0));
        reports.close();
    }

    private static String text(RadioProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /** The profile intent on top of the back stack a notification's intent opens. */
    private static Intent lastIntentOf(PendingIntent pending) {
        // Saved intents are in back-stack order, root first, so the last one is the screen shown
        // on top.
        Intent[] intents = shadowOf(pending).getSavedIntents();
        return intents[intents.length - 1];
    }

    private static void assertPlays(long radioId, Intent service) {
        assertEquals("com.zalberex.play", service.getAction());
        assertEquals(radioId, ((Radio) service.getSerializableExtra("extra.selected.radio")).id);
    }
}
