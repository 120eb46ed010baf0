/*
 * Validates and submits the feedback form. Empty feedback, or a non-empty email that fails the
 * pattern, shows an error toast and keeps the screen open. Otherwise the email and text go to the
 * analytics tracker, a confirmation toast appears and the activity finishes.
 */
package com.zalberex.simpleradip;

import android.view.View;
import android.widget.Toast;

import java.util.regex.Pattern;

class FeedbackSendClickListener implements View.OnClickListener {

  final FeedbackActivity activity;

  FeedbackSendClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    String email = "" + activity.mEmailText.getText();
    String feedback = "" + activity.mFeedbackText.getText();

    if (feedback.trim().length() == 0) {
      Toast.makeText(activity, activity.getString(R.string.feedback_error_no_text), Toast.LENGTH_SHORT).show();
    } else if (email.trim().length() > 0 && !Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches()) {
      Toast.makeText(activity, activity.getString(R.string.feedback_error_invalid_email), Toast.LENGTH_SHORT).show();
    } else {
      activity.analyticsTracker.trackFeedback(email, feedback);
      Toast.makeText(activity, activity.getString(R.string.feedback_sent), Toast.LENGTH_SHORT).show();
      activity.finish();
    }
  }
}
