/*
 * Handles the "yes" button: opens the app's store listing, falls back to the web listing when no
 * app handles the market link, then stops further prompts and closes the dialog.
 */
package com.zalberex.simpleradip.rate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class RateYesListener implements View.OnClickListener {
    final RateDialog rateDialog;
    final SharedPreferences preferences;
    final AlertDialog dialog;

    RateYesListener(RateDialog rateDialog, SharedPreferences preferences, AlertDialog dialog) {
        this.rateDialog = rateDialog;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The package name of the dialog's context identifies the listing.
        Uri uri = Uri.parse("market://details?id=" + rateDialog.context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        
        try {
            rateDialog.context.startActivity(goToMarket);
            // Tracked only when the store app opened; the web fallback records nothing.
            rateDialog.analytics.trackRateAttempedRating();
        } catch (ActivityNotFoundException e) {
            // If this fallback also throws, the exception escapes and the preference write and
            // dismiss below do not run.
            rateDialog.context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + rateDialog.context.getPackageName())));
        }

        preferences.edit().putBoolean("app_rate_show", false).commit();
        dialog.dismiss();
    }
}
