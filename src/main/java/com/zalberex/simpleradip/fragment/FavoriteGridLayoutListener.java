/*
 * After the favorites grid's first layout pass, gives the adapter the grid's column count as its
 * drag index.
 */
package com.zalberex.simpleradip.fragment;

import android.view.ViewTreeObserver;

import org.askerov.dynamicgrid.DynamicGridView;

class FavoriteGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final FavoriteRadioListFragment fragment;

  FavoriteGridLayoutListener(FavoriteRadioListFragment reference) {
    fragment = reference;
  }

  @Override
  public void onGlobalLayout() {
    fragment.adapter.setDragIndex(((DynamicGridView) fragment.mRadioList).getNumColumns());
    // Unregistering keeps later layout passes from calling this again.
    fragment.mRadioList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }

}
