/*
 * Shows the current radio's logo, name and status line, plus a sleep-timer icon, and starts
 * RadioProfileActivity when tapped. Radio state and now-playing metadata arrive as main-thread
 * events from the default EventBus, and sleep-timer ticks arrive through the SleepTimer listener;
 * onResume attaches both and onPause detaches them. The state handler stores the state and the
 * playing flag, then updateState draws them. Metadata events are checked against that stored state
 * before they re-render it. The view fields are bound in onViewCreated, and the later callbacks
 * depend on that binding.
 */
package com.zalberex.simpleradip.fragment;

import android.app.ActivityOptions;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.RadioProfileActivity;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.api.model.NowPlayingDTO;
import com.zalberex.simpleradip.service.SleepTimer;
import com.zalberex.simpleradip.util.AppUtils;
import com.zalberex.simpleradip.view.ViewController;

import javax.inject.Inject;

public class PlayerFragment
        extends Fragment
        implements View.OnClickListener, SleepTimer.Listener {

    @InjectView(R.id.fragment_player_cover)
    protected ImageView mCoverImage;

    @InjectView(R.id.player_controller)
    protected ViewController mViewController;

    @InjectView(R.id.fragment_player_status)
    protected TextView mStatusText;

    @InjectView(R.id.fragment_player_name)
    protected TextView mNameText;

    @InjectView(R.id.fragment_player_sleeping_icon)
    protected View mSleepingIcon;
    
    @InjectView(R.id.fragment_player)
    protected View mMainView;

    /**
     * Filled by the application component in onCreate, so it is set before onResume adds this
     * fragment as a listener.
     */
    @Inject
    protected SleepTimer sleepTimerService;

    /**
     * Last state received from the bus; it stays null until the first state event, and the
     * metadata handler checks for that.
     */
    protected SimpleRadioState radioState;

    protected EventBus eventBus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
        eventBus = EventBus.getDefault();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @InjectView fields that onResume, the event handlers and the timer callbacks
        // all use.
        ButterKnife.inject(this, view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The icon starts hidden on each resume, and only a tick while playing shows it again.
        mSleepingIcon.setVisibility(View.GONE);
        // Registering here pairs with unregistering in onPause, so bus events and timer ticks
        // arrive only while the fragment is resumed; the last published state arrives at once.
        eventBus.registerSticky(this);
        sleepTimerService.addListener(this);
        // Set again on every resume because onClick removes the listener.
        mMainView.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
        sleepTimerService.removeListener(this);
        // Posts a PlayerStatusClearer to run on the status view's queue 500 ms after the pause.
        mStatusText.postDelayed(new PlayerStatusClearer(this), 500);
    }

    @Override
    public void onClick(View v) {
        /* disable click until the fragment resumes */
        mMainView.setOnClickListener(null);
        Intent intent = new Intent(getActivity(), RadioProfileActivity.class);
        // On Lollipop and newer, the cover, name and controller are paired with the transition
        // names "radio_logo", "radio_name" and "radio_control" for a scene transition. Older
        // versions start the activity without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Pair cover = Pair.create(mCoverImage, "radio_logo");
            Pair name = Pair.create(mNameText, "radio_name");
            Pair player = Pair.create(mViewController, "radio_control");

            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(getActivity(), cover, name, player);
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SimpleRadioState state) {
        radioState = state;
        // Cached so onTick, which gets no state, knows whether to show the countdown.
        playing = state.isPLaying();
        // Metadata is kept while buffering and dropped only when the radio is neither playing nor
        // buffering, so the status falls back to the state's own text.
        if (!state.isPLaying() && !state.isBuffering()) {
            nowPlaying = null;
        }

        updateState(state);
        // The controller gets the same state, so it stays in step with the status line.
        mViewController.updateState(state);
    }

    private boolean playing;
    /**
     * Latest accepted metadata. While it is non-null, its description replaces the state text in
     * the status line.
     */
    private NowPlayingDTO nowPlaying;


    public void updateState(SimpleRadioState state) {
        // While playing with the sleep timer running, onTick owns the status text and icon, so
        // this block is skipped. For example, if the radio is paused while the timer runs, the
        // condition holds, the icon is hidden and the state text returns.
        if (!state.isPLaying() || !sleepTimerService.isRunning()) {
            mSleepingIcon.setVisibility(View.GONE);

            String newStatusText;
            if (nowPlaying != null) {
                newStatusText = nowPlaying.getDescription();
            } else {
                // Without track info, the status falls back to the state's own text, which is also
                // announced for accessibility when it changes.
                newStatusText = state.getStatus(getActivity());
                if (!newStatusText.equals(mStatusText.getText().toString())) {
                    AppUtils.announceForAccessibility(mViewController, newStatusText);
                }
            }
            mStatusText.setText(newStatusText);
            mStatusText.setSelected(state.isPLaying());
        }

        // Name and logo are refreshed only when the state has a radio; otherwise the previous ones
        // stay on screen.
        if (state.getRadio() != null) {
            mNameText.setText(state.getRadio().name);
            AppUtils.loadLogo(getActivity(), state.getRadio(), mCoverImage);
        }
    }

    public void setBackgroundColor(int color){
        mMainView.setBackgroundColor(color);
    }

    @Override
    public void onTick(String timeLeft) {
        // When not playing, the text is left alone and only the icon is hidden, since updateState
        // handles the status text in that case.
        if (playing) {
            mStatusText.setText(getString(R.string.sleeping_in, timeLeft));
            mSleepingIcon.setVisibility(View.VISIBLE);
        } else {
            mSleepingIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinished(boolean manual) {
        // The "off" message is shown first and then faded out. A StatusFadeOutListener is attached
        // to the fade animation.
        mStatusText.setText(getString(R.string.sleep_timer_is_off));

        Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.sleep_time_fade_out);
        fadeOut.setAnimationListener(new StatusFadeOutListener(this));
        mStatusText.startAnimation(fadeOut);
        mSleepingIcon.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NowPlayingDTO nowPlaying) {

        // This drops metadata arriving before any state, metadata for another radio, metadata
        // arriving while stopped, a repeat of the current item, and an item with no data. Each
        // accepted item re-renders the status.
        if (radioState == null || !nowPlaying.isSameRadio(radioState.getRadio().getRadioId()) || !radioState.isPLaying()
                || nowPlaying.equals(this.nowPlaying)
                || !nowPlaying.hasData()) {
            return;
        }

        // Stored before rendering so that updateState picks the description over the state text.
        this.nowPlaying = nowPlaying;

        updateState(radioState);


    }
}
