/*
 * Supplies a ViewPager's pages straight from the given fragment list: page n is list element n,
 * and the page count is the list size.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, in list order.
 */
public class MBillAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private Context context;

    public MBillAdapter(FragmentManager fm, List<Fragment> list, Context context) {
        super(fm);
        this.list = list;
        this.context = context;
    }

    /**
     * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
     * position yet, so the list must already contain the instance.
     */
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
