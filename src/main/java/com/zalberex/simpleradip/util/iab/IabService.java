/*
 * Contract that the app's billing code is written against, implemented by IabEvents. Besides the
 * queries, it defines two marker events for the event bus. They carry no data, so subscribers read
 * the state through the queries or through the sticky IabEvents.IabStateEvent.
 */
package com.zalberex.simpleradip.util.iab;

import android.app.Activity;
import android.content.Intent;

/**
 * Billing state of the one in-app product, "remove ads". Several names answer the same
 * question: owned (isPurchased, hasPurchased, isAdFree, isUnlocked, isPremium, isSubscribed),
 * billing has answered (isSetupFinished, isConnected) and ads allowed (canShowAds, isAdsEnabled).
 */
public interface IabService {

    /**
     * Posted once the billing service has answered.
     */
    class ServiceConnectedEvent {
    }

    /**
     * Posted when a purchase result changes the owned state.
     */
    class IabChangedEvent {
    }

    /**
     * True once billing has answered and the product is not owned, so ads may be shown.
     */
    boolean isReady();

    /**
     * False when the store's billing is unavailable; IabEvents then reports nothing owned and no
     * price.
     */
    boolean isSupported();

    /**
     * In IabEvents this and isConnected both turn true at the end of construction and stay true.
     */
    boolean isSetupFinished();

    boolean isConnected();

    boolean isPurchased();

    boolean isSubscribed();

    boolean hasPurchased();

    boolean isAdFree();

    boolean isUnlocked();

    boolean isPremium();

    /**
     * In IabEvents this is always the negation of the owned queries; isReady additionally requires
     * setup to have finished.
     */
    boolean canShowAds();

    boolean isAdsEnabled();

    /**
     * The store's localized price, or null while it is not known.
     */
    String getPrice();

    /**
     * Starts the store's purchase flow; its result comes back through handleActivityResult.
     */
    void purchase(Activity activity);

    /**
     * Returns true when the result belongs to the purchase flow and has been handled here.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
