/*
 * Binds IABActivity's unlock text view and skip view to their layout ids, failing with the field
 * description if either is missing, and clears both in reset.
 */
package com.zalberex.simpleradip;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class IABActivity$$ViewInjector<T extends com.zalberex.simpleradip.IABActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The unlock view is cast to TextView so its label can later be set to the price.
    target.mUnclockButton = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_iab_unlock, "field 'mUnclockButton'"), R.id.activity_iab_unlock, "field 'mUnclockButton'");
    target.mSkipButton = (View) finder.findRequiredView(source, R.id.activity_iab_skip, "field 'mSkipButton'");
  }

  @Override public void reset(T target) {
    target.mUnclockButton = null;
    target.mSkipButton = null;
  }
}
