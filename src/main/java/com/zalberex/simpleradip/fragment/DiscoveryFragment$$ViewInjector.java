/*
 * Binds DiscoveryFragment's loading and no-results views on top of the job grid that the parent
 * injector binds, and clears all three on reset.
 */
package com.zalberex.simpleradip.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalberex.simpleradip.R;

public class DiscoveryFragment$$ViewInjector<T extends DiscoveryFragment> extends JobGridFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent call runs first so mJobGrid is set before the subclass views, and
    // findRequiredView fails if an id is absent from the layout.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.discovery_loading, "field 'mLoadingView'");
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.discovery_no_results, "field 'mNoResultsView'");
    target.mNoResultsView = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.mLoadingView = null;
    target.mNoResultsView = null;
  }
}
