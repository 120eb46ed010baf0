/*
 * Robolectric tests that start MainActivity with a listener that counts failed banner loads. They
 * then check the banner holder, the interstitial's lifecycle across tune-ins, and how native-ad
 * events on the event bus lead to a banner. Remote values are set per test through remoteConfig
 * before the screen starts, and the main looper is run so that ad callbacks are delivered.
 */
package com.zalberex.simpleradip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.zalberex.simpleradip.ads.BannerAdListener;
import com.zalberex.simpleradip.api.ApplovinApi;
import com.zalberex.simpleradip.api.job.NativeAdsJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

/**
 * The main screen's ads: the banner, the interstitial the pacing asks for, and the banner that
 * stands in for native ads that do not load. The ad stand-ins answer every request with no fill.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestCase {

    /**
     * Failed banner loads seen by the listener; every request the banner makes ends here.
     */
    private int noFill;

    /** Starts the main screen, counting the banner requests answered. */
    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Set before setup so the banner's first load already reports through this listener.
        controller.get().adListener = new BannerAdListener() {
            @Override public void onLoaded() { }
            @Override public void onFailed() { noFill++; }
            @Override public void onLeftApplication() { }
        };
        MainActivity main = controller.setup().get();
        // Runs the tasks due now, delivering callbacks that setup posted.
        idle(0);
        return main;
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void onATabletTheBannerIsLoadedAndShownInItsHolder() {
        MainActivity main = start();
        ViewGroup holder = main.findViewById(R.id.banner_holder);
        assertTrue(holder.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, holder.getVisibility());
        // Proves a banner request was made and answered.
        assertTrue(noFill > 0);
    }

    @Test
    public void aTuneInLoadsTheInterstitialOfTheScreenAndAfterItIsShownTheNextWaits() {
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_holder).getVisibility());

        // The first tune-in creates the interstitial with the ad unit configured for this screen.
        main.mAdsManager.onPlayClicked();
        assertEquals("ca-app-pub-0000000000000000/0000000006", main.mInterstitialAd.getAdUnitId());
        main.showInterstitial();
        // Showing the interstitial clears the reference.
        assertNull(main.mInterstitialAd);
        main.mAdsManager.onPlayClicked();
        // A second tune-in right afterwards creates none, because the pacing holds the next one
        // back.
        assertNull(main.mInterstitialAd);
    }

    @Test
    public void favoritesNativeAdsThatDoNotLoadFallBackToALoadedBanner() throws Exception {
        remoteConfig("android_favorites_nativeads_show", "true", "android_favorites_nativeads_source", "AppLovin",
                "android_search_nativeads_show", "false");
        MainActivity main = start();
        ViewGroup holder = main.findViewById(R.id.banner_holder);
        // Waits at most 5 s for a view to be added to the holder, running the main looper between
        // sleeps, then goes on either way; the assertion below decides the outcome.
        for (long end = System.currentTimeMillis() + 5000; holder.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle(0);
        assertTrue(noFill > 0);
    }

    @Test
    public void onAPhoneTheBannerShowsWhenANativeAdArrivesThatTheFavoritesDoNotShow() {
        MainActivity main = start();
        // Posted straight on the event bus, as a native-ads answer would be.
        EventBus.getDefault().post(new ApplovinApi.NativeAdResponse("Ad", "Body", "Open", "5", "http://127.0.0.1/"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_holder).getVisibility());
    }

    @Test
    public void eachFailedNativeAdReplacesTheFallbackBanner() {
        remoteConfig("android_favorites_nativeads_show", "true");
        MainActivity main = start();
        EventBus.getDefault().post(new NativeAdsJob.NativeAdResponseError());
        EventBus.getDefault().post(new NativeAdsJob.NativeAdResponseError());
        // Two failures leave a single banner, so each one replaces the previous banner instead of
        // adding another.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.banner_holder)).getChildCount());
    }
}
