/*
 * Hosts two pages in a ViewPager, DJZ_TimeFragment first and DJZ_TypeFragment second. It replaces
 * the title text with a two-button radio group for switching between the pages. onCreate binds the
 * views before initView, because initView configures the bound title and pager.
 */
package com.belnetro.shangpinhealth.doctor.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.Fragment_Adapter;

import java.util.ArrayList;
import java.util.List;

public class DaiJieZhenActivity extends BaseActivity {
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_rb_1)
    RadioButton titleRb1;
    @Bind(R.id.title_rb_2)
    RadioButton titleRb2;
    @Bind(R.id.title_rg)
    RadioGroup titleRg;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain every id that the binder requires, or ButterKnife.bind fails.
        setContentView(R.layout.activity_patient_manage);
        ButterKnife.bind(this);
        context = this;
        initView();
    }

    private void initView() {
        titleText.setVisibility(View.GONE);
        titleRg.setVisibility(View.VISIBLE);
        titleRb1.setText("按时间");
        titleRb2.setText("按类型");
        // 页面与标题单选组联动
        Fragment_Adapter.LinkedScrollListener linkedScrollListener = new Fragment_Adapter.LinkedScrollListener(viewpager, titleRg);
        viewpager.addOnPageChangeListener(linkedScrollListener);
        titleRg.setOnCheckedChangeListener(linkedScrollListener);
        // List order sets the page order the adapter receives, with DJZ_TimeFragment at 0 and
        // DJZ_TypeFragment at 1. This matches the order of the labels given to titleRb1 and
        // titleRb2 above.
        List<Fragment> data = new ArrayList<>();
        data.add(new DJZ_TimeFragment());
        data.add(new DJZ_TypeFragment());
        Fragment_Adapter adapter = new Fragment_Adapter(getSupportFragmentManager(), data, context);
        viewpager.setAdapter(adapter);
    }
}
