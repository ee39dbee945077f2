/*
 * Creates one HealthFragment_ page per tab title, passing the user id and a per-page type code to
 * the fragment in its arguments bundle under "userId" and "type".
 */
package com.belnetro.shangpinhealth.doctor.adapter.clinic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnetro.shangpinhealth.doctor.fragment.HealthFragment_;

import java.util.ArrayList;

public class HealthPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> tabTitleList;
    /**
     * Page i receives attachmentType[i], so there can be at most three tab titles: a fourth makes
     * getItem throw ArrayIndexOutOfBoundsException.
     */
    private int[] attachmentType = {4, 5, 6};
    private int userId;

    public HealthPagerAdapter(FragmentManager fm, ArrayList<String> tabTitleList, int userId) {
        super(fm);
        this.tabTitleList = tabTitleList;
        this.userId = userId;
    }

    @Override
    public Fragment getItem(int i) {
        System.out.println("is coming.....");
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet,
        // so each page gets its arguments once, at creation.
        Fragment ft = new HealthFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putInt("type", attachmentType[i]);
        ft.setArguments(bundle);
        return ft;
    }

    @Override
    public int getCount() {
        return tabTitleList.size();
    }
}
