/*
 * Handles the close button of the data-warning dialog. It stores data_warning_no_remind as true,
 * which makes DataWarningDialog.shouldShow return false from then on. It then records the close
 * through the dialog's tracker and dismisses the dialog.
 */
package com.zalberex.simpleradip.util;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {

    final SharedPreferences preferences;
    final DataWarningDialog warning;
    final AlertDialog dialog;

    CloseClickListener(DataWarningDialog warning, SharedPreferences preferences, AlertDialog dialog) {
        this.warning = warning;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("data_warning_no_remind", true);
        // commit writes synchronously, so the flag is stored before the dialog closes.
        editor.commit();

        warning.analytics.trackDataWarningClose();

        dialog.dismiss();
    }
}
