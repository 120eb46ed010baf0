/*
 * Starts the grid's drag edit mode on a long press, but only at positions the adapter says can be
 * reordered.
 */
package com.zalberex.simpleradip.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.askerov.dynamicgrid.DynamicGridView;

class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final FavoriteRadioListFragment fragment;

  FavoriteItemLongClickListener(FavoriteRadioListFragment reference) {
    fragment = reference;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    boolean draggable = fragment.adapter.canReorder(position);
    if (draggable) {
      ((DynamicGridView) fragment.mRadioList).startEditMode(position);
    }

    // Returning true consumes the long press even when no drag starts.
    return true;
  }
}
