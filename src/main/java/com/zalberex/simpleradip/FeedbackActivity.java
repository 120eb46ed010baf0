/*
 * Shows a feedback form with an email field, a text field and a send button. Clicks on the button
 * go to FeedbackSendClickListener, which receives this activity, and the action bar's up arrow
 * acts like the back button.
 */
package com.zalberex.simpleradip;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;

import javax.inject.Inject;

public class FeedbackActivity extends AppCompatActivity {

    public static final String TAG = FeedbackActivity.class.getCanonicalName();

    @Inject AnalyticsTracker analyticsTracker;

    @InjectView(R.id.feedback_send_button)
    protected View mSendButton;

    @InjectView(R.id.feedback_email)
    protected EditText mEmailText;

    @InjectView(R.id.feedback_text)
    protected EditText mFeedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Injection and view binding come after setContentView, so the bound views exist when the
        // click listener is attached below.
        SimpleRadioApplication.getAppComponent(this).inject(this);
        ButterKnife.inject(this);

        this.setTitle(R.string.feedback_activity_title);

        mSendButton.setOnClickListener(new FeedbackSendClickListener(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home returns true after onBackPressed so the event counts as handled. Every other item
        // falls through to the default handling and returns its result.
        final boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
