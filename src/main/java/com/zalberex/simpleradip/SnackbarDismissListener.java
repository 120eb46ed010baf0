/*
 * Click handler that dismisses the Snackbar it was constructed with whenever the attached view is
 * clicked.
 */
package com.zalberex.simpleradip;

import android.support.design.widget.Snackbar;
import android.view.View;

class SnackbarDismissListener implements View.OnClickListener {
  final MainActivity activity;
  final Snackbar snackbar;

  SnackbarDismissListener(MainActivity activity, Snackbar snackbar) {
    this.activity = activity;
    this.snackbar = snackbar;
  }

  @Override
  public void onClick(View v) {
    snackbar.dismiss();
  }
}
