/*
 * Follows a pushed message about radio 105, which is not yet stored, through to playback. The
 * messaging service must store the radio and post a notification carrying the message's title and
 * text. MainActivity, started with the message's extras, forwards to RadioProfileActivity, which
 * sends a play intent for 105; both the show and the open are tracked with the campaign. A second
 * test checks that recreating MainActivity does not forward to the radio a second time.
 */
package com.zalberex.simpleradip.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.zalberex.simpleradip.AppTestCase;
import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.RadioProfileActivity;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.service.RadioPlayerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * A pushed message about a radio: its notification, and the app opened from it.
 */
public class ZalberexFirebaseMessagingServiceTest extends AppTestCase {

    @Test
    public void aMessageAboutAnUnknownRadioFetchesItNotifiesAndOpeningTheAppWithItPlaysIt() {
        Robolectric.buildService(RadioPlayerService.class).create();
        // No wait follows, so the radio has to be stored by the time onMessageReceived returns.
        Robolectric.buildService(ZalberexFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app").addData("extra_radio_id", "105").addData("extra_notification_campaign", "spring")
                        .addData("title", "Live now").addData("message", "The morning news").build());
        assertEquals("Noticias Centro", radios().getRadio(105).name);
        // Reads the notification posted with id 0.
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Live now", shadowOf(notification).getContentTitle());
        assertEquals("The morning news", shadowOf(notification).getContentText());

        // A message that arrives while the app is in the background opens the launcher with its data.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)
                .putExtra("extra_radio_id", "105").putExtra("extra_notification_campaign", "spring")).setup().get();
        // The profile is built from the intent MainActivity started, as the system would do it.
        Robolectric.buildActivity(RadioProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Intent play = lastStartedService();
        assertEquals("com.zalberex.play", play.getAction());
        // The radio is passed whole, as a serializable Radio under extra.selected.radio.
        assertEquals(105, ((Radio) play.getSerializableExtra("extra.selected.radio")).id);
        // show is tracked when the message arrives and open when the app starts from its extras,
        // both tagged with the "spring" campaign.
        assertTrue(tracked().containsAll(Arrays.asList("push-notification/show/spring/null", "push-notification/open/spring/null")));
    }

    @Test
    public void aRotationDoesNotOpenThePushedRadioAgain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("extra_radio_id", "105")).setup();
        // The id arrives as the string "105" but is forwarded as a long.
        assertEquals(105, shadowOf(main.get()).getNextStartedActivity().getLongExtra("extra_radio_id", -1));
        main.recreate();
        // After recreate the intent still carries extra_radio_id; null means the new instance
        // started nothing.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }
}
