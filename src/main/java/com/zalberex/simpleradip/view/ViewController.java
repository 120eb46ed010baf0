/*
 * Each updateState call replaces the remembered radio and picks the icon and accessibility label
 * from the state's flags. onClick hands that remembered radio to
 * RadioPlayerService.togglePlayback, so a tap always acts on the radio of the latest state.
 */
package com.zalberex.simpleradip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.api.SimpleRadioState;
import com.zalberex.simpleradip.database.model.Radio;
import com.zalberex.simpleradip.service.RadioPlayerService;

/**
 * Play/stop control for the radio of the last state it was given. While that radio connects,
 * buffers or plays it shows pause, otherwise play; a tap toggles that radio's playback.
 */
public class ViewController extends ImageView implements View.OnClickListener {

    /**
     * Radio of the latest state; null until a state arrives, or when the state carries none.
     */
    private Radio radio;

    public ViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Shows play until the first state arrives.
        setImageResource(R.drawable.ic_action_play);
        setOnClickListener(this);
    }

    public void updateState(SimpleRadioState state) {
        radio = state.getRadio();

        // Any connecting, reconnecting, buffering or playing phase counts as active, so pause
        // already shows while a stream is still being set up.
        boolean active = state.isPLaying() || state.isBuffering() || state.isConnecting()
                || state.isReConnecting() || state.isRadioStateConnection();
        setImageResource(active ? R.drawable.ic_action_pause : R.drawable.ic_action_play);
        // The content description follows the icon, so screen readers announce the action a tap
        // performs.
        setContentDescription(getContext().getString(active ? R.string.button_pause : R.string.button_play));
    }

    /**
     * Does nothing before a state with a radio has arrived.
     */
    @Override
    public void onClick(View v) {
        if (radio != null) {
            RadioPlayerService.togglePlayback(getContext(), radio);
        }
    }
}
