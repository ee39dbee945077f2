/*
 * Builds a three-tab screen in which radio buttons and ViewPager pages stay in step through one
 * LinkedScrollListener. onCreate inflates one button and one page view for each entry of
 * TAB_TITLES. assignPages then gives each page view to a helper that fills it. Subclasses override
 * assignPages and ruleType to reuse this layout for other lists. The right-hand text in the title
 * bar opens UseRuleActivity with ruleType as its "type" extra.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.Fragment_Adapter;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyCouponsNoUse;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyCouponsUsed;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyCouponsGuoQi;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券：未使用 / 已使用 / 已过期，每页一个 listView3
 */
public class MyCouponsActivity extends BaseActivity {
    /**
     * The length of this array sets how many buttons and pages are created. assignPages reads
     * pages 0 to 2, so the array needs at least three entries.
     */
    private static final String[] TAB_TITLES = {"未使用", "已使用", "已过期"};
    private RadioGroup rgTab;
    private ViewPager vpTab;
    /**
     * Protected so subclasses can fill the same inflated pages in their own assignPages.
     */
    protected List<View> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tab_pager);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        vpTab = (ViewPager) findViewById(R.id.vp_tab);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.nav_tab_item_mypage, rgTab, false);
            // Each button's id is its tab index, 0 to 2, so button ids line up with page
            // positions.
            rb.setId(i);
            rb.setText(TAB_TITLES[i]);
            // A width of 0 with weight 1 splits the bar evenly among the tabs.
            rgTab.addView(rb, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
            // attachToRoot is false because the pager itself adds the page in instantiateItem.
            pages.add(inflater.inflate(R.layout.page_list3, vpTab, false));
        }
        // Must run after the loop, because it indexes pages directly.
        assignPages();
        vpTab.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same view objects are reused on every call. destroyItem removes each one
                // first, because Android rejects adding a view that already has a parent.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        Fragment_Adapter.LinkedScrollListener linkedScrollListener = new Fragment_Adapter.LinkedScrollListener(vpTab, rgTab);
        vpTab.addOnPageChangeListener(linkedScrollListener);
        rgTab.setOnCheckedChangeListener(linkedScrollListener);
        ((RadioButton) rgTab.getChildAt(0)).setChecked(true);
    }

    /**
     * Each helper receives this activity and exactly one page view: index 0 for unused, 1 for used
     * and 2 for expired.
     */
    protected void assignPages() {
        new MyCouponsNoUse(this).assignViews(pages.get(0));
        new MyCouponsUsed(this).assignViews(pages.get(1));
        new MyCouponsGuoQi(this).assignViews(pages.get(2));
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("优惠券");
        setRightText("使用规则");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCouponsActivity.this, UseRuleActivity.class);
                intent.putExtra("type", ruleType());
                startActivity(intent);
            }
        });
    }

    /**
     * Sent to UseRuleActivity as the "type" extra. It is "2" here and "1" in
     * MyMedicalGoldActivity.
     */
    protected String ruleType() {
        return "2";
    }
}
