/*
 * Handles the "remind me later" button of the data-warning dialog. It records the choice and
 * dismisses the dialog, but writes no preference, so shouldShow can return true again.
 */
package com.zalberex.simpleradip.util;

import android.app.AlertDialog;
import android.view.View;

class RemindLaterClickListener implements android.view.View.OnClickListener {

    final DataWarningDialog warning;
    final AlertDialog dialog;

    RemindLaterClickListener(DataWarningDialog warning, AlertDialog dialog) {
        this.warning = warning;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        warning.analytics.trackDataWarningRemindMeLater();

        dialog.dismiss();
    }
}
