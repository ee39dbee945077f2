/*
 * Shows a patient's health record as four swipeable pages, one fragment per entry of tabTitle,
 * under a row of radio buttons with a sliding indicator. onCreate reads memberId from the intent,
 * looks up the views, builds the tab row and the pager, and attaches the listeners last, so the
 * first tab is checked before any listener is in place. Swiping the pager clicks the matching
 * radio button, and checking a button slides the indicator, moves the pager to that index and
 * recolors the buttons. Each radio button's ID equals its index, and the listener relies on that
 * to map a checked ID to both a child view and a page.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.fragment.patientmanagement.AllergicRecord_Fragment;
import com.belnetro.shangpinhealth.doctor.fragment.patientmanagement.FamilyMedicalRecord_Fragment;
import com.belnetro.shangpinhealth.doctor.fragment.patientmanagement.Habits_Fragment;
import com.belnetro.shangpinhealth.doctor.fragment.patientmanagement.MedicalRecord_Fragment;
import com.belnetro.shangpinhealth.doctor.widgets.SyncHorizontalScrollView;

/**
 * 健康档案
 */
public class HealthRecordActivity extends BaseActivity {

	/**
	 * Bundle key under which each fragment receives its tab title.
	 */
	public static final String ARGUMENTS_NAME = "arg";

	private LayoutInflater mInflater;

	/* head 头部 */
	/* title */
	public static String[] tabTitle = { "既往病史", "家族病史", "过敏病史", "生活习惯" };

	/**
	 * Left edge, in pixels, where the indicator's last slide ended. It starts at 0, the first
	 * button's position, and is the start point of the next animation.
	 */
	@SuppressLint("NewApi")
	private int currentIndicatorLeft = 0; // 指示器当前左边的位置

	/* body 内容 */
	private TabFragmentPagerAdapter mAdapter;
	private ViewPager mViewPager;
	private RelativeLayout rl_nav; // rl
	private SyncHorizontalScrollView mHsv; // HorizontalScrollView
	private RadioGroup rg_nav_content; // HorizontalScrollView下的RadioGroup
	private ImageView iv_nav_indicator; // HorizontalScrollView下的游标
	private ImageView iv_nav_left; // HorizontalScrollView下的左导航
	private ImageView iv_nav_right; // HorizontalScrollView下的右导航

	/**
	 * Width of each tab button and of the indicator: the screen width divided by the tab count,
	 * e.g. 1080 / 4 = 270 pixels.
	 */
	private int indicatorWidth; // HorizontalScrollView下指示器宽度
	private ImageView ivInformationPublishTopic;// 添加话题
	/**
	 * Public and static, so it can be read without an instance and holds the value from the most
	 * recent onCreate; it is -1 when the intent lacks the extra.
	 */
	public static int memberId = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_coupon);
		memberId = getIntent().getIntExtra("memberId", -1)	;
		Log.i("==to", "  memberId：  " + memberId);
		// Views must be looked up before initView uses them. setListener comes last, so the
		// initial performClick in initNavigationHSV runs no checked-change handler.
		findViewById();
		initView(); // 初始化头标
		setListener();// 设置点击头标的监听
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		this.setTitleText("健康档案");
	}

	private void setListener() {
		/**
		 * viewpager change listener
		 */
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The bound check skips positions that have no button. Clicking the button sends
				// the page change through the same handler as a tap, and that handler then calls
				// setCurrentItem with the page already shown.
				if (rg_nav_content != null && rg_nav_content.getChildCount() > position)
					((RadioButton) rg_nav_content.getChildAt(position)).performClick();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		rg_nav_content.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi" })
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// 判断是否更新游标位置
				if (rg_nav_content.getChildAt(checkedId) != null) {
					// 游标移动到按钮位置
					TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
							((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);
					// 执行位移动画
					iv_nav_indicator.startAnimation(animation);
					// ViewPager 跳转到对应的fragment
					mViewPager.setCurrentItem(checkedId);
					// 设置按钮颜色
					RadioButton radioButton = (RadioButton) rg_nav_content.getChildAt(checkedId);
					radioButton.setTextColor(getResources().getColor(R.color.blue));
					// 将其余按钮颜色重置
					for (int i = checkedId; i < tabTitle.length + checkedId - 1; i++) {
						int index = (i + 1) % tabTitle.length;
						((RadioButton) rg_nav_content.getChildAt(index)).setTextColor(Color.BLACK);
					}
					// 将当前位置的值赋给currentIndicatorLeft
					currentIndicatorLeft = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
					if (tabTitle.length > tabTitle.length) {
						int scrollIndex = checkedId;
						if (scrollIndex <= 1) {
							scrollIndex = 0;
						} else {
							scrollIndex = ((RadioButton) rg_nav_content.getChildAt(checkedId)).getLeft();
						}
						mHsv.smoothScrollTo(scrollIndex - ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(), 0);
					}
				}
			}

		});

	}

	private void initView() {
		// 获取宽度 修改游标宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		indicatorWidth = dm.widthPixels / tabTitle.length;
		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
		iv_nav_indicator.setLayoutParams(cursor_Params);
		// Hands the nav container and its left and right arrow images to the scroll view.
		mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right, HealthRecordActivity.this);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initNavigationHSV();
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);

	}

	private void initNavigationHSV() {
		// Clearing first keeps the buttons matching tabTitle if this runs again.
		rg_nav_content.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
			// The first tab is colored here because the checked-change handler that normally
			// colors buttons is not attached yet when the click below runs.
			if (i == 0) {
				rb.setTextColor(getResources().getColor(R.color.blue));
			}
			// The ID is the index, which onCheckedChanged depends on.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new LayoutParams(indicatorWidth, LayoutParams.MATCH_PARENT));
			rg_nav_content.addView(rb);
		}
		if (rg_nav_content != null && rg_nav_content.getChildCount() > 0)
			((RadioButton) rg_nav_content.getChildAt(0)).performClick();
	}

	private void findViewById() {
		rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
		ivInformationPublishTopic = (ImageView) findViewById(R.id.information_publish_topic);
		// INVISIBLE hides the add-topic image but keeps its space in the layout.
		ivInformationPublishTopic.setVisibility(View.INVISIBLE);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
	}

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment ft;
			// FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
			// each page's fragment is created once while the manager keeps it. Every branch passes
			// the tab title under ARGUMENTS_NAME, and position 3 or any higher one falls to
			// Habits_Fragment.
			switch (position) {
			case 0:
				ft = new MedicalRecord_Fragment();
				Bundle args = new Bundle();
				args.putString(ARGUMENTS_NAME, tabTitle[position]);
				ft.setArguments(args);
				break;
			case 1:
				ft = new FamilyMedicalRecord_Fragment();
				Bundle args1 = new Bundle();
				args1.putString(ARGUMENTS_NAME, tabTitle[position]);
				ft.setArguments(args1);
				break;
			case 2:
				ft = new AllergicRecord_Fragment();
				Bundle args2 = new Bundle();
				args2.putString(ARGUMENTS_NAME, tabTitle[position]);
				ft.setArguments(args2);
				break;

			default:
				ft = new Habits_Fragment();
				Bundle args3 = new Bundle();
				args3.putString(ARGUMENTS_NAME, tabTitle[position]);
				ft.setArguments(args3);
				break;
			}
			return ft;
		}

		@Override
		public int getCount() {
			// Four pages, one per title. This count must match the radio button count so that page
			// and button indices line up.
			return tabTitle.length;
		}

	}

}
