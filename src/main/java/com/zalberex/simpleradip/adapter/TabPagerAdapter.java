/*
 * Pager adapter for the main activity's tabs: addFragment appends a title and a fragment at the
 * same index and refreshes the pager, getItem and getPageTitle read those lists by position, and
 * indexOf finds a tab's page by fragment class. instantiateItem hands the activity again to each
 * tab fragment the pager returns.
 */
package com.zalberex.simpleradip.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zalberex.simpleradip.MainActivity;
import com.zalberex.simpleradip.fragment.DiscoveryFragment;
import com.zalberex.simpleradip.fragment.FavoriteRadioListFragment;
import com.zalberex.simpleradip.fragment.RecommendationsFragment;
import com.zalberex.simpleradip.fragment.TabFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * fragments and titles are parallel lists, where index i of each describes page i.
	 */
	private List<Fragment> fragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();
	private MainActivity activity;

	public TabPagerAdapter(MainActivity activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
	}

	public void addFragment(String title, Fragment fragment) {
		titles.add(title);
		fragments.add(fragment);

		notifyDataSetChanged();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
		// Restored fragments need the activity reference again
		if(item instanceof FavoriteRadioListFragment)
			((FavoriteRadioListFragment) item).setMainActivity(activity);
		if(item instanceof RecommendationsFragment)
			((RecommendationsFragment) item).setMainActivity(activity);
		if(item instanceof DiscoveryFragment)
			((DiscoveryFragment) item).setMainActivity(activity);

		return item;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	/**
	 * Returns the live list, so changes made by callers affect the page titles.
	 */
	public List<String> getTitles() {
		return titles;
	}

	/**
	 * Returns the index of the first fragment that is an instance of the class, subclasses
	 * included, or -1 if none is.
	 */
	public int indexOf(Class<? extends TabFragment> fragmentClass) {
		int i = 0;
		for (Fragment fragment : fragments) {
			if(fragmentClass.isInstance(fragment)) {
				return i;
			}
			i++;
		}
		return -1;
	}
}
