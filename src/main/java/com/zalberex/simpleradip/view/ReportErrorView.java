/*
 * Lets the user report a broken radio stream. The view first shows an error icon and a message
 * with a red tappable action; a tap reports the radio id through analytics and switches to a
 * confirmation. setRadioId must be called before the tap, and setSent(true) puts the view straight
 * into the confirmation state. In edit mode both injection and the initial prompt are skipped.
 */
package com.zalberex.simpleradip.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.data.ClariceDao;
import com.zalberex.simpleradip.util.AppUtils;

import javax.inject.Inject;

public class ReportErrorView extends LinearLayout implements View.OnClickListener {

    private ImageView icon;
    private TextView message;

    /**
     * True once the confirmation is shown; read through isSent.
     */
    private boolean sent;
    private long radioId;

    private Context context;

    @Inject
    protected AnalyticsTracker analytics;

    @Inject
    protected ClariceDao errorReporter;

    public ReportErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (!this.isInEditMode()) {
            SimpleRadioApplication.getAppComponent(context).inject(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!this.isInEditMode()) {
            icon = (ImageView) findViewById(R.id.report_error_icon);
            message = (TextView) findViewById(R.id.report_error_message);

            showReportPrompt();
        }
    }

    public void showReportPrompt() {
        icon.setImageResource(R.drawable.ic_report_error);
        message.setOnClickListener(this);
        // The action text sits in a font tag so Html.fromHtml renders it in red, two spaces after
        // the message.
        String text = getResources().getString(R.string.report_error_message) + "  <font color='#EE0000'>" + getResources().getString(R.string.report_error_button) + "</font>";
        message.setText(Html.fromHtml(text));
    }

    public void showSentState() {
        icon.setImageResource(R.drawable.ic_report_ok);
        message.setText(R.string.report_error_sent);
        // Removing the listener stops a second report from the same view.
        message.setOnClickListener(null);

        sent = true;

        // Announced so screen-reader users hear that the report went through.
        AppUtils.announceForAccessibility(this, context.getString(R.string.report_error_sent));
    }

    public void setRadioId(long radioId) {
        this.radioId =  radioId;
    }

    @Override
    public void onClick(View v) {
        analytics.trackBrokenRadio(radioId);

        showSentState();
    }

    /**
     * setSent(false) only clears the flag and leaves what is on screen unchanged.
     */
    public void setSent(boolean wasSent) {
        this.sent = wasSent;
        if (wasSent) {
            showSentState();
        }
    }

    public boolean isSent() {
        return sent;
    }
}
