/*
 * Presents a time-range picking screen. onCreate must inflate the layout before initView runs,
 * since initView looks up two time text views and two row containers by id. Both rows then report
 * clicks to this activity, and canSetTitle sets a fixed title after the base setup.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;

public class ChooseDateActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout ll_choose_date1;
	private LinearLayout ll_choose_date2;
	private TimePickerDialog timePickerDialog;
	private TextView selectTime1;
	private TextView selectTime2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_date);
		initView();
	}

	private void initView() {
		selectTime1 = (TextView) findViewById(R.id.my_info_time1_tv);
		selectTime2 = (TextView) findViewById(R.id.my_info_time2_tv);
		ll_choose_date1 = (LinearLayout) findViewById(R.id.ll_choose_date1);
		ll_choose_date2 = (LinearLayout) findViewById(R.id.ll_choose_date2);
		// Registering the activity itself means both rows share the single onClick below, which
		// tells them apart only by view id.
		ll_choose_date1.setOnClickListener(this);
		ll_choose_date2.setOnClickListener(this);
	}
	
	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("选择时间范围");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		}
	}


}
