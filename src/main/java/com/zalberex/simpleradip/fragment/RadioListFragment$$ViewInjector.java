/*
 * Binds and clears the fragment's list view: inject finds the required radio_list_view in source
 * and casts it into mRadioList, and reset sets that field back to null.
 */
package com.zalberex.simpleradip.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalberex.simpleradip.R;

public class RadioListFragment$$ViewInjector<T extends com.zalberex.simpleradip.fragment.RadioListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_list_view, "field 'mRadioList'");
    target.mRadioList = finder.castView(view, R.id.radio_list_view, "field 'mRadioList'");
  }

  @Override public void reset(T target) {
    target.mRadioList = null;
  }
}
