// Stand-in for Google Mobile Ads' MobileAds: the SDK's set-up calls.
// A plain stand-in; there is no SDK to start, so both calls do nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static void setAppVolume(float volume) {
    }
}
