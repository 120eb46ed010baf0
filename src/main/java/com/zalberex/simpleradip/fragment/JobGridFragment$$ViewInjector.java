/*
 * Binds the job grid view of any JobGridFragment subclass and clears it on reset; subclass
 * injectors chain onto it through super.
 */
package com.zalberex.simpleradip.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.zalberex.simpleradip.R;

public class JobGridFragment$$ViewInjector<T extends JobGridFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.job_grid_view, "field 'mJobGrid'");
    // castView fails with the field description if the view is not a GridView.
    target.mJobGrid = finder.castView(view, R.id.job_grid_view, "field 'mJobGrid'");
  }

  @Override public void reset(T target) {
    target.mJobGrid = null;
  }
}
