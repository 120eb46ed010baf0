// Stand-in for Google Mobile Ads' AdListener: told what happened to an ad request.
// A plain stand-in; the stand-in ads only ever report onAdFailedToLoad(ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

/**
 * Lacks onAdClosed, which the real class also has.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
