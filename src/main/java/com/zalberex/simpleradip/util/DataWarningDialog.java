/*
 * Shows a one-time dialog warning about data use. shouldShow decides, from preferences, remote
 * config flags and the device, whether the warning applies. show displays it only within a day of
 * the first start. The dialog's two buttons are handled by CloseClickListener, which also
 * suppresses future warnings, and RemindLaterClickListener, which does not. setClosedOnce stores
 * the app_closed_once flag that shouldShow requires.
 */
package com.zalberex.simpleradip.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.AppPreferences;

import java.util.Date;

import javax.inject.Inject;

public class DataWarningDialog {

    @Inject
    protected AppPreferences appPreferences;

    @Inject
    protected AnalyticsTracker analytics;

    private Context context;

    public DataWarningDialog(Context context) {
        // Injects first, because show reads appPreferences and analytics, and the button listeners
        // read analytics through this object.
        SimpleRadioApplication.getAppComponent(context).inject(this);
        this.context = context;
    }

    /**
     * Does not call shouldShow itself; callers are expected to check it first.
     */
    public void show() {

        // 86400000 ms is 24 hours. If the first start was more than a day ago, nothing is shown.
        if (appPreferences.getFirstStartTime() < new Date().getTime() - 86400000) {
            return;
        }

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_data_warning, null);

        dialog.setView(view);

        View close = view.findViewById(R.id.data_warning_close);
        close.setOnClickListener(new CloseClickListener(this, preferences, dialog));
        View remindMeLater = view.findViewById(R.id.data_warning_remind);
        remindMeLater.setOnClickListener(new RemindLaterClickListener(this, dialog));

        analytics.trackDataWarningShow();

        dialog.show();
    }

    /**
     * All of these must hold: no_remind is unset, the all-Samsung flag is on, the app has been
     * closed once, the SDK is at least M (23), and the manufacturer contains "samsung". On top of
     * that, if the S6 flag is on, the model must also contain "g920". With the S6 flag off, any
     * Samsung model qualifies.
     */
    public static boolean shouldShow(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean dataWarningSamsung = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("android_show_data_warning_all_samsung");
        boolean dataWarningSamsungS6 = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("android_show_data_warning_galaxy_s6");
        return !preferences.getBoolean("data_warning_no_remind", false) &&
                dataWarningSamsung &&
                preferences.getBoolean("app_closed_once", false) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ( (Build.MANUFACTURER.toLowerCase().contains("samsung") &&
                    (Build.MODEL.toLowerCase().contains("g920") || !dataWarningSamsungS6) )
                );
    }

    public static void setClosedOnce(Context context, boolean value) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("app_closed_once", value);
        editor.commit();
    }
}
