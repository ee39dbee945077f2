package com.belnetro.shangpinhealth.doctor.widgets.crop_image.basic;

import android.os.Bundle;

import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;

/**
 * Base of the crop screens: onCreate sets the content, then the views, then their listeners.
 */
public abstract class CropBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		initViews();
		initEvents();
	}

	protected abstract void initContentView();

	protected abstract void initViews();

	protected abstract void initEvents();
}
