/*
 * Builds and shows the rate-the-app dialog with yes, no and dismiss buttons, each handled by its
 * own listener that shares the preferences and the dialog. Showing it stores the time in
 * "app_rate_lasttime_show", which AppRateTracker checks against its two-day gap before posting
 * another RateDueEvent.
 */
package com.zalberex.simpleradip.rate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;

import javax.inject.Inject;

public class RateDialog {

    @Inject
    protected
    AnalyticsTracker analytics;

    /**
     * Context the dialog is shown in
     */
    Context context;

    /**
     * Constructs a new RateDialog for the given context.
     */
    public RateDialog(Context context) {
        // analytics must be injected here, because show() and all three listeners read it through
        // this dialog.
        SimpleRadioApplication.getAppComponent(context).inject(this);
        this.context = context;
    }

    public void show() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.dialog_rate, null);
        dialog.setView(root);

        root.findViewById(R.id.rate_yes).setOnClickListener(new RateYesListener(this, preferences, dialog));
        root.findViewById(R.id.rate_no).setOnClickListener(new RateNoListener(this, preferences, dialog));
        root.findViewById(R.id.rate_dismiss).setOnClickListener(new RateDismissListener(this, preferences, dialog));

        dialog.show();
        
        // Written after dialog.show(), so the timestamp marks an actual display and restarts the
        // two-day reminder gap.
        preferences.edit().putLong("app_rate_lasttime_show", System.currentTimeMillis())
                .commit();
        analytics.trackRatePrompt();
    }
}
