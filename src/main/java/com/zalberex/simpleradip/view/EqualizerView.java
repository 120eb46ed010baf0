/*
 * Shows one of three playback visuals for a radio stream: a loading bar while connecting or
 * buffering, an animated equalizer image while playing, or nothing otherwise. Callers pick a color
 * theme with applyWhiteState or applyBlueState, which set the image's frame animation and tint the
 * bar before updateState chooses visibility from the state. Child views are looked up in
 * onFinishInflate and not in edit mode, so the apply methods need a fully inflated view.
 */
package com.zalberex.simpleradip.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.api.SimpleRadioState;

public class EqualizerView extends RelativeLayout {

    /**
     * When false, the loading bar stays hidden even while connecting or buffering.
     */
    private boolean showLoading = true;

    private ImageView logoView;

    private ProgressBar loadingBar;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!this.isInEditMode()) {
            logoView = (ImageView) findViewById(R.id.equalizer_image_view);
            loadingBar = (ProgressBar) findViewById(R.id.equalizer_loading);
            // Initial bar tint; each apply method replaces it with its own theme's filter.
            loadingBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progressbar_color), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setShowLoading(boolean val) {
        showLoading = val;
    }

    private void updateState(SimpleRadioState state) {
        // A state with errors never shows the loading bar; it is then treated as playing or hidden
        // depending on isPLaying.
        if (!state.hasErrors() && (state.isConnecting() || state.isBuffering())) {
            logoView.setVisibility(GONE);
            loadingBar.setVisibility(showLoading ? VISIBLE : GONE);
            setAnimating(false);

        } else if (state.isPLaying()) {
            logoView.setVisibility(VISIBLE);
            loadingBar.setVisibility(GONE);
            setAnimating(true);

        } else {
            logoView.setVisibility(GONE);
            loadingBar.setVisibility(GONE);
            setAnimating(false);
        }
    }

    public void applyWhiteState(SimpleRadioState state) {
        logoView.setBackgroundResource(R.drawable.eq_white);
        // SRC_IN replaces the color of the bar's pixels with radio_cell while keeping their alpha.
        loadingBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.radio_cell), PorterDuff.Mode.SRC_IN);
        updateState(state);
    }

    public void applyBlueState(SimpleRadioState state) {
        logoView.setBackgroundResource(R.drawable.eq_blue);
        // Multiplying by white leaves the bar's own colors, which clears the tint set by the white
        // theme.
        loadingBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        updateState(state);
    }

    public void setAnimating(boolean shouldAnimate) {
        // The cast requires the logo background set by the apply methods to be an
        // AnimationDrawable; a null background is skipped, but any other drawable type throws
        // ClassCastException.
        AnimationDrawable animation = (AnimationDrawable) logoView.getBackground();
        if (animation != null) {
            if (shouldAnimate) {
                animation.start();
            } else {
                animation.stop();
            }
        }
    }
}
