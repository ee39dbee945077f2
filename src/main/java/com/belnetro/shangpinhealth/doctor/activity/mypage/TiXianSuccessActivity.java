/*
 * Shows a fixed notice screen: onCreate only inflates its layout, and canSetTitle sets the title
 * text and paints the title bar with R.color.title_bg_color.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.os.Bundle;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;

public class TiXianSuccessActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ti_xian_success);
	}
	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("温馨提示");
		setTitleBackground(getResources().getColor(R.color.title_bg_color));
	}
}
