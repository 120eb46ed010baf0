/*
 * Handles the dialog's dismiss button: turns the prompt off, records the event and closes the
 * dialog.
 */
package com.zalberex.simpleradip.rate;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

class RateDismissListener implements View.OnClickListener {
    final RateDialog rateDialog;
    final SharedPreferences preferences;
    final AlertDialog dialog;

    RateDismissListener(RateDialog rateDialog, SharedPreferences preferences, AlertDialog dialog) {
        this.rateDialog = rateDialog;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With "app_rate_show" false, AppRateTracker.showRatePromptIfDue stops posting
        // RateDueEvent, whatever the counters say.
        preferences.edit().putBoolean("app_rate_show", false).commit();
        rateDialog.analytics.trackRateRemind();
        
        dialog.dismiss();
    }
}
