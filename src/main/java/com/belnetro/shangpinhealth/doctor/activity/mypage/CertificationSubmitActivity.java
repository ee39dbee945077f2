/*
 * Shows the certification review screen: onCreate only inflates its layout, and canSetTitle keeps
 * the base title setup through super and then sets one fixed title.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.os.Bundle;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;

public class CertificationSubmitActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_certification_submit);
	}
	
	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("审核");
	}
	
}
