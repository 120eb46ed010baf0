/*
 * Contract for deciding when interstitials are due from play and pause clicks and listening time,
 * recording shown ads, and fetching native ads by ad unit id.
 */
package com.zalberex.simpleradip.ads;

import com.google.android.gms.ads.formats.NativeAd;
import com.mosteknoloji.radiostreams.core.radio.RadioStreamer;

public interface InterstitialAdController {
    void onPlayClicked();
    void updateTuneInDuration(RadioStreamer.RadioState state);
    void onInterstitialShown(String adUnitId);
    NativeAd loadNativeAd(String adUnitId);
    void onPauseClicked();
    boolean canShowInterstitial();
    void resetNativeAd();
    void onAppStart();
}
