/*
 * Gives NativeAdsJob its native-ad calls: init only writes a debug log, and loadNativeAd returns
 * null, so every job run ends by posting the job's error event. NativeAdResponse holds one ad's
 * texts and click URL; they are set once in its constructor and then only read through getters.
 */
package com.zalberex.simpleradip.api;

import android.content.Context;
import android.util.Log;

/**
 * AppLovin native ads. The AppLovin SDK can't be had in this build, so there is nothing to start
 * and every native-ad request gets no fill.
 */
public class ApplovinApi {

    /**
     * The canonical class name, used as the log tag.
     */
    private static final String TAG = ApplovinApi.class.getCanonicalName();

    public static void init(Context context) {
        Log.d(TAG, "AppLovin SDK not available: native ads get no fill");
    }

    /**
     * Returns the next native ad, or null when none could be had (always, here).
     */
    public static NativeAdResponse loadNativeAd() {
        // NativeAdsJob treats a null result as no fill and posts NativeAdResponseError instead of
        // an ad.
        return null;
    }

    /**
     * A native ad's texts and click URL, posted by NativeAdsJob when an ad was had.
     */
    public static class NativeAdResponse {
        private String headLineText;
        private String mainText;
        private String ctaText;
        private String ratingText;
        private String clicUrl;

        /**
         * Arguments are kept exactly as given; null values stay null and the getters return them
         * unchanged.
         */
        public NativeAdResponse(String headLineText, String mainText, String ctaText, String ratingText, String clicUrl) {
            this.headLineText = headLineText;
            this.mainText = mainText;
            this.ctaText = ctaText;
            this.ratingText = ratingText;
            this.clicUrl = clicUrl;
        }

        public String getHeadLineText() {
            return headLineText;
        }

        public String getMainText() {
            return mainText;
        }

        public String getCtaText() {
            return ctaText;
        }

        public String getRatingText() {
            return ratingText;
        }

        public String getClicUrl() {
            return clicUrl;
        }
    }
}
