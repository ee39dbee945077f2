/*
 * Shows a four-tab news screen: a radio-button strip above a ViewPager whose four pages are
 * separate fragment classes. onCreate binds the views, sizes the indicator, attaches the pager
 * adapter and listeners, then posts a request whose response fills the static tabTitle array and
 * builds the tab buttons. Picking a button slides the indicator, switches the page and recolors
 * the tabs. Swiping the pager clicks the matching button, so both paths meet in onCheckedChanged.
 * Button ids equal their indexes, which lets a checked id serve as both page position and child
 * index.
 */
package com.belnetro.shangpinhealth.doctor.activity.informations;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.fragment.informations.InformationNewsFourFragment;
import com.belnetro.shangpinhealth.doctor.fragment.informations.InformationNewsFragment;
import com.belnetro.shangpinhealth.doctor.fragment.informations.InformationNewsThreeFragment;
import com.belnetro.shangpinhealth.doctor.fragment.informations.InformationNewsTwoFragment;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.SyncHorizontalScrollView;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 新闻资讯
 *
 */
public class InformationNewsMessageActivity extends BaseActivity {

	private LayoutInflater mInflater;
	/**
	 * Static, so titles loaded by one instance stay for later ones; its length of 4 sets the page
	 * count, the button count and the indicator width, and the response parser fills at most four
	 * entries.
	 */
	public static String tabTitle[] = new String[] { "", "", "", "" };
	public static final String ARGUMENTS_NAME = "arg";

	private ViewPager mViewPager;// 内容viewPager
	private TabFragmentPagerAdapter mAdapter;

	private RelativeLayout rl_nav;
	private ImageView iv_nav_indicator, // 动画图片
			iv_nav_left, // 导航左侧隐藏的箭头
			iv_nav_right;// 导航右侧隐藏的箭头
	private RadioGroup rg_nav_content;// 单选按钮组
	/**
	 * Left edge in pixels where the indicator's last animation ended; each new slide starts from
	 * here.
	 */
	private int currentIndicatorLeft = 0;
	private SyncHorizontalScrollView mHsv;// 自定义的HorizontalScrollView
	private String title = "新闻资讯";
	private int length;
	/**
	 * Screen width divided by the tab count, e.g. 1080 px / 4 = 270 px, used for both the
	 * indicator and each button.
	 */
	private int indicatorWidth;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_academic_topic);
		context = this;
		findViewById();
		initView();
		setListener();
		getAcademicTypeData();
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}

	private void setListener() {
		// 导航界面各个选项卡对应Fragement的滑动事件监听
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Guards against swipes before the buttons exist; clicking an already
						// checked button does not fire onCheckedChanged again, so the two
						// listeners do not loop.
						if (rg_nav_content != null
								&& rg_nav_content.getChildCount() > position) {
							((RadioButton) rg_nav_content.getChildAt(position))
									.performClick();
						}
					}

					@Override
					public void onPageScrolled(int position, float arg1,
							int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

		// 设置导航事件监听
		rg_nav_content
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						// checkId is used as a child index, which works because initNavigationHSV
						// gives each button its index as id.
						if (rg_nav_content.getChildAt(checkId) != null) {
							TranslateAnimation animation = new TranslateAnimation(
									currentIndicatorLeft,
									((RadioButton) rg_nav_content
											.getChildAt(checkId)).getLeft(),
									0f, 0f);
							animation.setInterpolator(new LinearInterpolator());
							animation.setDuration(100);
							// Keeps the indicator at the end position after the 100 ms slide
							// instead of jumping back.
							animation.setFillAfter(true);
							// 执行位移动画
							iv_nav_indicator.startAnimation(animation);
							mViewPager.setCurrentItem(checkId);
							((RadioButton) rg_nav_content.getChildAt(checkId))
									.setTextColor(getResources().getColor(
											R.color.blue));
							// Blackens every other tab by walking length minus one children after
							// checkId and wrapping with modulo; e.g. checkId 2 visits children 3,
							// 0 and 1.
							for (int i = checkId; i < tabTitle.length
									+ checkId - 1; i++) {
								((RadioButton) rg_nav_content
										.getChildAt((i + 1) % tabTitle.length))
										.setTextColor(Color.BLACK);

							}
							// Stored after the animation starts so the next slide begins from this
							// button.
							currentIndicatorLeft = ((RadioButton) rg_nav_content
									.getChildAt(checkId)).getLeft();
							if (tabTitle.length > tabTitle.length) {
								mHsv.smoothScrollTo(
										(checkId > 1 ? ((RadioButton) rg_nav_content
												.getChildAt(checkId)).getLeft()
												: 0)
												- ((RadioButton) rg_nav_content
														.getChildAt(2))
														.getLeft(), 0);
							}
						}

					}
				});
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Divides by the fixed title count, so all tabs share the screen width equally.
		indicatorWidth = dm.widthPixels / tabTitle.length;

		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator
				.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
		iv_nav_indicator.setLayoutParams(cursor_Params);

		mHsv.setSomeParam(rl_nav, iv_nav_left, iv_nav_right,
				InformationNewsMessageActivity.this);

		mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// The adapter is set before the titles arrive; each page gets whatever tabTitle holds when
		// it is first created.
		mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
	}

	private void initNavigationHSV() {
		// Clears earlier buttons so a repeated load does not append a second set.
		rg_nav_content.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup_item, null);
			if (i == 0) {
				rb.setTextColor(getResources().getColor(R.color.blue));
			}
			// Id equals index; onCheckedChanged and setCurrentItem rely on this.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rg_nav_content.addView(rb);
		}

		if (rg_nav_content != null
				&& rg_nav_content.getChildCount() > 0) {
			// Selects the first tab through the listener, which places the indicator and the page.
			rg_nav_content.getChildAt(0).performClick();
		}
	}

	private void findViewById() {
		rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
		((ImageView) findViewById(R.id.information_publish_topic))
				.setVisibility(View.INVISIBLE);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
	}

	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment ft = null;
			switch (position) {

			case 0:
				ft = new InformationNewsFragment();
				Bundle bundle = new Bundle();
				bundle.putString(ARGUMENTS_NAME, tabTitle[position]);
				ft.setArguments(bundle);
				break;
			case 1:
				ft = new InformationNewsTwoFragment();
				Bundle bundle2 = new Bundle();
				bundle2.putString(ARGUMENTS_NAME, tabTitle[position]);
				ft.setArguments(bundle2);
				break;
			case 2:
				ft = new InformationNewsThreeFragment();
				Bundle bundle3 = new Bundle();
				bundle3.putString(ARGUMENTS_NAME, tabTitle[position]);
				ft.setArguments(bundle3);
				break;
			case 3:
				ft = new InformationNewsFourFragment();
				Bundle bundle4 = new Bundle();
				bundle4.putString(ARGUMENTS_NAME, tabTitle[position]);
				ft.setArguments(bundle4);
				break;
			default:
				break;

			}
			return ft;
		}

		@Override
		public int getCount() {
			return tabTitle.length;
		}

	}

	/**
	 * Posts type 1 to the category endpoint and, when the response code matches, copies the name
	 * of the first four result entries into tabTitle, then builds the tab strip. A missing result
	 * array, a different code or a JSONException leaves the strip unbuilt.
	 */
	private void getAcademicTypeData() {
		RequestParams params = new RequestParams();
		params.put("type", 1);
		final HttpManager manager = HttpManagerFactory.getInstance()
				.getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				true, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					if ("10000".equals(response.optString("code"))) {
						JSONObject obj = new JSONObject(response.toString());
						JSONArray array = obj.optJSONArray("result");
						if (array != null) {
							// Fixed at four to match tabTitle; optJSONObject returns null past the
							// array's end, so a shorter array leaves the remaining titles
							// unchanged.
							for (int i = 0; i < 4; i++) {
								JSONObject itemObj = array.optJSONObject(i);
								if (itemObj != null) {
									tabTitle[i] = (itemObj.optString("name"));
								}
							}
							// 得到类别
							initNavigationHSV();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, String arg1, String arg2,
					String arg3) {
				// Failure only runs the base handler; no tabs are built.
				super.onFailure(arg0, arg1, arg2, arg3);

			}

		};
		manager.post("http://203.0.113.10/shangpin/common/info/getInfoTypeList.do",
				params, httpResponseHandler);
	}

}
