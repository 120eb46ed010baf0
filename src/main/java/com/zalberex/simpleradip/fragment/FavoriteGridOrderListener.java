package com.zalberex.simpleradip.fragment;

import org.askerov.dynamicgrid.DynamicGridView;

class FavoriteGridOrderListener implements DynamicGridView.OnDropListener {
  final FavoriteRadioListFragment fragment;

  FavoriteGridOrderListener(FavoriteRadioListFragment reference) {
    fragment = reference;
  }

  /**
   * Saves radios in its current order; this callback does not reorder the list.
   */
  @Override
  public void onActionDrop() {
    // save the new radio order
    fragment.radioManager.saveFavoritesOrder(fragment.radios);
  }
}
