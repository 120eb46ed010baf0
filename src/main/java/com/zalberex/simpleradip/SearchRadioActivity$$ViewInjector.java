/*
 * Binds seven views of the search screen, looked up by resource id, into the matching fields of
 * SearchRadioActivity, and sets them back to null on reset. ButterKnife.inject in the activity
 * drives inject. Each lookup passes a field description that ButterKnife uses in its error message
 * when a required id is missing from the layout.
 */
package com.zalberex.simpleradip;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

/**
 * Field injector for {@link SearchRadioActivity}.
 */
public class SearchRadioActivity$$ViewInjector<T extends com.zalberex.simpleradip.SearchRadioActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is required: a missing id stops injection with an error that names the field, not a
   * null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_loading, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.search_radiolist_holder, "field 'mRadioListHolder'");
    target.mRadioListHolder = view;
    view = finder.findRequiredView(source, R.id.search_place_holder, "field 'mPlaceHolder'");
    target.mPlaceHolder = view;
    view = finder.findRequiredView(source, R.id.search_place_holder_content, "field 'mPlaceHolderContent'");
    target.mPlaceHolderContent = view;
    view = finder.findRequiredView(source, R.id.search_no_results, "field 'mNoResultsView'");
    target.mNoResultsView = view;
    view = finder.findRequiredView(source, R.id.radio_profile_player_holder, "field 'mRadioPlayerHolder'");
    target.mRadioPlayerHolder = view;
    view = finder.findRequiredView(source, R.id.activity_search_recently_played, "field 'mRecentlyPlayed'");
    // This is the only field that is not a plain View, so it goes through castView to become a
    // ListView.
    target.mRecentlyPlayed = finder.castView(view, R.id.activity_search_recently_played, "field 'mRecentlyPlayed'");
  }

  /**
   * Drops every view reference set by inject.
   */
  @Override public void reset(T target) {
    target.mLoadingView = null;
    target.mRadioListHolder = null;
    target.mPlaceHolder = null;
    target.mPlaceHolderContent = null;
    target.mNoResultsView = null;
    target.mRadioPlayerHolder = null;
    target.mRecentlyPlayed = null;
  }
}
