/*
 * Binds FavoriteRadioListFragment's placeholder and search-button views after the
 * RadioListFragment injector's bindings, and nulls them again on reset.
 */
package com.zalberex.simpleradip.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalberex.simpleradip.R;

public class FavoriteRadioListFragment$$ViewInjector<T extends FavoriteRadioListFragment> extends RadioListFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, and findRequiredView fails if either id is missing from the
    // inflated favorites layout.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.main_place_holder, "field 'mPlaceHolder'");
    target.mPlaceHolder = view;
    view = finder.findRequiredView(source, R.id.main_place_holder_button, "field 'mSearchButton'");
    target.mSearchButton = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mPlaceHolder = null;
    target.mSearchButton = null;
  }
}
