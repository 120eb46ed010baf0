/*
 * Resets the search screen when the clear control is tapped: the stored results and query strings
 * are dropped, the field is emptied without firing a search, the keyboard reopens and the
 * placeholder returns.
 */
package com.zalberex.simpleradip;

import android.view.View;

import com.zalberex.simpleradip.util.KeyboardUtils;

class ClearSearchClickListener implements View.OnClickListener {
    final SearchRadioActivity activity;

    ClearSearchClickListener(SearchRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With query null, the text watcher treats whatever text comes next as a new search.
        this.activity.radios = null;
        this.activity.query = null;
        this.activity.resultQuery = null;
        // Clear the text without triggering a new search
        this.activity.searchEditText.removeTextChangedListener(this.activity.textWatcher);
        this.activity.searchEditText.setText("");
        this.activity.searchEditText.addTextChangedListener(this.activity.textWatcher);
        KeyboardUtils.showKeyboard(this.activity, this.activity.searchEditText);
        this.activity.showPlaceholder();
        this.activity.setClearVisible(false);
    }
}
