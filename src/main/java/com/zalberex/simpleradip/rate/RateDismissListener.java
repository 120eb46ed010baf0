package com.zalberex.simpleradip.rate;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

class RateDismissListener implements View.OnClickListener {
    final RateDialog outer;
    final SharedPreferences preferences;
    final AlertDialog dialog;

    RateDismissListener(RateDialog outer, SharedPreferences preferences, AlertDialog dialog) {
        this.outer = outer;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Although tracked as "remind", this disables future prompts just like the other two
        // buttons.
        preferences.edit().putBoolean("app_rate_show", false).commit();
        outer.analytics.trackRateRemind();
        
        dialog.dismiss();
    }
}
