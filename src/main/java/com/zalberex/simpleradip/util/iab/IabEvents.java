/*
 * Reads the remove-ads product's owned state and price from StoreBilling once, synchronously, in
 * the constructor, then announces the result on the default EventBus. Every owned-style query
 * answers from the single purchased flag, and the ad queries answer from its negation, so they can
 * never disagree. purchase starts the store flow. handleActivityResult then reads ownership again
 * and, only when it has flipped, updates the flag and posts IabChangedEvent followed by a fresh
 * sticky state.
 */
package com.zalberex.simpleradip.util.iab;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.zalberex.simpleradip.SimpleRadioApplication;
import com.zalberex.simpleradip.analytics.AnalyticsTracker;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Reads the "remove ads" product from the store's billing service when built, then posts
 * ServiceConnectedEvent and a sticky IabStateEvent. A purchase result that changes the owned
 * state posts IabChangedEvent and a new IabStateEvent.
 */
public class IabEvents implements IabService {

    private static final String TAG = IabEvents.class.getCanonicalName();

    /**
     * Product id passed to every StoreBilling call.
     */
    static final String SKU_REMOVE_ADS = "remove_ads";

    /**
     * Request code of the purchase flow; handleActivityResult ignores results that carry any other
     * code.
     */
    static final int REQUEST_PURCHASE = 1001;

    @Inject
    AnalyticsTracker analytics;

    private final StoreBilling storeBilling;

    /**
     * Set true at the end of the constructor and never cleared, so isSetupFinished, isConnected
     * and isReady depend only on construction having finished.
     */
    private boolean setupFinished;

    private boolean supported;

    /**
     * Stays false when billing is unsupported; after construction only handleActivityResult
     * changes it.
     */
    private boolean purchased;

    private String price;

    /**
     * The owned state; premium and purchased both mean the product is owned.
     */
    public static class IabStateEvent {
        public final boolean premium;
        public final boolean purchased;

        public IabStateEvent(boolean premium, boolean purchased) {
            this.premium = premium;
            this.purchased = purchased;
        }
    }

    public IabEvents(Application application) {
        // Injection runs first so that analytics is set before any result can be tracked.
        SimpleRadioApplication.getAppComponent(application).inject(this);
        storeBilling = new StoreBilling(application);

        // When billing is unsupported, purchased stays false and price stays null, so ads remain
        // allowed.
        supported = storeBilling.isBillingSupported();
        if (supported) {
            purchased = storeBilling.isPurchased(SKU_REMOVE_ADS);
            price = storeBilling.getPrice(SKU_REMOVE_ADS);
        }
        setupFinished = true;
        Log.d(TAG, "Billing set up, supported: " + supported + " purchased: " + purchased);

        // ServiceConnectedEvent goes out before the first state. The state is sticky, so
        // subscribers that register later still receive it.
        EventBus.getDefault().post(new ServiceConnectedEvent());
        postState();
    }

    private void postState() {
        EventBus.getDefault().postSticky(new IabStateEvent(purchased, purchased));
    }

    @Override
    public boolean isReady() {
        return setupFinished && !purchased;
    }

    @Override
    public boolean isSupported() {
        return supported;
    }

    @Override
    public boolean isSetupFinished() {
        return setupFinished;
    }

    @Override
    public boolean isConnected() {
        return setupFinished;
    }

    @Override
    public boolean isPurchased() {
        return purchased;
    }

    /**
     * The one product stands for the subscription too.
     */
    @Override
    public boolean isSubscribed() {
        return purchased;
    }

    @Override
    public boolean hasPurchased() {
        return purchased;
    }

    @Override
    public boolean isAdFree() {
        return purchased;
    }

    @Override
    public boolean isUnlocked() {
        return purchased;
    }

    @Override
    public boolean isPremium() {
        return purchased;
    }

    @Override
    public boolean canShowAds() {
        return !purchased;
    }

    @Override
    public boolean isAdsEnabled() {
        return !purchased;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public void purchase(Activity activity) {
        storeBilling.launchPurchaseFlow(activity, SKU_REMOVE_ADS, REQUEST_PURCHASE);
    }

    /**
     * Asks the store again for the product, whatever the result code says.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PURCHASE) {
            return false;
        }

        // Ownership is read from the store, not from resultCode. A cancelled flow is therefore
        // tracked as Payment Failed, and running the flow again for an owned product tracks
        // Payment Completed.
        boolean owned = storeBilling.isPurchased(SKU_REMOVE_ADS);
        if (owned) {
            analytics.trackIABAction("Payment Completed", "Remove Ads");
        } else {
            analytics.trackIABAction("Payment Failed", "Remove Ads");
        }

        // Events go out only on a change; a result that leaves ownership as it was posts nothing.
        if (owned != purchased) {
            purchased = owned;
            EventBus.getDefault().post(new IabChangedEvent());
            postState();
        }
        return true;
    }
}
