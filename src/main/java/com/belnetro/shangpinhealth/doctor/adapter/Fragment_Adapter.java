/*
 * Pages a fixed list of fragments by position and provides LinkedScrollListener, which ties a
 * ViewPager to a RadioGroup of tabs. The listener maps a page index to the n-th RadioButton child
 * of the group, skipping any children that are not radio buttons. Each direction works only where
 * the listener is registered: as the group's checked-change listener for tab to page, and as the
 * pager's page-change listener for page to tab.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Pager over a fixed list of fragments.
 */
public class Fragment_Adapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private Context context;

	public Fragment_Adapter(FragmentManager fm, List<Fragment> fragments, Context context) {
		super(fm);
		this.fragments = fragments;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	/**
	 * Keeps a pager and a radio group in step: page i goes with the i-th radio button.
	 */
	public static class LinkedScrollListener extends ViewPager.SimpleOnPageChangeListener implements RadioGroup.OnCheckedChangeListener {

		private ViewPager viewPager;
		private RadioGroup radioGroup;

		public LinkedScrollListener(ViewPager viewPager, RadioGroup radioGroup) {
			this.viewPager = viewPager;
			this.radioGroup = radioGroup;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Example: children are radio A, a divider view, then radio B; checking B at child 2
			// counts only radio buttons, so index is 1 and the pager moves to page 1.
			int index = 0;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (!(group.getChildAt(i) instanceof RadioButton)) {
					continue;
				}
				if (group.getChildAt(i).getId() == checkedId) {
					viewPager.setCurrentItem(index);
					break;
				}
				index++;
			}
		}

		@Override
		public void onPageSelected(int position) {
			super.onPageSelected(position);
			int index = 0;
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				if (!(radioGroup.getChildAt(i) instanceof RadioButton)) {
					continue;
				}
				if (index == position) {
					((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
					break;
				}
				index++;
			}
		}
	}
}
