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
import com.belnetro.shangpinhealth.doctor.fragment.my.MyMedicalGoldNoUse;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyMedicalGoldUsed;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyMedicalGoldGuoQi;

import java.util.ArrayList;
import java.util.List;

/**
 * 医疗金：未使用 / 已使用 / 已过期，每页一个 listView3
 */
public class MyMedicalGoldActivity extends BaseActivity {
    private static final String[] TAB_TITLES = {"未使用", "已使用", "已过期"};
    private RadioGroup rgTab;
    private ViewPager vpTab;
    private List<View> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tab_pager);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        vpTab = (ViewPager) findViewById(R.id.vp_tab);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.nav_tab_item_mypage, rgTab, false);
            rb.setId(i);
            rb.setText(TAB_TITLES[i]);
            rgTab.addView(rb, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
            pages.add(inflater.inflate(R.layout.page_list3, vpTab, false));
        }
        new MyMedicalGoldNoUse(this).assignViews(pages.get(0));
        new MyMedicalGoldUsed(this).assignViews(pages.get(1));
        new MyMedicalGoldGuoQi(this).assignViews(pages.get(2));
        vpTab.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        LinkedScrollListener linkedScrollListener = new LinkedScrollListener();
        vpTab.addOnPageChangeListener(linkedScrollListener);
        rgTab.setOnCheckedChangeListener(linkedScrollListener);
        ((RadioButton) rgTab.getChildAt(0)).setChecked(true);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("医疗金");
        setRightText("使用规则");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyMedicalGoldActivity.this, UseRuleActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * Keeps the radio group and the view pager on the same page.
     */
    class LinkedScrollListener extends ViewPager.SimpleOnPageChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            for (int j = 0; j < radioGroup.getChildCount(); j++) {
                RadioButton rb = (RadioButton) radioGroup.getChildAt(j);
                if (rb.isChecked()) {
                    vpTab.setCurrentItem(j);
                    break;
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            ((RadioButton) rgTab.getChildAt(position)).setChecked(true);
        }
    }
}
