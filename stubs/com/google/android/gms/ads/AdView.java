// Stand-in for Google Mobile Ads' AdView: a banner view.
// A plain stand-in; no ad service can be had here, so it loads nothing and reports no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the real view, this never throws IllegalStateException when the size or unit id is
     * unset.
     */
    public void loadAd(AdRequest adRequest) {
        NoFill.report(adListener);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
