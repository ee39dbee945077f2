/*
 * Shows the certification success screen by inflating the real-name status layout in onCreate;
 * canSetTitle keeps the base title setup through super and then sets a fixed title.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.os.Bundle;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;

public class CertificationSuccessActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_certification_real_name_status);
	}
	
	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("认证成功");
	}
	
}
