package com.zalberex.simpleradip.fragment;

import android.util.Log;
import android.widget.AbsListView;

import com.zalberex.simpleradip.SearchRadioActivity;

class SearchRadioScrollListener  implements AbsListView.OnScrollListener {
  final SearchRadioListFragment fragment;

  SearchRadioScrollListener(SearchRadioListFragment reference) {
    fragment = reference;
  }

  /**
   * Hides the keyboard on every scroll state change, idle included, but only inside a
   * SearchRadioActivity.
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // track that the scrolling was caused by a fling
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
      fragment.flung = true;
    }

    if (fragment.getActivity() instanceof SearchRadioActivity) {
      SearchRadioActivity activity = (SearchRadioActivity)fragment.getActivity();
      activity.hideKeyboard();
    }

    Log.d(SearchRadioListFragment.TAG, "Search radio scroll state: " + scrollState);
  }

  /**
   * This is true once the last item is visible, e.g. total 20, first 15, visible 5; an empty list
   * matches too. Clearing flung tracks each fling once.
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // check if the scrolling was caused by a fling and if we reached the last item of the list
    if (visibleItemCount == totalItemCount - firstVisibleItem && fragment.flung) {
      fragment.flung = false;
      fragment.analytics.trackAction("search", null, null, "scroll-to-bottom");
      Log.d(SearchRadioListFragment.TAG, "Search radio scroll listener bottom");
    }
  }
}
