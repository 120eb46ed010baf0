/*
 * Offers a purchase that unlocks the app, with a skip button and a buy button labelled with the
 * price when IabService knows it. Clicks either start the purchase through billingManager or close
 * the screen. The activity also finishes on resume if the app is already unlocked, and when an IAB
 * state event reports a purchase, with each step logged through mAnalytics.
 */
package com.zalberex.simpleradip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalberex.simpleradip.analytics.AnalyticsTracker;
import com.zalberex.simpleradip.util.iab.IabEvents;
import com.zalberex.simpleradip.util.iab.IabService;

import javax.inject.Inject;

public class IABActivity extends SimpleRadioBaseActivity  implements View.OnClickListener{

    @Inject IabService billingManager;
    @Inject AnalyticsTracker analyticsTracker;

    @InjectView(R.id.activity_iab_unlock)
    TextView mUnclockButton;

    @InjectView(R.id.activity_iab_skip)
    View mSkipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_iab);
        SimpleRadioApplication.getAppComponent(this).inject(this);
        ButterKnife.inject(this);
        mUnclockButton.setOnClickListener(this);
        mSkipButton.setOnClickListener(this);

        // set transparent bars
        int color = getResources().getColor(android.R.color.transparent);
        setBarsColor(color, null);

        // A null price keeps the button's text from the layout.
        String price = billingManager.getPrice();
        if (price != null) {
            mUnclockButton.setText(getString(R.string.iab_activity_unlock_for, price));
        }

        mAnalytics.trackIABAction("Presented", null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so the screen closes whenever the unlock is already in place as
        // it becomes visible.
        if (billingManager.isUnlocked()) {
            finish();
        }
    }

    @Override
    protected void createAdView() {

    }

    @Override
    protected String getInterstitialExperimentAdUnit() {
        return null;
    }

    @Override
    protected String getInterstitialCategory() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the clicked view is compared by identity to tell
        // them apart.
        if (v == mUnclockButton) {
            mAnalytics.trackIABAction("Buy Button Tapped", "Remove Ads");
            billingManager.purchase(this);
        }
        else if (v == mSkipButton) {
            mAnalytics.trackIABAction("Cancel Button Tapped", "Remove Ads");
            mAnalytics.trackIABAction("Payment Failed", "Remove Ads");
            finish();
        }
    }

    @Override
    public void onEventMainThread(IabEvents.IabStateEvent event) {
        // Only a purchased state closes the screen, and other events leave it open.
        if (event.purchased) {
            finish();
        }
    }

}
