/*
 * Item click handler for a radio row's popup. It dispatches on the tapped RadioOption by calling
 * back into that row's RadioItemView, then dismisses the popup in every case.
 */
package com.zalberex.simpleradip.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * Runs the option tapped in a radio row's popup, then closes the popup. Information opens the
 * radio's profile; remove favorite unmarks the radio.
 */
class OptionClickListener implements AdapterView.OnItemClickListener {
    final RadioItemView itemView;
    final PopupWindow popup;

    OptionClickListener(RadioItemView itemView, PopupWindow popup) {
        this.itemView = itemView;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the popup's adapter holds RadioOption items; anything else fails the cast.
        RadioItemView.RadioOption option = (RadioItemView.RadioOption) parent.getItemAtPosition(position);
        if (option == RadioItemView.RadioOption.INFORMATION) {
            itemView.postRadioSelected();
        } else if (option == RadioItemView.RadioOption.REMOVE_FAVORITE) {
            itemView.toggleFavorite();
        }
        // Runs for every option, including ones with no action, which only close the popup.
        popup.dismiss();
    }
}
