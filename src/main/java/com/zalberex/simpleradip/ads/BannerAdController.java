/*
 * Contract for a banner ad bound to a view: attach, initialize with a context, show or hide,
 * pause, resume and destroy.
 */
package com.zalberex.simpleradip.ads;

import android.content.Context;
import android.view.View;

public interface BannerAdController {
    void attachView(View adView);
    void destroy();
    void setListener(BannerAdListener listener);
    void setVisible(boolean isVisible);
    void initialize(Context context);
    void pause();
    void resume();
}
