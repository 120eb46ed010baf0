/*
 * Drives live search from the search field: every text change updates the clear control, and after
 * each edit the text is sent to the activity as a new query unless it matches the current query.
 */
package com.zalberex.simpleradip;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final SearchRadioActivity activity;

    SearchTextWatcher(SearchRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public synchronized void afterTextChanged(Editable editable) {
        String text = this.activity.searchEditText.getText().toString();
        // With the query "jazz", typing "jazz " passes this check but fails the trimmed check
        // below, so no search fires; setSearchQuery itself always receives the untrimmed text.
        if ((this.activity.query == null) || (!this.activity.query.equals(text))) {
            if ((text == null) || (text.length() <= 0)) {
                this.activity.query = null;
                this.activity.resultQuery = null;
                this.activity.showPlaceholder();
            } else if (!text.trim().equals(activity.query)) {
                // Show the loading view while the list is still empty
                if (this.activity.radioListFragment.getDataCount() == 0) {
                    // Results that are already shown stay visible while the new query runs.
                    this.activity.mLoadingView.setVisibility(View.VISIBLE);
                    this.activity.mPlaceHolder.setVisibility(View.GONE);
                    this.activity.mRadioListHolder.setVisibility(View.GONE);
                    this.activity.mNoResultsView.setVisibility(View.GONE);
                    this.activity.radioListFragment.resetScrollPosition();
                }
                this.activity.setSearchQuery(text);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // ClearSearchClickListener detaches this watcher before it clears the field, so this
        // update is skipped there and that listener hides the control itself.
        this.activity.setClearVisible(!sequence.toString().isEmpty());
    }
}
