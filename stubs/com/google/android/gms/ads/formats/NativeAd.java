// Stand-in for Google Mobile Ads' NativeAd (the native "formats" API): a native ad's assets.
// A plain stand-in; no ad service can be had here, so no native ad is ever made by the library.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
