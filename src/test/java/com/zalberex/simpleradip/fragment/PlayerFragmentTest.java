/*
 * Exercises the mini player against the player service. The test starts the service before the
 * activity, finds the PlayerFragment among the activity's framework fragments, and drives it by
 * clicks or by calling its event handler directly. It then reads RadioPlayerService's static state
 * and the fragment's views. Each click is followed by deliver and a wait on the state, because the
 * command takes effect in the service and not in the click itself.
 */
package com.zalberex.simpleradip.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;

import com.mosteknoloji.radiostreams.core.radio.RadioStreamer.RadioState;
import com.zalberex.simpleradip.AppTestCase;
import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.api.model.NowPlayingDTO;
import com.zalberex.simpleradip.service.RadioPlayerService;

import org.junit.Test;

import java.util.Arrays;

/**
 * The mini player of the main screen: the last played radio at start, its control, and the sleep
 * timer's countdown.
 */
public class PlayerFragmentTest extends AppTestCase {

    /**
     * Uses getFragmentManager, the framework manager, not the support one, and returns null when
     * no PlayerFragment is attached.
     */
    private static PlayerFragment miniPlayer(MainActivity main) {
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment instanceof PlayerFragment) {
                return (PlayerFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void theLastPlayedRadioShowsAtStartWithoutPlayingAndItsControlPlaysAndStopsIt() throws Exception {
        serverRadio(101);
        // Marking 101 as recently listened is what puts the radio in the holder at start.
        radios().updateRecentlyListened(101);
        startPlayer();
        MainActivity main = startMain();
        View holder = main.findViewById(R.id.radio_profile_player_holder);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals(Arrays.asList("Radio Lima", main.getString(R.string.status_stopped)), texts(holder));
        deliver();
        // No task reaches the player, so showing the last radio does not start playback.
        assertNull(player.currentTask);
        assertEquals(RadioState.RADIO_STATE_STOPPED, RadioPlayerService.getRadioState().getRadioState());

        main.findViewById(R.id.player_controller).performClick();
        deliver();
        awaitState(RadioState.RADIO_STATE_PLAYING);
        // While playing, the controller's content description is the pause label.
        assertEquals(main.getString(R.string.button_pause), main.findViewById(R.id.player_controller).getContentDescription());
        main.findViewById(R.id.player_controller).performClick();
        deliver();
        awaitState(RadioState.RADIO_STATE_STOPPED);
        idle();
        assertEquals(Arrays.asList("Radio Lima", main.getString(R.string.status_stopped)), texts(holder));
    }

    @Test
    public void trackInfoArrivingBeforeAnyPlayerStateIsDropped() {
        PlayerFragment mini = miniPlayer(startMain());
        NowPlayingDTO nowPlaying = new NowPlayingDTO();
        nowPlaying.radioId = 101;
        // The handler is called directly with a radio id but no earlier player state, and the
        // holder must stay hidden.
        mini.onEventMainThread(nowPlaying);
        assertEquals(View.GONE, mini.getActivity().findViewById(R.id.radio_profile_player_holder).getVisibility());
    }

    @Test
    public void theSleepTimerCountsDownInTheMiniPlayerAndPausesThePlayingRadioAtZero() throws Exception {
        startPlayer();
        MainActivity main = startMain();
        main.onRadioSelect(serverRadio(101), null);
        deliver();
        awaitState(RadioState.RADIO_STATE_PLAYING);
        idle();
        PlayerFragment mini = miniPlayer(main);

        // Starting from no timer, one minute gives a first label of 01:00, or a few seconds under
        // it depending on when the text is set.
        mini.sleepTimerService.addMinutes(1);
        idle();
        String first = mini.mStatusText.getText().toString();
        assertTrue(first, first.matches("Sleeping in (01:00|00:5[0-9])"));
        assertEquals(View.VISIBLE, mini.mSleepingIcon.getVisibility());
        // Waiting for the text to change shows the countdown ticks and was not set only once.
        await(() -> !mini.mStatusText.getText().toString().equals(first));
        assertTrue(mini.mStatusText.getText().toString().matches("Sleeping in 00:5[0-9]"));
        mini.sleepTimerService.stop();
        idle();
        // Stopping the timer replaces the countdown with the sleep-timer-off text.
        assertEquals(main.getString(R.string.sleep_timer_is_off), mini.mStatusText.getText().toString());

        mini.sleepTimerService.addMinutes(0); // a countdown that has reached zero
        // deliver runs inside the wait so the pause sent when the timer ends reaches the service.
        await(() -> {
            deliver();
            return RadioPlayerService.getRadioState().getRadioState() == RadioState.RADIO_STATE_PAUSED;
        });
    }
}
