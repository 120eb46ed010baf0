/*
 * Once the radio list has been laid out, resizes it to a whole number of grid columns and centers
 * it, splitting the leftover screen width into equal side padding.
 */
package com.zalberex.simpleradip.fragment;

import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.zalberex.simpleradip.R;
import com.zalberex.simpleradip.util.AppUtils;

class RadioListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final RadioListFragment fragment;

  RadioListLayoutListener(RadioListFragment reference) {
    fragment = reference;
  }

  @Override
  public void onGlobalLayout() {
    // Removed first so it runs once; the new layout params set below trigger another layout pass.
    fragment.mRadioList.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    FragmentActivity activity = fragment.getActivity();
    // Sizing is skipped when the fragment has no activity.
    if (null != activity) {
      Point size = AppUtils.getScreenSize(activity);

      int space = fragment.getResources().getDimensionPixelSize(R.dimen.grid_view_column_space);
      int encloseColumnWidth = fragment.getResources().getDimensionPixelSize(R.dimen.grid_view_column_width) + space;
      // Example: screen 1080 px, column 300 px, space 20 px gives a 320 px cell, three cells fit,
      // grid 960, outerPadding 60.
      int gridWidth = (size.x / encloseColumnWidth) * encloseColumnWidth;

      int outerPadding = (size.x - gridWidth) / 2;
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(gridWidth + outerPadding * 2, ViewGroup.LayoutParams.MATCH_PARENT);
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

      fragment.mRadioList.setPadding(outerPadding + space / 2, space, outerPadding, space);
      fragment.mRadioList.setLayoutParams(layoutParams);
    }
  }
}
