/*
 * Base class for the Robolectric tests. It holds the server shared by a test class, resets global
 * state around each test, and offers helpers that store data, start screens or the player service,
 * and drive the main looper. Other helpers read back what the app stored, started or drew. Several
 * of them drain a queue, so each call only sees what happened since the previous one. A test that
 * plays must create the player with startPlayer so that stopPlayer can shut it down afterwards.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.analytics.clarice.ClariceEventType;
import com.zalberex.simpleradip.api.ZalberexApiImpl;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.ClariceEvent;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.remoteconfig.RemoteConfig;
import com.zalberex.simpleradip.service.PlayerCommand;
import com.zalberex.simpleradip.service.RadioPlayerService;
import com.zalberex.simpleradip.stub.RadioServer;
import com.zalberex.simpleradip.util.iab.StoreBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

/**
 * Shared by the tests of the app: the app runs against the stand-in of its servers, started (and
 * the app pointed at it) before each test's application is created; radios are stored through the app's own repository and
 * screens started as the app starts them; each test starts with an event bus of its own (no
 * subscriber or sticky event of an earlier test), may have the remote-config server answer values
 * that the app then fetches, and leaves the defaults and an unpaid store behind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Started once per test class and shared by all its tests.
     */
    protected static RadioServer server;

    @BeforeClass
    public static void startServer() {
        server = RadioServer.start();
    }

    @Before
    public void freshEventBus() throws Exception {
        // Clears EventBus's private static default instance by reflection, so the next getDefault
        // call builds a fresh bus; this relies on that field's name.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
    }

    @After
    public void defaultsBack() {
        // Resets the billing state that StoreBilling hands to IabEvents, so the next test starts
        // unpaid and with no price.
        StoreBilling.setPurchased(false);
        StoreBilling.setPrice(null);
        // Lets the server accept usage events again after a test that limited it.
        server.clariceAccepts = Integer.MAX_VALUE;
        // Clears the server values first, then reapplies the XML defaults and reloads them, so the
        // next test sees only defaults.
        FirebaseRemoteConfig.setServerValues(Collections.<String, String>emptyMap());
        FirebaseApp.getApps(app());
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);
        RemoteConfig.loadRemoteValues();
    }

    protected static SimpleRadioApplication app() {
        return (SimpleRadioApplication) RuntimeEnvironment.getApplication();
    }

    /** The server answers these key/value pairs; the app fetches and applies them as it does at a resume. */
    protected static void remoteConfig(String... keysAndValues) {
        Map<String, String> values = new HashMap<>();
        // Arguments are key-value pairs: ("a", "1", "b", "2") gives {a=1, b=2}. A repeated key
        // keeps its last value, and an odd count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        FirebaseRemoteConfig.setServerValues(values);
        // Fetches as the app does itself, then lets 500 ms of looper time pass so the work the
        // fetch posted can run.
        app().fetchRemoteConfig();
        idle(500);
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock by the given time, running every task due by then; 0
        // runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The usage events stored since the last call, as "category/action/label/value". */
    protected static List<String> tracked() {
        List<String> events = new ArrayList<>();
        for (ClariceEvent event : app().clariceStore.getEvents()) {
            // Null fields print as "null", so an event with no label yields
            // category/action/null/value.
            events.add(event.data_category + "/" + event.data_action + "/" + event.data_label + "/" + event.data_value);
        }
        return events;
    }

    /** The actions of one category among the usage events stored since the last call. */
    protected static List<String> trackedActions(String category) {
        List<String> actions = new ArrayList<>();
        for (String event : tracked()) {
            if (event.startsWith(category + "/")) {
                // The action is the second slash-separated field; an action containing a slash
                // yields only its part before the slash.
                actions.add(event.split("/")[1]);
            }
        }
        return actions;
    }

    protected static RadioRepository radios() {
        return app().radioRepository;
    }

    protected static RadioDTO storeRadio(long id, String name) {
        RadioDTO radio = new RadioDTO(id);
        radio.name = name;
        // Band and city are fixed; only the id and name vary.
        radio.band = "FM";
        radio.city = "Lima";
        radios().storeRadio(radio);
        return radio;
    }

    protected static void favorite(long... ids) {
        for (long id : ids) {
            // The ids must already be stored, for example with storeRadio.
            radios().setFavorite(radios().getRadio(id), true);
        }
    }

    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs every task posted while the activity was set up.
        idle();
        return activity;
    }

    protected static RadioProfileActivity startProfile(Intent intent) {
        RadioProfileActivity activity = Robolectric.buildActivity(RadioProfileActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The last service intent started since the previous call, or null. */
    protected static Intent lastStartedService() {
        Intent last = null;
        // Drains the started-service queue, so a second call only sees services started after the
        // first.
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            last = next;
        }
        return last;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background jobs and the server answer); fails after 10 s. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any wait, so one that already holds returns at once.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads and the server time to answer; idle then runs
            // what they posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the visible text views, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree; since recursion starts at the given
        // root, anything under a hidden parent is skipped.
        if (view.getVisibility() == View.VISIBLE) {
            // Empty texts are left out.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The player service a test created with startPlayer; its playback is stopped after the test. */
    protected static RadioPlayerService player;

    /** Creates the player service, as the system does when the app's start asks for it. */
    protected static RadioPlayerService startPlayer() {
        // Only create runs; commands arrive later through deliver or through direct onStartCommand
        // calls.
        player = Robolectric.buildService(RadioPlayerService.class).create().get();
        return player;
    }

    /** Hands the player the commands the app started since the last call, as the system does; true (for await). */
    protected static boolean deliver() {
        // Drains the queue and drops intents for other services; startPlayer must have run before
        // an intent for the player arrives.
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(RadioPlayerService.class.getName())) {
                player.onStartCommand(intent, 0, 0);
            }
        }
        // Always true, so it can sit inside an await condition and deliver commands on every poll.
        return true;
    }

    protected static void awaitState(RadioStreamer.RadioState state) throws Exception {
        // Polls the player service's static state until it reaches the wanted one.
        await(() -> RadioPlayerService.getRadioState().getRadioState() == state);
    }

    /** A radio as the server gives it, stored with its streams through the app's repository. */
    protected static Radio serverRadio(long id) {
        // The radio comes from the server through the app's own API client and is read back
        // through the repository, so it carries what storing kept.
        radios().storeRadio(ZalberexApiImpl.get().searchById(String.valueOf(id)));
        return radios().getRadio(id);
    }

    /** The tune-ins stored since the last call, each as its radio ("cast" when cast) and the stream:state of its events. */
    protected static List<String> tuneIns() {
        // Insertion order keeps the tune-ins in the order of their first event.
        Map<String, String> tuneIns = new LinkedHashMap<>();
        for (ClariceEvent event : app().clariceStore.getEvents()) {
            if (event.namespace == ClariceEventType.TUNE_IN) {
                // A non-null plugin marks the tune-in as cast.
                String start = event.data_object_id + (event.data_plugin != null ? " cast" : "");
                // Events that share a uuid form one tune-in: a first event of radio 7 with stream
                // 0 and state A gives "7 0:A", and a later one with the same uuid and state B
                // extends it to "7 0:A 0:B".
                tuneIns.put(event.uuid, tuneIns.getOrDefault(event.uuid, start) + " " + event.data_stream + ":" + event.data_state);
            }
        }
        return new ArrayList<>(tuneIns.values());
    }

    /** Stops what the test played, so that no stream is read on into the next test. */
    @After
    public void stopPlayer() throws Exception {
        if (player != null) {
            // The stop command goes straight to onStartCommand, as deliver would hand it over.
            player.onStartCommand(new Intent(app(), RadioPlayerService.class).setAction("com.zalberex.stop"), 0, 0);
            // Done once the queue is empty, the stop is the current task, and no thread named
            // RadioStreamer remains.
            await(() -> player.pendingTasks.isEmpty() && player.currentTask != null && player.currentTask.command == PlayerCommand.STOP
                    && Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals("RadioStreamer")));
            // Cleared so that a later test that never starts a player skips this step.
            player = null;
        }
    }
}
