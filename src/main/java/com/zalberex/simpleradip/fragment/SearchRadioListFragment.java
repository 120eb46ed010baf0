/*
 * Turns RadioListFragment into the search screen's list. Once the parent's onViewCreated has run,
 * a SearchRadioScrollListener built with this fragment is set on mRadioList. The screen name is
 * "search", the native ad unit is the search one taken from adConfig, and becoming visible as a
 * tab does nothing here.
 */
package com.zalberex.simpleradip.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * The result list of SearchRadioActivity. Scrolling hides the keyboard, and a fling that reaches
 * the end of the list is tracked.
 */
public class SearchRadioListFragment extends RadioListFragment {

    static final String TAG = SearchRadioListFragment.class.getCanonicalName();

    /**
     * Set by a fling, cleared once the fling has reached the end of the list.
     */
    boolean flung = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRadioList.setOnScrollListener(new SearchRadioScrollListener(this));
    }

    /**
     * Not a tab, so there is nothing to track here.
     */
    @Override
    public void onTabVisible() {
    }

    @Override
    public String getScreenName() {
        return "search";
    }

    @Override
    protected String getAdUnitId() {
        return adConfig.getSearchNativeAdUnit();
    }
}
