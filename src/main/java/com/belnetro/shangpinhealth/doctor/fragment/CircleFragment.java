/*
 * Hosts a two-page ViewPager, with an attention list and a circle list as child fragments, under
 * two text tabs. Tapping a tab moves the pager, and each page change restyles both tabs so the
 * selected one gets the shaped background and blue text. Both child fragments are created along
 * with the host, so the getters return the same instances the pager shows. Activity results that
 * reach this fragment are passed on to the attention page.
 */
package com.belnetro.shangpinhealth.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.adapter.CirclePagerAdapter;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.CircleMyAttentionFragment;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.CircleMyCircleFragment;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends Fragment implements View.OnClickListener {
	private View view;
	private ViewPager vp;
	private TextView myAttentoin, myCircle;
	private List<Fragment> lv_vp;
	/**
	 * These are created at field initialization rather than in onCreateView, so the getters return
	 * these instances even before the view exists, and the pager list reuses them.
	 */
	private CircleMyAttentionFragment circleMyAttentionFragment = new CircleMyAttentionFragment();
	private CircleMyCircleFragment circleMyCircleFragment = new CircleMyCircleFragment();
	public CircleMyAttentionFragment getCircleMyAttentionFragment() {
		return circleMyAttentionFragment;
	}
	public CircleMyCircleFragment getCircleMyCircleFragment() {
		return circleMyCircleFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.circle_fragment, null);
		myCircle = (TextView) view.findViewById(R.id.circle_mycircle);
		myAttentoin = (TextView) view.findViewById(R.id.circle_myattention);
		myCircle.setOnClickListener(this);
		myAttentoin.setOnClickListener(this);
		vp = (ViewPager) view.findViewById(R.id.circle_vp);
		// Insertion order fixes the page indexes: attention is page 0 and circle is page 1,
		// matching the cases in onPageSelected and onClick.
		lv_vp = new ArrayList<Fragment>();
		lv_vp.add(circleMyAttentionFragment);
		lv_vp.add(circleMyCircleFragment);
		// The child fragment manager nests the pages under this fragment; the third argument is
		// passed as null.
		CirclePagerAdapter adapter = new CirclePagerAdapter(
				getChildFragmentManager(), lv_vp, null);
		vp.setAdapter(adapter);

		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onPageSelected(int position) {
				// Each case sets the background and text color of both tabs, so moving between
				// pages leaves only the selected tab with the shaped background and blue text.
				switch (position) {
				case 0:
					myAttentoin
							.setBackgroundResource(R.drawable.btn_shape_text_bg);
					myCircle.setBackgroundColor(getResources().getColor(
							R.color.white));
					myAttentoin.setTextColor(getResources().getColor(
							R.color.blue));
					myCircle.setTextColor(getResources().getColor(
							R.color.main2_text_color));
					break;
				case 1:
					myCircle.setBackgroundResource(R.drawable.btn_shape_text_bg);
					myAttentoin.setBackgroundColor(getResources().getColor(
							R.color.white));
					myAttentoin.setTextColor(getResources().getColor(
							R.color.main2_text_color));
					myCircle.setTextColor(getResources().getColor(R.color.blue));
					break;

				default:
					break;
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The page-0 highlight is applied directly for the starting state; only the attention
		// tab's text color is set here, so the circle tab keeps the color from its layout.
		myAttentoin.setBackgroundResource(R.drawable.btn_shape_text_bg);
		myCircle.setBackgroundColor(getResources().getColor(R.color.white));
		myAttentoin.setTextColor(getResources().getColor(R.color.blue));
		vp.setCurrentItem(0);

		WindowManager wm = (WindowManager) ShangPinApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE);
		// Each tab gets a quarter of the default display width; for example, a 1080 px wide screen
		// gives 270 px per tab.
		int screenWidth = wm.getDefaultDisplay().getWidth() / 4;

		myAttentoin.getLayoutParams().width = screenWidth;
		myCircle.getLayoutParams().width = screenWidth;
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_myattention:
			vp.setCurrentItem(0);
			break;

		case R.id.circle_mycircle:
			vp.setCurrentItem(1);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only the attention page receives the result; the circle page is not called.
		circleMyAttentionFragment.onActivityResult(requestCode, resultCode, data);
	}
}
