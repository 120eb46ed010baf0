/*
 * Copies the view with id radio_profile_player_holder from the source into the target's
 * mRadioPlayerHolder field; reset sets that field back to null so the view is no longer held.
 */
package com.zalberex.simpleradip;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_profile_player_holder, "field 'mRadioPlayerHolder'");
    target.mRadioPlayerHolder = view;
  }

  @Override
  public void reset(T target) {
    target.mRadioPlayerHolder = null;
  }
}
