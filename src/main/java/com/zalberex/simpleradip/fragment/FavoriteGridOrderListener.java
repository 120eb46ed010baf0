package com.zalberex.simpleradip.fragment;

import com.zalberex.simpleradip.database.model.IRadioInfo;
import com.zalberex.simpleradip.database.model.Radio;

import org.askerov.dynamicgrid.DynamicGridView;

class FavoriteGridOrderListener implements DynamicGridView.OnDropListener {
  final FavoriteRadioListFragment fragment;

  FavoriteGridOrderListener(FavoriteRadioListFragment reference) {
    fragment = reference;
  }

  /**
   * The grid has already moved the adapter's rows; radios takes their order and is saved.
   */
  @Override
  public void onActionDrop() {
    fragment.radios.clear();
    for (int i = 0; i < fragment.adapter.getCount(); i++) {
      IRadioInfo radio = fragment.adapter.getRadioAt(i);
      if (radio != null) {
        fragment.radios.add((Radio) radio);
      }
    }
    // save the new radio order
    fragment.radioManager.saveFavoritesOrder(fragment.radios);
  }
}
