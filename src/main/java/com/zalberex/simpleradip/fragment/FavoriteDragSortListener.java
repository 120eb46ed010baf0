/*
 * Handles drops in the favorites drag-sort list: it maps list positions to fragment.radios
 * indexes, moves the dragged radio, redraws the list and saves the order through radioManager.
 */
package com.zalberex.simpleradip.fragment;

import android.util.Log;

import com.mobeta.android.dslv.DragSortListView;
import com.zalberex.simpleradip.database.model.Radio;

class FavoriteDragSortListener implements DragSortListView.DropListener {
  final FavoriteRadioListFragment fragment;

  FavoriteDragSortListener(FavoriteRadioListFragment reference) {
    fragment = reference;
  }

  @Override
  public void drop(int from, int to) {
    // Dropping on the start row changes nothing, so nothing is redrawn or saved.
    if (from != to) {
      if (fragment.canShowAds()) {
        // list positions include the header row
        from--;
        to--;
      }
      // Example with ads and a premium header shown and at least four radios: dropping row 3 onto
      // row 5 moves radios index 1 to index 3.
      if (fragment.hasPremiumItem() && fragment.hasPremiumHeader()) {
        // list positions include the premium row
        from--;
        to--;
      }

      // keep both positions inside the radio list
      if (to >= fragment.radios.size()) {
        to = fragment.radios.size() - 1;
      } else if (to < 0) {
        to = 0;
      }

      int fromIndex = from;
      if (from >= fragment.radios.size()) {
        fromIndex = fragment.radios.size() - 1;
      } else if (from < 0) {
        fromIndex = 0;
      }

      Radio radio = fragment.radios.get(fromIndex);
      fragment.radios.remove(radio);
      fragment.radios.add(to, radio);

      fragment.showRadios(fragment.radios);

      fragment.radioManager.saveFavoritesOrder(fragment.radios);

      Log.d("DSLV", "Drag list move item on position: " + radio.getPosition());
    }
  }
}
