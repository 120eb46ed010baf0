/*
 * Drives MediaService the way a head unit does, calling the session's callback directly and then
 * waiting for what the session pushes to the system. Setup stores the recommended radios, starts
 * the player and builds the service. It then wraps the session binder in a recording proxy, so
 * state() and metadata() can read back the last playback state and metadata sent. Browse tests
 * bind a real MediaBrowser to the service's own binder. Playback tests follow media ids through
 * play, next, previous, queue skips, pause, the favorite action, search, a radio started from the
 * phone and the car-connection broadcast.
 */
package com.zalberex.simpleradip.service.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.browse.MediaBrowser;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.service.media.MediaBrowserService;

import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.AppTestCase;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.api.job.RecommendedJob;
import com.zalberex.simpleradip.service.RadioPlayerService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The car's media browser: MediaService as Android Auto binds it, its session's controls called as
 * the system calls them, the radios played by RadioPlayerService from the server stand-in's streams.
 */
public class MediaServiceTest extends AppTestCase {

    private MediaService service;
    private MediaSession.Callback controls;
    /** The last arguments of each call the session made to the system (setPlaybackState, setMetadata...). */
    private final Map<String, Object[]> sent = new HashMap<>();

    @Before
    public void carBindsTheService() throws Exception {
        // Setup goes on only once the job has stored all three recommended radios.
        app().getJobManager().addJobInBackground(new RecommendedJob(app())); // the server recommends 103, 101, 105
        await(() -> radios().getRecommendedRadios().size() == 3);
        startPlayer(); // as the app's start asks the system
        service = Robolectric.buildService(MediaService.class).create().get();
        // The real binder is kept so each recorded call is still forwarded to it. Replacing the
        // session's private mBinder is what lets the proxy see calls the framework makes
        // internally.
        Object system = ReflectionHelpers.getField(service.session, "mBinder");
        ReflectionHelpers.setField(service.session, "mBinder", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Class.forName("android.media.session.ISession")}, (proxy, method, args) -> {
                    // Only the latest arguments per method name are kept, so each repeated
                    // setPlaybackState or setMetadata overwrites the previous one.
                    sent.put(method.getName(), args);
                    return method.invoke(system, args);
                }));
        // The session's mCallback is a framework wrapper, and its own mCallback is the
        // MediaSession.Callback the service registered. Tests call the service's handlers
        // directly, with no MediaController in between.
        controls = ReflectionHelpers.getField(ReflectionHelpers.getField(service.session, "mCallback"), "mCallback");
    }

    private PlaybackState state() {
        // Null until the session has sent any playback state.
        return sent.containsKey("setPlaybackState") ? (PlaybackState) sent.get("setPlaybackState")[0] : null;
    }

    private String metadata(String key) {
        return sent.containsKey("setMetadata") ? ((MediaMetadata) sent.get("setMetadata")[0]).getString(key) : null;
    }

    /** Delivers the player's intents until the session shows the radio playing. */
    private void awaitPlaying(long id) throws Exception {
        // deliver() runs first on every check so pending player intents are handed over before
        // reading. The media id must also match: after skipping from 101 to 105, the STATE_PLAYING
        // left from 101 would otherwise end the wait too early.
        await(() -> deliver() && state() != null && state().getState() == PlaybackState.STATE_PLAYING
                && String.valueOf(id).equals(metadata(MediaMetadata.METADATA_KEY_MEDIA_ID)));
    }

    private List<String> children(MediaBrowser browser, String parentId) {
        List<String> names = new ArrayList<>();
        browser.subscribe(parentId, new MediaBrowser.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowser.MediaItem> children) {
                for (MediaBrowser.MediaItem item : children) {
                    // Browsable entries get a trailing slash, so "Recent/" is a folder and "Radio
                    // Lima" is a playable radio.
                    names.add(item.getDescription().getTitle() + (item.isPlayable() ? "" : "/"));
                }
            }
        });
        // names is filled by onChildrenLoaded, so it is read only after idle() has let that
        // callback run.
        idle();
        return names;
    }

    @Test
    public void theRootHoldsRecentFavoritesAndRecommendedEachListingItsRadiosAsPlayable() throws Exception {
        // Favoriting 101 and playing 105 give the Favorites and Recent folders one radio each.
        favorite(101);
        controls.onPlayFromMediaId("__RECOMMENDED__|105", null);
        awaitPlaying(105);
        ComponentName name = new ComponentName(app(), MediaService.class);
        // Robolectric returns the service's own binder for this component, so the browser below
        // talks to this very instance.
        shadowOf(app()).setComponentNameAndServiceForBindService(name, service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        MediaBrowser browser = new MediaBrowser(app(), name, new MediaBrowser.ConnectionCallback(), null);
        browser.connect();
        idle();

        assertEquals(Arrays.asList("Recent/", "Favorites/", "Recommended/"), children(browser, browser.getRoot()));
        assertEquals(Arrays.asList("Noticias Centro"), children(browser, "__RECENT__"));
        assertEquals(Arrays.asList("Radio Lima"), children(browser, "__FAVORITE__"));
        // The recommended order 103, 101, 105 maps to Jazz Norte, Radio Lima and Noticias Centro.
        assertEquals(Arrays.asList("Jazz Norte", "Radio Lima", "Noticias Centro"), children(browser, "__RECOMMENDED__"));
    }

    @Test
    public void aMediaIdTheNextThePreviousAndAQueueItemPlayThroughThePlayerWithTheirNowPlayingLine() throws Exception {
        // A media id is "category|radio id". Playing from a category makes that category's radios
        // the queue.
        controls.onPlayFromMediaId("__RECOMMENDED__|101", null);
        deliver();
        assertEquals(PlaybackState.STATE_BUFFERING, state().getState()); // while it connects
        awaitPlaying(101);
        // The artist and title arrive after STATE_PLAYING, so they need a wait of their own.
        await(() -> "Los Andes".equals(metadata(MediaMetadata.METADATA_KEY_ARTIST)));
        assertEquals("Camino Real", metadata(MediaMetadata.METADATA_KEY_TITLE));

        // In the queue 103, 101, 105, next from 101 gives 105 and previous returns to 101.
        controls.onSkipToNext();
        awaitPlaying(105);
        controls.onSkipToPrevious();
        awaitPlaying(101);
        controls.onSkipToQueueItem(0); // the queue keeps the category's order: Jazz Norte, Radio Lima, Noticias Centro
        awaitPlaying(103);
        // Queue item ids are positions, so 103 is item 0.
        assertEquals(0, state().getActiveQueueItemId());
    }

    @Test
    public void pausePausesThePlayerAndShowsTheRadioAgainInsteadOfItsSong() throws Exception {
        controls.onPlayFromMediaId("__RECOMMENDED__|101", null);
        awaitPlaying(101);
        await(() -> "Los Andes".equals(metadata(MediaMetadata.METADATA_KEY_ARTIST)));

        controls.onPause();
        // Both the session and RadioPlayerService must read paused, so the wait covers the player
        // really pausing and not only what the session reports.
        await(() -> deliver() && state().getState() == PlaybackState.STATE_PAUSED
                && RadioPlayerService.getRadioState().getRadioState() == RadioStreamer.RadioState.RADIO_STATE_PAUSED);
        // Once paused, the metadata shows the radio's name again and drops the song's artist.
        assertEquals("Radio Lima", metadata(MediaMetadata.METADATA_KEY_DISPLAY_TITLE));
        assertNull(metadata(MediaMetadata.METADATA_KEY_ARTIST));
    }

    @Test
    public void theFavoriteActionTogglesTheCurrentRadiosFavoriteAndItsStar() throws Exception {
        controls.onPlayFromMediaId("__RECOMMENDED__|103", null);
        awaitPlaying(103);

        // The action acts on the radio now playing, 103; a second call removes the favorite again.
        controls.onCustomAction("com.zalberex.simpleradip.service.media.ACTION_FAVORITE", null);
        // Copied into a list so it can be compared with a plain list, whatever collection
        // getFavoriteIds returns.
        assertEquals(Arrays.asList(103L), new ArrayList<>(radios().getFavoriteIds()));
        // The favorite action is the first custom action, and its icon becomes the full star once
        // the radio is a favorite.
        assertEquals(R.drawable.star_black_full, state().getCustomActions().get(0).getIcon());
        controls.onCustomAction("com.zalberex.simpleradip.service.media.ACTION_FAVORITE", null);
        assertTrue(radios().getFavoriteIds().isEmpty());
    }

    @Test
    public void aVoiceSearchPlaysTheServersFirstHitAndAnotherHitByItsMediaId() throws Exception {
        controls.onPlayFromSearch("rock", null); // the server finds Radio Lima, then Rock Costa
        awaitPlaying(101);
        List<String> tracked = tracked();
        // tracked.toString() is the failure message, so a failed check prints every tracked entry.
        assertTrue(tracked.toString(), tracked.contains("null/query/AndroidAuto/null"));
        // Search hits other than the first are played under the __BY_SEARCH__ category; 106 is the
        // second hit.
        controls.onPlayFromMediaId("__BY_SEARCH__|106", null);
        awaitPlaying(106);
    }

    @Test
    public void aRadioPlayedOnThePhoneBecomesTheCarsCurrentQueueItem() throws Exception {
        RadioPlayerService.playRadio(app(), radios().getRadio(101)); // the queue holds the recommended 103, 101, 105
        awaitPlaying(101);
        // 101 is at position 1 of 103, 101, 105.
        assertEquals(1, state().getActiveQueueItemId());
    }

    @Test
    public void theCarConnectionIsTracked() {
        // The broadcast Android Auto sends when its media connection changes; the service built in
        // setup must pick it up.
        app().sendBroadcast(new Intent("com.google.android.gms.car.media.STATUS").putExtra("media_connection_status", "media_connected"));
        idle();
        assertTrue(tracked().contains("null/android-auto-connection/connected/null"));
    }
}
