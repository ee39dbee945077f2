/*
 * Feeds the circle tab's ViewPager from a list of fragments and an optional list of titles,
 * matched by position.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over the circle tab's fragments, with optional page titles.
 */
public class CirclePagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private List<String> titles;

	public CirclePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null title list, or one shorter than the fragment list, gives null for the missing
		// positions instead of throwing; getCount likewise treats a null fragment list as zero
		// pages.
		return titles == null || position >= titles.size() ? null : titles.get(position);
	}
}
