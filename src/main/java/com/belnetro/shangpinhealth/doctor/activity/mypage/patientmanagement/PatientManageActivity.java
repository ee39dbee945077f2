/*
 * Hosts two patient lists in a swipeable pager under a two-button title switch. onCreate binds the
 * views before initView, because initView uses every bound field. initView hides the plain title
 * text and shows the radio group in its place. It labels the buttons and attaches one listener to
 * both the pager and the group. Last, it gives the pager an adapter over the two fragments.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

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
import com.belnetro.shangpinhealth.doctor.fragment.patientmanagement.CommenPatient_Fragment;
import com.belnetro.shangpinhealth.doctor.fragment.patientmanagement.HomeUser_Fragment;

import java.util.ArrayList;
import java.util.List;

public class PatientManageActivity extends BaseActivity {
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
        setContentView(R.layout.activity_patient_manage);
        ButterKnife.bind(this);
        context=this;
        initView();
    }

    private void initView() {
        titleText.setVisibility(View.GONE);
        titleRg.setVisibility(View.VISIBLE);
        titleRb1.setText("家庭用户");
        titleRb2.setText("普通患者");
        // One listener holds both the pager and the group and is registered on each. Page swipes
        // and radio checks therefore reach the same handler.
        Fragment_Adapter.LinkedScrollListener linkedScrollListener = new Fragment_Adapter.LinkedScrollListener(viewpager, titleRg);
        viewpager.addOnPageChangeListener(linkedScrollListener);
        titleRg.setOnCheckedChangeListener(linkedScrollListener);
        List<Fragment> dataList = new ArrayList<Fragment>();
        // Fragment order must match button order. Page 0 is HomeUser_Fragment under titleRb1's
        // label, and page 1 is CommenPatient_Fragment under titleRb2's.
        dataList.add(new HomeUser_Fragment());
        dataList.add(new CommenPatient_Fragment());
        viewpager.setAdapter(new Fragment_Adapter(getSupportFragmentManager(), dataList, context));
    }



}
