/*
 * Handles the "no" button: stops further prompts, records the decline and opens the feedback
 * screen before closing the dialog.
 */
package com.zalberex.simpleradip.rate;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.zalberex.simpleradip.FeedbackActivity;

class RateNoListener implements View.OnClickListener {
    final RateDialog rateDialog;
    final SharedPreferences preferences;
    final AlertDialog dialog;

    RateNoListener(RateDialog rateDialog, SharedPreferences preferences, AlertDialog dialog) {
        this.rateDialog = rateDialog;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This is the same flag the other buttons write; once it is false, AppRateTracker no
        // longer posts RateDueEvent.
        preferences.edit().putBoolean("app_rate_show", false).commit();
        rateDialog.analytics.trackRateDecline();
        Intent feedbackIntent = new Intent(rateDialog.context, FeedbackActivity.class);
        rateDialog.context.startActivity(feedbackIntent);
        dialog.dismiss();
    }
}
