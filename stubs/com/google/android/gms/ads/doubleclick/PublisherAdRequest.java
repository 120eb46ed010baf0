// Stand-in for Google Mobile Ads' PublisherAdRequest (DoubleClick): an ad request with no targeting.
// A plain stand-in; no ad service can be had here, so requests are never sent.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    /**
     * Has no setters such as addCustomTargeting.
     */
    public static final class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
