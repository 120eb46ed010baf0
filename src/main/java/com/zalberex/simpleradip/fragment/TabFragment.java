/*
 * Base of MainActivity's pager tabs: subclasses supply onTabVisible and setMainActivity, and
 * setUserVisibleHint turns the pager's visibility calls into onTabVisible calls.
 */
package com.zalberex.simpleradip.fragment;

import android.support.v4.app.Fragment;

import com.zalberex.simpleradip.MainActivity;

/**
 * A page of MainActivity's tab pager. onTabVisible runs each time the pager makes this page the
 * one the user sees, once the fragment is attached; the first page shown at start-up is not yet
 * attached when the pager marks it visible.
 */
public abstract class TabFragment extends Fragment {

    /**
     * Called when this tab becomes the visible one.
     */
    public abstract void onTabVisible();

    /**
     * Hands the activity to the tab, also to a fragment that the FragmentManager restored, so the
     * tab's taps reach the activity again.
     */
    public abstract void setMainActivity(MainActivity mainActivity);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded keeps onTabVisible from running on a fragment that is not attached yet; this
        // path gives such a tab no later call once it is attached.
        if (isVisibleToUser && isAdded()) {
            onTabVisible();
        }
    }
}
