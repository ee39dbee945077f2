/*
 * Shows a tabbed fragment pager whose fragments and tab titles come from addPages, which
 * subclasses override to supply other content. onCreate creates one radio button per returned
 * title and hands the fragment list to MBillAdapter. It then links pager and buttons through one
 * LinkedScrollListener and checks the first tab. launch starts the screen from any Context without
 * extras.
 */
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
import com.belnetro.shangpinhealth.doctor.adapter.Fragment_Adapter;
import com.belnetro.shangpinhealth.doctor.adapter.MBillAdapter;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyAllOrderFragment;
import com.belnetro.shangpinhealth.doctor.fragment.my.MyHistortyOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity {

    /**
     * Static, so subclasses cannot override it. Each screen needs its own launch to open its own
     * class.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tab_pager);
        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        ViewPager vpTab = (ViewPager) findViewById(R.id.vp_tab);
        List<Fragment> list = new ArrayList<>();
        // Fragments and titles are paired by index: title i labels list.get(i). The loop below
        // creates one button per title.
        String[] titles = addPages(list);
        for (int i = 0; i < titles.length; i++) {
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.nav_tab_item_mypage, rgTab, false);
            // Button ids run 0 to n-1, matching the page positions.
            rb.setId(i);
            rb.setText(titles[i]);
            rgTab.addView(rb, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Fragments are held through this activity's support fragment manager.
        vpTab.setAdapter(new MBillAdapter(getSupportFragmentManager(), list, this));
        Fragment_Adapter.LinkedScrollListener linkedScrollListener = new Fragment_Adapter.LinkedScrollListener(vpTab, rgTab);
        vpTab.addOnPageChangeListener(linkedScrollListener);
        rgTab.setOnCheckedChangeListener(linkedScrollListener);
        ((RadioButton) rgTab.getChildAt(0)).setChecked(true);
    }

    /**
     * Adds the pages and returns their tab titles.
     */
    protected String[] addPages(List<Fragment> list) {
        // The order of adds sets the tab order: "服务中" is page 0 and "历史订单" is page 1.
        list.add(new MyAllOrderFragment());
        list.add(new MyHistortyOrderFragment());
        return new String[]{"服务中", "历史订单"};
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("我的订单");
    }
}
