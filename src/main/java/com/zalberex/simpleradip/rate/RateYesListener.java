package com.zalberex.simpleradip.rate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

class RateYesListener implements View.OnClickListener {
    final RateDialog outer;
    final SharedPreferences preferences;
    final AlertDialog dialog;

    RateYesListener(RateDialog outer, SharedPreferences preferences, AlertDialog dialog) {
        this.outer = outer;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Tries the store app first. The rating attempt is tracked only when that intent resolves.
        Uri uri = Uri.parse("market://details?id=" + outer.context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        
        try {
            outer.context.startActivity(goToMarket);
            outer.analytics.trackRateAttempedRating();
        } catch (ActivityNotFoundException e) {
            outer.context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + outer.context.getPackageName())));
        }

        // Any outcome disables future prompts for good.
        preferences.edit().putBoolean("app_rate_show", false).commit();
        dialog.dismiss();
    }
}
