/*
 * Binds the five child views of a NativeAdSmallView to its fields by resource id through
 * ButterKnife's Finder, and clears them again on reset. inject finds each view with
 * findRequiredView, which fails with the given field description when the id is absent, then casts
 * it to the field's type with castView.
 */
package com.zalberex.simpleradip.view;

import android.view.View;

import butterknife.ButterKnife;

import com.zalberex.simpleradip.R;

public class NativeAdSmallView$$ViewInjector<T extends com.zalberex.simpleradip.view.NativeAdSmallView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.native_ad_small_logo, "field 'mLogo'");
    target.mLogo = finder.castView(view, R.id.native_ad_small_logo, "field 'mLogo'");
    view = finder.findRequiredView(source, R.id.native_ad_small_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.native_ad_small_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.native_ad_small_subtitle, "field 'mSubTitle'");
    target.mSubTitle = finder.castView(view, R.id.native_ad_small_subtitle, "field 'mSubTitle'");
    view = finder.findRequiredView(source, R.id.native_ad_small_cta, "field 'mCta'");
    target.mCta = finder.castView(view, R.id.native_ad_small_cta, "field 'mCta'");
    view = finder.findRequiredView(source, R.id.native_ad_small_rating, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.native_ad_small_rating, "field 'mRatingBar'");
  }

  @Override public void reset(T target) {
    // Nulling each field lets the target drop its references to the views after unbinding.
    target.mLogo = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mCta = null;
    target.mRatingBar = null;
  }
}
