package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MBillAdapter;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyAllOrderFragment;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyHistortyOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {
    private static final String[] TAB_TITLES = {"服务中", "历史订单"};
    private RadioGroup rgTab;
    private ViewPager vpTab;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tab_pager);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        vpTab = (ViewPager) findViewById(R.id.vp_tab);
        List<Fragment> list = new ArrayList<>();
        list.add(new MyAllOrderFragment());
        list.add(new MyHistortyOrderFragment());
        for (int i = 0; i < TAB_TITLES.length; i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.nav_tab_item_mypage, rgTab, false);
            rb.setId(i);
            rb.setText(TAB_TITLES[i]);
            rgTab.addView(rb, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        }
        vpTab.setAdapter(new MBillAdapter(getSupportFragmentManager(), list, this));
        LinkedScrollListener linkedScrollListener = new LinkedScrollListener();
        vpTab.addOnPageChangeListener(linkedScrollListener);
        rgTab.setOnCheckedChangeListener(linkedScrollListener);
        ((RadioButton) rgTab.getChildAt(0)).setChecked(true);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("我的订单");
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
