/*
 * Binds DiscoveryActivity's four view fields to the views with matching ids in the given source,
 * and clears them again. inject looks up each id through the Finder, which fails with the quoted
 * field description when a required view is absent.
 */
package com.zalberex.simpleradip;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class DiscoveryActivity$$ViewInjector<T extends com.zalberex.simpleradip.DiscoveryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mLoadingView = (View) finder.findRequiredView(source, R.id.search_loading, "field 'mLoadingView'");
    target.mRadioListHolder = (View) finder.findRequiredView(source, R.id.discovery_radiolist_holder, "field 'mRadioListHolder'");
    target.mNoResultsView = (View) finder.findRequiredView(source, R.id.search_no_results, "field 'mNoResultsView'");
    target.mRadioPlayerHolder = (View) finder.findRequiredView(source, R.id.radio_profile_player_holder, "field 'mRadioPlayerHolder'");
  }

  /**
   * Sets all four fields bound by inject back to null.
   */
  @Override public void reset(T target) {
    target.mLoadingView = null;
    target.mRadioListHolder = null;
    target.mNoResultsView = null;
    target.mRadioPlayerHolder = null;
  }
}
