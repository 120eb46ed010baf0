/*
 * Shows one radio and keeps its controls in step with the player and the sleep timer. setRadio may
 * come before or after the views exist, and bindRadio fills them once both are there. Between
 * onResume and onPause the fragment receives SimpleRadioState events and sleep timer callbacks;
 * outside that window it gets neither. The star writes the new favorite flag through
 * RadioRepository and reports it to analytics. The sleep timer label fades in on the first tick
 * and fades out when the timer ends or is found stopped on resume.
 */
package com.zalberex.simpleradip.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;
import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.data.RadioRepository;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.service.RadioPlayerService;
import com.zalberex.simpleradip.service.SleepTimer;
import com.zalberex.simpleradip.util.AppUtils;
import com.zalberex.simpleradip.util.iab.IabService;
import com.zalberex.simpleradip.view.ReportErrorView;
import com.zalberex.simpleradip.view.ViewController;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * The body of the radio profile: the radio's logo, name and description, its favorite star, a
 * play/stop control, the sleep timer (a button for the dialog and a label with the time left)
 * and a broken-radio report.
 */
public class RadioProfileFragment extends Fragment implements View.OnClickListener, SleepTimer.Listener {

    /**
     * The injected fields stay null until onCreate runs the injection.
     */
    @Inject
    RadioRepository radioRepository;

    @Inject
    AnalyticsTracker analytics;

    @Inject
    SleepTimer sleepTimer;

    @Inject
    IabService iabService;

    protected ImageView mLogo;

    protected TextView mName;

    protected TextView mDescription;

    protected ImageView mFavorite;

    protected ViewController mViewController;

    protected View mSleepTimerButton;

    TextView mSleepTimerLabel;

    protected ReportErrorView mReportError;

    /**
     * Null until setRadio is called; toggleFavorite and updateController return early while it is
     * null.
     */
    private Radio radio;

    /**
     * Remembers whether the label has faded in, so each fade runs only on a change: one fade-in
     * per run and one fade-out after it.
     */
    private boolean sleepTimerLabelShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_radio_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLogo = (ImageView) view.findViewById(R.id.radio_profile_logo);
        mName = (TextView) view.findViewById(R.id.radio_profile_name);
        mDescription = (TextView) view.findViewById(R.id.radio_profile_description);
        mFavorite = (ImageView) view.findViewById(R.id.radio_profile_favorite);
        mViewController = (ViewController) view.findViewById(R.id.player_controller);
        mSleepTimerButton = view.findViewById(R.id.radio_profile_sleep_timer);
        mSleepTimerLabel = (TextView) view.findViewById(R.id.radio_profile_sleep_timer_label);
        mReportError = (ReportErrorView) view.findViewById(R.id.radio_profile_report_error);

        mFavorite.setOnClickListener(this);
        mSleepTimerButton.setOnClickListener(this);

        // Covers the case where setRadio was called before the view existed.
        if (radio != null) {
            bindRadio();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A sticky registration delivers the last posted SimpleRadioState at once, so the control
        // catches up with changes made while paused.
        EventBus.getDefault().registerSticky(this);
        // A running timer calls onTick at once.
        sleepTimer.addListener(this);
        // onFinished is not received while paused, so a timer that ended then is caught here and
        // its label hidden.
        if (!sleepTimer.isRunning()) {
            hideSleepTimerLabel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // Pairs with addListener in onResume, so the timer does not call back into a paused
        // fragment.
        sleepTimer.removeListener(this);
    }

    /**
     * Shows this radio. Before the view exists it is shown once the view is created.
     */
    public void setRadio(Radio radio) {
        this.radio = radio;
        // Without a view the fields are still null; onViewCreated binds the radio later.
        if (getView() != null) {
            bindRadio();
        }
    }

    private void bindRadio() {
        mName.setText(radio.getName());
        mDescription.setText(radio.getDescription());
        AppUtils.loadLogo(getActivity(), radio, mLogo);
        updateFavoriteIcon();
        mReportError.setRadioId(radio.getRadioId());
        // Reads the player's current state, so the control is right before the next event arrives.
        updateController(RadioPlayerService.getRadioState());
    }

    @SuppressWarnings("unused") //This is the subscription event
    public void onEventMainThread(SimpleRadioState state) {
        updateController(state);
    }

    /**
     * The control follows the player only while the player holds this radio; otherwise it shows
     * this radio as stopped, so a tap plays it.
     */
    private void updateController(SimpleRadioState state) {
        if (radio == null || mViewController == null) {
            return;
        }
        // Matches on id: with the player on radio 12 and this profile on radio 7, the control
        // shows radio 7 stopped.
        if (state != null && state.getRadio() != null && state.getRadio().id == radio.id) {
            mViewController.updateState(state);
        } else {
            mViewController.updateState(new SimpleRadioState(radio, RadioStreamer.RadioState.RADIO_STATE_STOPPED,
                    RadioStreamer.RadioError.RADIO_ERROR_NONE));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mFavorite) {
            toggleFavorite();
        } else if (v == mSleepTimerButton) {
            // The label is not touched here; it changes only through onTick and onFinished.
            new SleepTimerDialogFragment().show(getFragmentManager(), "sleep_timer_dialog");
        }
    }

    /**
     * The flag flips first, so saving, tracking and the icon all use the new value.
     */
    private void toggleFavorite() {
        if (radio == null) {
            return;
        }
        radio.setFavorite(!radio.isFavorite());

        radioRepository.setFavorite(radio, radio.isFavorite());
        analytics.trackFavoriteRadio("profile", radio.getRadioId(), radio.isFavorite());

        updateFavoriteIcon();
    }

    private void updateFavoriteIcon() {
        // The icon and the content description follow the same flag, so the description names the
        // action the next tap will take.
        mFavorite.setImageResource(radio.isFavorite() ? R.drawable.btn_rating_star_on : R.drawable.btn_rating_star_off_gray);
        mFavorite.setContentDescription(getString(radio.isFavorite() ? R.string.button_favorite_remove : R.string.button_favorite_add));
    }

    @Override
    public void onTick(String timeLeft) {
        // The text changes on every tick; the fade-in runs only on the first one.
        mSleepTimerLabel.setText(getString(R.string.sleeping_in, timeLeft));
        if (!sleepTimerLabelShown) {
            sleepTimerLabelShown = true;
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
            fadeIn.setAnimationListener(new ProfileSleepTimerShowListener(this));
            mSleepTimerLabel.startAnimation(fadeIn);
        }
    }

    @Override
    public void onFinished(boolean manual) {
        // Manual and timed endings are handled alike.
        hideSleepTimerLabel();
    }

    private void hideSleepTimerLabel() {
        if (sleepTimerLabelShown) {
            sleepTimerLabelShown = false;
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
            fadeOut.setAnimationListener(new ProfileSleepTimerHideListener(this));
            mSleepTimerLabel.startAnimation(fadeOut);
        }
    }
}
