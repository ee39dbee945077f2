/*
 * Supplies the pages of a tabbed pager from an array of fragments built once in the constructor.
 * One constructor makes two DocFragment pages, told apart by a "type" argument of 1 and 2. The
 * other constructors make two or three BaseFragment pages, each with its own ListAdapter, and in
 * one of them each page also gets its own item-click listener. getItem and getCount read only the
 * array and tabCount, and every constructor sets tabCount to the array's length.
 */
package com.belnetro.shangpinhealth.doctor.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belnetro.shangpinhealth.doctor.fragment.BaseFragment;
import com.belnetro.shangpinhealth.doctor.fragment.DocFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private int type;
    private int tabCount;

    private BaseFragment fragment0, fragment1, fragment2;
    private DocFragment fragmentOne, fragmentTwo;
    /**
     * Index i is the page at pager position i. getItem returns these same instances and never
     * creates new ones.
     */
    private Fragment[] fragments;

    public TabPagerAdapter(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
        // The type parameter goes into the field. Each page's own type comes from the bundle set
        // below, 1 for the first page and 2 for the second.
        tabCount = 2;
        fragmentOne = new DocFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragmentOne.setArguments(bundle);
        fragmentTwo = new DocFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 2);
        fragmentTwo.setArguments(bundle1);
        fragments = new Fragment[]{fragmentOne, fragmentTwo};
    }

    public TabPagerAdapter(FragmentManager fm, int type, ListAdapter adapter1, ListAdapter adapter2) {
        super(fm);
        this.type = type;
        tabCount = 2;
        fragment0 = new BaseFragment();
        fragment0.setAdapter(adapter1);
        fragment1 = new BaseFragment();
        fragment1.setAdapter(adapter2);
        fragments = new Fragment[]{fragment0, fragment1};

    }

    public TabPagerAdapter(FragmentManager fm, int type, ListAdapter adapter1, AdapterView.OnItemClickListener listener1, ListAdapter adapter2, AdapterView.OnItemClickListener listener2) {
        super(fm);
        this.type = type;
        tabCount = 2;
        fragment0 = new BaseFragment();
        fragment0.setAdapter(adapter1);
        fragment0.setListViewListener(listener1);
        fragment1 = new BaseFragment();
        fragment1.setAdapter(adapter2);
        fragment1.setListViewListener(listener2);
        fragments = new Fragment[]{fragment0, fragment1};
    }

    public TabPagerAdapter(FragmentManager fm, int type, ListAdapter adapter1, ListAdapter adapter2, ListAdapter adapter3) {
        super(fm);
        this.type = type;
        tabCount = 3;
        fragment0 = new BaseFragment();
        fragment0.setAdapter(adapter1);
        fragment1 = new BaseFragment();
        fragment1.setAdapter(adapter2);
        fragment2 = new BaseFragment();
        fragment2.setAdapter(adapter3);
        fragments = new Fragment[]{fragment0, fragment1, fragment2};
    }


    @Override
    public Fragment getItem(int position) {
        // A position outside the range 0 to tabCount-1 throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
