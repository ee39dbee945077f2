package com.belnetro.shangpinhealth.doctor.activity.user;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belnetro.shangpinhealth.doctor.adapter.Fragment_Adapter;

import java.util.List;

/**
 * The doctor page's pager: Fragment_Adapter under the name DoctorFragment uses.
 */
public class ViewPagerAdapter extends Fragment_Adapter {

	public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
		super(fm, fragments, context);
	}
}
