/*
 * Callbacks a banner owner receives when an ad loads, fails, or sends the user out of the app.
 */
package com.zalberex.simpleradip.ads;

public interface BannerAdListener {
    void onLoaded();
    void onFailed();
    void onLeftApplication();
}
