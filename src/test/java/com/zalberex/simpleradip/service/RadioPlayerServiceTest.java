/*
 * Runs playback through the radio player service from end to end. A radio selected on the main
 * screen is played by the service's worker thread. The test collects the published states from
 * SimpleRadioState events and checks the service's static state, its foreground notification,
 * preferences and recorded tune-ins. Each test starts the player, then the main activity, and only
 * then registers for events; play selects a radio, delivers the command and waits until that same
 * radio is playing. The tests cover stream failure, reconnecting after a connectivity broadcast,
 * Cast playback and volume, tune-in counters, raw start commands, and teardown of the worker and
 * the settings observer.
 */
package com.zalberex.simpleradip.service;

import static com.mosteknoloji.radiostreams.core.radio.RadioStreamer.RadioState.RADIO_STATE_BUFFERING;
import static com.mosteknoloji.radiostreams.core.radio.RadioStreamer.RadioState.RADIO_STATE_CONNECTING;
import static com.mosteknoloji.radiostreams.core.radio.RadioStreamer.RadioState.RADIO_STATE_ERROR;
import static com.mosteknoloji.radiostreams.core.radio.RadioStreamer.RadioState.RADIO_STATE_PAUSED;
import static com.mosteknoloji.radiostreams.core.radio.RadioStreamer.RadioState.RADIO_STATE_PLAYING;
import static com.mosteknoloji.radiostreams.core.radio.RadioStreamer.RadioState.RADIO_STATE_STOPPED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.mosteknoloji.radiostreams.core.radio.RadioStreamer.RadioError;
import com.mosteknoloji.radiostreams.core.radio.RadioStreamer.RadioState;
import com.zalberex.simpleradip.AppTestCase;
import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.api.ZalberexApiImpl;
import com.zalberex.simpleradip.api.model.RadioDTO;
import com.zalberex.simpleradip.api.model.StreamDTO;
import com.zalberex.simpleradip.data.AppPreferencesImpl;
import com.zalberex.simpleradip.database.model.Radio;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Playback through the player service on the server stand-in's streams: a selected radio plays on
 * the phone or on a Cast device, with its notification and now-playing line; failing streams, the
 * reconnection and the commands of the service's task queue.
 */
public class RadioPlayerServiceTest extends AppTestCase {

    /**
     * States arrive on the posting thread while the test thread reads them, hence the synchronized
     * list.
     */
    private final List<RadioState> published = Collections.synchronizedList(new ArrayList<RadioState>());
    private MainActivity main;

    /**
     * Records each published state in the order it was posted.
     */
    public void onEvent(SimpleRadioState state) {
        published.add(state.getRadioState());
    }

    @Before
    public void startThePlayerAndTheApp() {
        startPlayer();
        main = startMain();
        // States published before this registration are not collected.
        EventBus.getDefault().register(this);
    }

    private Radio play(long id) throws Exception {
        Radio radio = serverRadio(id);
        main.onRadioSelect(radio, null);
        deliver();
        // Checking the id as well stops a still-playing earlier radio from ending the wait.
        await(() -> RadioPlayerService.getRadioState().isPLaying() && RadioPlayerService.getRadioState().getRadio().id == id);
        return radio;
    }

    private View notificationView() {
        // Inflates the RemoteViews of the last foreground notification into a spare FrameLayout so
        // its views can be read and clicked.
        return shadowOf(player).getLastForegroundNotification().contentView.apply(app(), new FrameLayout(app()));
    }

    private void press(int button) {
        // After the click, idle runs the main looper and deliver passes the resulting command on.
        notificationView().findViewById(button).performClick();
        idle();
        deliver();
    }

    @Test
    public void aSelectedRadioPlaysItsFirstStreamAndStops() throws Exception {
        Radio lima = play(101);
        // Two CONNECTING states come before BUFFERING and then PLAYING.
        assertEquals(Arrays.asList(RADIO_STATE_CONNECTING, RADIO_STATE_CONNECTING, RADIO_STATE_BUFFERING, RADIO_STATE_PLAYING), published);
        assertEquals(lima.id, RadioPlayerService.getRadioState().getRadio().id);

        RadioPlayerService.togglePlayback(main, lima);
        deliver();
        awaitState(RADIO_STATE_STOPPED);
        assertEquals(RADIO_STATE_STOPPED, published.get(published.size() - 1));
        // One tune-in line is recorded for one playback, from start to stop.
        assertEquals(Collections.singletonList("101 1011:1 1011:2 1011:3 1011:0"), tuneIns());
    }

    @Test
    public void aStreamThatFailsMovesToTheRadiosNextStream() throws Exception {
        play(102); // its first stream answers 404
        assertEquals(Collections.singletonList("102 1021:1 1022:1 1022:2 1022:3"), tuneIns());
        // The failed stream is skipped without an ERROR state ever being published.
        assertFalse(published.contains(RADIO_STATE_ERROR));
    }

    @Test
    public void withNoStreamLeftTheRadioIsInErrorAndANetworkErrorAsksForAReconnect() throws Exception {
        RadioDTO broken = ZalberexApiImpl.get().searchById("102");
        // Taking radio 103's first stream as the second leaves radio 102 with two streams that
        // both fail.
        broken.streams.set(1, ZalberexApiImpl.get().searchById("103").streams.get(0)); // 404, then rtmp://
        radios().storeRadio(broken);
        main.onRadioSelect(radios().getRadio(102), null);
        deliver();
        awaitState(RADIO_STATE_ERROR);
        idle();
        assertEquals(main.getString(R.string.status_error), ((TextView) main.findViewById(R.id.fragment_player_status)).getText().toString());
        // This failure is not a network error, so the reconnect flag stays off.
        assertFalse(new AppPreferencesImpl(app()).isPlayerReconnect());

        // Binding port 0 and closing it leaves a local port with nothing listening, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        broken.streams = Collections.singletonList(new StreamDTO("icecast", "mp3", "audio/mpeg"));
        broken.streams.get(0).url = "http://127.0.0.1:" + closed.getLocalPort() + "/refused.mp3";
        radios().storeRadio(broken);
        main.onRadioSelect(radios().getRadio(102), null);
        deliver();
        await(() -> RadioPlayerService.getRadioState().getError() == RadioError.RADIO_ERROR_NETWORK_ERROR);
        idle();
        assertEquals(main.getString(R.string.status_network_error), ((TextView) main.findViewById(R.id.fragment_player_status)).getText().toString());
        // The network error sets the reconnect flag, which the connectivity receiver reads later.
        assertTrue(new AppPreferencesImpl(app()).isPlayerReconnect());
    }

    @Test
    public void theNotificationShowsTheRadioAndItsButtonsPausePlayAndClose() throws Exception {
        play(101);
        // The foreground notification's id is read again below through NotificationManager, after
        // it is shown once more.
        assertEquals(1337, shadowOf(player).getLastForegroundNotificationId());
        assertTrue(texts(notificationView()).contains("Radio Lima"));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> { // shown again once the logo is in: the server's is opaque, the placeholder's corners are clear
            ImageView logo = shadowOf(notifications).getNotification(1337).contentView.apply(app(), new FrameLayout(app()))
                    .findViewById(R.id.notification_radio_image);
            return Color.alpha(((BitmapDrawable) logo.getDrawable()).getBitmap().getPixel(0, 0)) == 255;
        });

        press(R.id.notification_radio_control);
        awaitState(RADIO_STATE_PAUSED);
        // The first two texts of the notification are the radio name and the status.
        assertEquals(Arrays.asList("Radio Lima", main.getString(R.string.status_paused)), texts(notificationView()).subList(0, 2));
        press(R.id.notification_radio_control);
        awaitState(RADIO_STATE_PLAYING);
        await(() -> texts(notificationView()).contains("Camino Real - Los Andes")); // the last update while playing
        press(R.id.notification_radio_close);
        awaitState(RADIO_STATE_STOPPED);
        // Closing ends the foreground state as well as playback.
        assertTrue(shadowOf(player).isForegroundStopped());
    }

    @Test
    public void theNowPlayingLineReachesTheStateTheMiniPlayerAndTheNotification() throws Exception {
        play(101);
        await(() -> RadioPlayerService.getRadioState().getNowPlaying() != null);
        // The state and the mini player show the two parts in this order, while the notification
        // shows them reversed.
        assertEquals("Los Andes - Camino Real", RadioPlayerService.getRadioState().getNowPlaying().getDescription());
        await(() -> texts(main.findViewById(R.id.radio_profile_player_holder)).contains("Los Andes - Camino Real"));
        await(() -> texts(notificationView()).contains("Camino Real - Los Andes"));
    }

    @Test
    public void theConnectivityReceiverReconnectsOnlyWhenTheDroppedStreamAskedForIt() throws Exception {
        play(101);
        // With the reconnect flag off, a connectivity change starts no service.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertNull(lastStartedService());

        new AppPreferencesImpl(app()).setPlayerReconnect(true); // as after a network error while playing
        // Cleared so that only the states of the reconnect are compared.
        published.clear();
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        deliver();
        // The flag is cleared once the receiver has acted on it.
        await(() -> !new AppPreferencesImpl(app()).isPlayerReconnect());
        assertEquals(PlayerCommand.RECONNECT, player.currentTask.command);
        assertEquals(RADIO_STATE_PLAYING, RadioPlayerService.getRadioState().getRadioState());
        // A reconnect publishes three CONNECTING states and no BUFFERING before PLAYING.
        assertEquals(Arrays.asList(RADIO_STATE_CONNECTING, RADIO_STATE_CONNECTING, RADIO_STATE_CONNECTING, RADIO_STATE_PLAYING), published);
    }

    @Test
    public void withACastSessionTheRadioPlaysOnTheDeviceWhichFollowsThePhonesVolume() throws Exception {
        CastSession session = new CastSession();
        // A session started before play sends playback to the Cast device instead of the phone.
        CastContext.getSharedInstance(app()).getSessionManager().startSession(session);
        play(101);
        // The content id is the radio's stream URL on the test server.
        assertEquals(server.url + "/streams/radio-lima.mp3", session.getRemoteMediaClient().getMediaStatus().getMediaInfo().getContentId());

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // A change is signalled on the volume_music settings URI. The Cast volume must then equal
        // the music level over its maximum; with a maximum of 15, for example, 5 gives about
        // 0.333.
        app().getContentResolver().notifyChange(Settings.System.getUriFor("volume_music"), null);
        assertEquals(5.0 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), session.getVolume(), 0.001);

        // The stop intent goes straight to onStartCommand, the way the system would deliver it.
        player.onStartCommand(new Intent(app(), RadioPlayerService.class).setAction("com.zalberex.stop"), 0, 0);
        await(() -> session.getRemoteMediaClient().getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_IDLE);
        // Cast playback records a shorter tune-in line that is marked cast.
        assertEquals(Collections.singletonList("101 cast 1011:1 1011:3 1011:0"), tuneIns());
    }

    @Test
    public void eachTuneInIsTrackedAndCountedForTheInterstitialsAndTheRatePrompt() throws Exception {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app());
        play(101);
        // Playing records the time of the last tune-in.
        assertTrue(preferences.getLong("pref_ads_interstitial_last_tunein", 0) > 0);
        play(104);
        player.onStartCommand(new Intent(app(), RadioPlayerService.class).setAction("com.zalberex.stop"), 0, 0);
        await(() -> RadioPlayerService.getRadioState().getRadioState() == RADIO_STATE_STOPPED);

        assertEquals(Arrays.asList("101 1011:1 1011:2 1011:3 1011:0", "104 1041:1 1041:2 1041:3 1041:0"), tuneIns());
        assertEquals(2, preferences.getInt("pref_ads_interstitial_tuneins", 0));
        // Stopping resets the last tune-in time to 0, after its elapsed time has been added to the
        // duration checked next.
        assertEquals(0, preferences.getLong("pref_ads_interstitial_last_tunein", -1));
        assertTrue(preferences.getLong("pref_ads_interstitial_tunein_duration", 0) > 0);
        // Both tune-ins also count toward the rate prompt.
        assertEquals(2, preferences.getInt("app_rate_tuneins", 0));
        // The first recently listened radio is the one played last.
        assertEquals(104, radios().getRecentlyListened(1).get(0).id);
    }

    @Test
    public void commandsWithoutARadioApplyToTheRadioOfTheStateAndAnUnknownOneStops() throws Exception {
        play(101);
        // suspend pauses playback but keeps both the foreground notification and the radio in the
        // state.
        player.onStartCommand(new Intent(app(), RadioPlayerService.class).setAction("com.zalberex.suspend"), 0, 0);
        awaitState(RADIO_STATE_PAUSED);
        assertEquals(101, RadioPlayerService.getRadioState().getRadio().id);
        assertFalse(shadowOf(player).isForegroundStopped());
        // playIntent names no radio, so the task plays the radio held in the state, as the next
        // two assertions show.
        player.onStartCommand(player.playIntent(), 0, 0);
        awaitState(RADIO_STATE_PLAYING);
        assertEquals(PlayerCommand.PLAY, player.currentTask.command);
        assertEquals(101, player.currentTask.radio.id);

        // An action the service does not know becomes STOP, which also adds to the interstitial
        // stops count.
        player.onStartCommand(new Intent(app(), RadioPlayerService.class).setAction("com.zalberex.other"), 0, 0);
        awaitState(RADIO_STATE_STOPPED);
        assertEquals(PlayerCommand.STOP, player.currentTask.command);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app()).getInt("pref_ads_interstitial_stops_count", 0));
    }

    @Test
    public void theStateOfAServiceThatHasPlayedNothingHasNoStatusText() {
        assertEquals("", RadioPlayerService.getRadioState().getStatus(app()));
    }

    @Test
    public void aStopAskedBeforeTheServiceIsCreatedIsSent() {
        // With the static instance cleared, stopRadio has to start the service with an intent. The
        // field is put back afterwards so later code sees the running player again.
        ReflectionHelpers.setStaticField(RadioPlayerService.class, "instance", null); // as before the system creates it
        RadioPlayerService.stopRadio(app(), serverRadio(101));
        assertEquals("com.zalberex.stop", lastStartedService().getAction());
        ReflectionHelpers.setStaticField(RadioPlayerService.class, "instance", player);
    }

    @Test
    public void aDestroyedServiceEndsItsWorkerThatWaitsWhileARadioPlays() throws Exception {
        play(101);
        Thread worker = ReflectionHelpers.getField(player, "playerThread");
        // Waiting until the worker is blocked shows it is idle while the radio plays. The join,
        // limited to 10 seconds, then shows that onDestroy ends it.
        await(() -> worker.getState() == Thread.State.WAITING);
        player.onDestroy();
        worker.join(10000);
        assertFalse(worker.isAlive());
    }

    @Test
    public void aDestroyedServiceNoLongerObservesTheSettings() {
        player.onDestroy();
        // After onDestroy, no content observer may remain on the system settings URI.
        assertTrue(shadowOf(app().getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }
}
