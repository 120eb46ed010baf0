/*
 * Binds six views from the player layout onto a PlayerFragment's fields, and clears them again.
 * inject looks up each view by id through the finder and casts the three typed views;
 * ButterKnife's findRequiredView throws if an id is not found. reset sets the same six fields to
 * null, so the fragment no longer holds those views.
 */
package com.zalberex.simpleradip.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.view.ViewController;

public class PlayerFragment$$ViewInjector<T extends PlayerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description the finder uses in its error message when the view
    // is missing or cannot be cast.
    view = finder.findRequiredView(source, R.id.player_controller, "field 'mViewController'");
    target.mViewController = finder.castView(view, R.id.player_controller, "field 'mViewController'");
    view = finder.findRequiredView(source, R.id.fragment_player_cover, "field 'mCoverImage'");
    target.mCoverImage = finder.castView(view, R.id.fragment_player_cover, "field 'mCoverImage'");
    view = finder.findRequiredView(source, R.id.fragment_player_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.fragment_player_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.fragment_player_status, "field 'mStatusText'");
    target.mStatusText = finder.castView(view, R.id.fragment_player_status, "field 'mStatusText'");
    // mMainView and mSleepingIcon are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.fragment_player, "field 'mMainView'");
    target.mMainView = view;
    view = finder.findRequiredView(source, R.id.fragment_player_sleeping_icon, "field 'mSleepingIcon'");
    target.mSleepingIcon = view;
  }

  @Override public void reset(T target) {
    target.mViewController = null;
    target.mCoverImage = null;
    target.mNameText = null;
    target.mStatusText = null;
    target.mMainView = null;
    target.mSleepingIcon = null;
  }
}
