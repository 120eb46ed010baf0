/*
 * Events go into app().clariceStore as the app is used. SendClariceJob reads them in batches,
 * posts them to the test server's intake (recorded in server.clariceEvents) and removes those
 * accepted. The @Before method empties that record, so every test counts from zero sent.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalberex.simpleradip.api.job.RequestRadioJob;
import com.zalberex.simpleradip.api.job.SendClariceJob;
import com.zalberex.simpleradip.database.model.ClariceEvent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The usage events: stored as the app is used, with the experiment ids of the remote
 * configuration, and uploaded to the event intake in batches.
 */
public class UsageEventsTest extends AppTestCase {

    @Before
    public void nothingSentYet() {
        server.clariceEvents.clear();
    }

    @Test
    public void openingFavoritingAndPlayingARadioStoreTheirEventsWithTheExperimentIds() throws Exception {
        remoteConfig("android_experiment1", "exp-a", "android_experiment3", "exp-c");
        // Fetches radio 101 and its streams first, so the profile has a stored radio it can play.
        new RequestRadioJob(app(), 101).requestRadio(); // the radio and its streams, from the server
        startPlayer();
        RadioProfileActivity profile = startProfile(new Intent(app(), RadioProfileActivity.class)
                .putExtra("extra_radio_id", 101L).putExtra("extra_play_radio", true));
        deliver();
        profile.findViewById(R.id.radio_profile_favorite).performClick();
        // Waits for the newest tune-in to reach state 3, so all events of the session are stored
        // before the list is read.
        await(() -> app().clariceStore.getLastTuneInEvent() != null
                && app().clariceStore.getLastTuneInEvent().data_state == 3); // the newest: playing

        List<String> events = new ArrayList<>();
        for (ClariceEvent event : app().clariceStore.getEvents()) {
            // Every event carries the ids of experiments 1 and 3 joined by a comma, and nothing
            // for the unset experiment 2.
            assertEquals("exp-a,exp-c", event.data_experiment);
            // Each event becomes namespace code, then URI or action, then state if any. A tune-in
            // with neither URI nor action reads "tune-in null 1".
            events.add(event.namespace.code + " " + (event.data_uri != null ? event.data_uri : event.data_action)
                    + (event.data_state != null ? " " + event.data_state : ""));
        }
        assertTrue(events.toString(), events.containsAll(Arrays.asList("pageview radio/101", "favorite add", "tune-in null 1")));
        assertEquals("tune-in null 3", events.get(events.size() - 1));
    }

    @Test
    public void whenTheLastScreenPausesTheStoredEventsAreSentAndLeaveTheStore() throws Exception {
        long start = System.currentTimeMillis();
        // Pausing the only screen starts the upload.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertTrue(app().clariceStore.countEvents() > 0);

        await(() -> app().clariceStore.countEvents() == 0);
        assertEquals("action", server.clariceEvents.get(0).get("namespace").getAsString());
        assertEquals("tabs", server.clariceEvents.get(0).getAsJsonObject("data").get("category").getAsString());
        // The expected value contains a literal backslash before the slash, as the sent string
        // holds it.
        assertTrue(server.clariceEvents.get(0).getAsJsonObject("data").get("ua").getAsString().startsWith("SimpleRadioFree\\/1.0 (build 1, "));
        // The time goes out in microseconds: the milliseconds, then "000".
        String created = server.clariceEvents.get(0).get("created_at").getAsString();
        // created_at carries no zone, so "Z" is appended to parse it as UTC. A fraction of
        // ".123000" is 123 ms followed by "000".
        long millis = Instant.parse(created + "Z").toEpochMilli();
        assertTrue(created, created.endsWith("000") && millis >= start && millis <= System.currentTimeMillis());
    }

    @Test
    public void aFailedBatchAndTheBatchesAfterItStayForTheNextUpload() throws Throwable {
        // 450 events with batches of 200. With one batch let through, 200 are sent and 250 remain,
        // because the failed second batch and the third both stay.
        for (int i = 0; i < 450; i++) {
            app().analytics.trackPageview("page/" + i);
        }
        server.clariceAccepts = 1;
        new SendClariceJob(app()).safeRun(1);
        assertEquals(200, server.clariceEvents.size());
        assertEquals(250, app().clariceStore.countEvents());

        // Once every batch is accepted, the remaining 250 go out in order, so the 450th recorded
        // event is page/449 and the store ends empty.
        server.clariceAccepts = Integer.MAX_VALUE;
        new SendClariceJob(app()).safeRun(1);
        assertEquals(450, server.clariceEvents.size());
        assertEquals("page/449", server.clariceEvents.get(449).getAsJsonObject("data").get("uri").getAsString());
        assertEquals(0, app().clariceStore.countEvents());
    }
}
