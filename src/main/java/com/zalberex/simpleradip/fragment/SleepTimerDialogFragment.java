/*
 * Shows a list dialog with one row per entry of MINUTES plus one final row that turns the timer
 * off, and maps the tapped row index back to an entry of MINUTES or to stopping the SleepTimer.
 * The timer is injected in onCreate, so it is set before any row can be tapped.
 */
package com.zalberex.simpleradip.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.service.SleepTimer;

import javax.inject.Inject;

/**
 * Lets the user add time to the sleep timer, which starts it when it is off, or turn it off.
 */
public class SleepTimerDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * The choices offered, in minutes; the last row of the list turns the timer off.
     */
    static final int[] MINUTES = {15, 30, 45, 60, 90, 120};

    @Inject
    SleepTimer sleepTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills sleepTimer; onClick depends on it being set.
        SimpleRadioApplication.getAppComponent(getActivity()).inject(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With six entries in MINUTES, rows 0 to 5 add 15 to 120 minutes and row 6, at index
        // MINUTES.length, stops the timer.
        String[] options = new String[MINUTES.length + 1];
        for (int i = 0; i < MINUTES.length; i++) {
            options[i] = getString(R.string.sleep_timer_dialog_add, MINUTES[i]);
        }
        options[MINUTES.length] = getString(R.string.sleep_timer_dialog_off);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sleep_timer_dialog_title)
                .setItems(options, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which < MINUTES.length) {
            sleepTimer.addMinutes(MINUTES[which]);
        } else {
            sleepTimer.stop();
        }
    }
}
