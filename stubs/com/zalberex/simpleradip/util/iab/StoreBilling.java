// Stand-in for the Play Store's in-app billing service: no store can be had here, so it answers
// that billing works and that nothing is paid, and knows no price; a purchase flow started from the
// app opens the store's purchase screen for a result, and buys nothing. Only a test's own calls may
// mark the product paid (setPurchased) or give its price (setPrice).
package com.zalberex.simpleradip.util.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class StoreBilling {

    private static boolean purchased;

    private static String price;

    /**
     * For tests only: what the store answers from now on about every product.
     */
    public static void setPurchased(boolean isPurchased) {
        purchased = isPurchased;
    }

    /**
     * For tests only: the localized price the store gives from now on, or null for none.
     */
    public static void setPrice(String localizedPrice) {
        price = localizedPrice;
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
        return price;
    }

    /**
     * Opens the store's purchase screen, whose result comes back to the activity with requestCode;
     * the product stays unpaid.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode) {
        activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), requestCode);
    }
}
