package com.belnetro.shangpinhealth.doctor.widgets.crop_image.basic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the crop fragments: the subclass names its layout, then binds its views and listeners.
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		initViews(view);
		initEvents();
		return view;
	}

	protected abstract int getLayoutId();

	protected abstract void initViews(View view);

	protected abstract void initEvents();
}
