// Stand-in for Google Mobile Ads' AdRequest: an ad request with no targeting.
// A plain stand-in; no ad service can be had here, so requests are never sent.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Has no setters such as addTestDevice.
     */
    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
