/*
 * Shows the user's friends as two swipeable pages, with followed accounts at index 0 and fans at
 * index 1, and two tab labels that act as buttons. Tapping a label moves the pager. The
 * page-change listener then repaints the labels and switches the caption in tvShow, so taps and
 * swipes update the screen the same way. ButterKnife.bind fills the annotated views and wires
 * onClick, so it must run before any of them is used.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.Fragment_Adapter;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.MyAttentionFragment;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.MyFansFragment;

import java.util.ArrayList;
import java.util.List;

public class CircleFansListActivity extends BaseActivity {

	@Bind(R.id.circle_myattention)
	TextView circleMyattention;
	@Bind(R.id.circle_fans)
	TextView circleFans;
	@Bind(R.id.circle_vp)
	ViewPager circleVp;
	@Bind(R.id.tv_show)
	TextView tvShow;
	private Context context;
	private List<Fragment> fragment_list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_fanslist);
		// Must come right after setContentView, since the bound fields stay null until this call.
		ButterKnife.bind(this);
		context = this;
		MyAttentionFragment maFragment = new MyAttentionFragment();
		MyFansFragment mfFragment = new MyFansFragment();
		// The order of adding sets the page indices that onPageSelected and onClick rely on.
		fragment_list.add(maFragment);
		fragment_list.add(mfFragment);
		circleVp.setAdapter(new Fragment_Adapter(getSupportFragmentManager(), fragment_list, context));
		circleVp.setCurrentItem(0);
		// The listener handles only later page changes, so the highlight and caption for page 0
		// are set by hand here.
		setColor(circleMyattention, circleFans);
		tvShow.setText("全部关注");
		circleVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				switch (index) {
				case 0:
					setColor(circleMyattention, circleFans);
					tvShow.setText("全部关注");
					break;
				case 1:
					setColor(circleFans, circleMyattention);
					tvShow.setText("全部粉丝");
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("我的好友");
	}

	/**
	 * The first argument gets blue text on the shaped background, the second gets the normal text
	 * colour on white.
	 */
	private void setColor(TextView selecte, TextView normal) {
		selecte.setTextColor(getResources().getColor(R.color.text_blue));
		normal.setTextColor(getResources().getColor(R.color.main2_text_color));
		selecte.setBackgroundResource(R.drawable.btn_shape_text_bg);
		normal.setBackgroundColor(getResources().getColor(R.color.white));
	}

	@OnClick({ R.id.circle_myattention, R.id.circle_fans })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.circle_myattention:
			circleVp.setCurrentItem(0);
			break;
		case R.id.circle_fans:
			circleVp.setCurrentItem(1);
			break;
		}
	}

	
}
