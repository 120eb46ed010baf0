// Stand-in for the Play Store's in-app billing service: no store can be had here, so it answers
// that billing works and that nothing is paid, knows no price, and a purchase flow started from
// the app buys nothing. Only a test's own call to setPurchased may mark the product paid.
package com.zalberex.simpleradip.util.iab;

import android.app.Activity;
import android.content.Context;

public class StoreBilling {

    private static boolean purchased;

    /**
     * For tests only: what the store answers from now on about every product.
     */
    public static void setPurchased(boolean isPurchased) {
        purchased = isPurchased;
    }

    public StoreBilling(Context context) {
    }

    public boolean isBillingSupported() {
        return true;
    }

    public boolean isPurchased(String sku) {
        return purchased;
    }

    public String getPrice(String sku) {
        return null;
    }

    /**
     * Opens no store and leaves the product unpaid.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode) {
    }
}
