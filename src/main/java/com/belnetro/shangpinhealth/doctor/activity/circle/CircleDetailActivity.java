/*
 * Shows one health circle's detail screen. The community id from the launching Intent is handed to
 * two paged fragments (all posts and hot posts), and two tab labels are kept in step with the
 * ViewPager. On every resume the community list is fetched to fill in the circle's topic count,
 * logo and name. onCreate must run init before initViewPager, because the latter attaches
 * listeners to the tab labels that init looks up. The title starts as a fixed label and is
 * replaced by the circle's name after the first matching fetch.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.Fragment_Adapter;
import com.belnetro.shangpinhealth.doctor.bean.CircleBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.CircleAllFragment;
import com.belnetro.shangpinhealth.doctor.fragment.cieclefragment.CircleHotFragment;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子 详情
 *
 */
public class CircleDetailActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private Fragment_Adapter vp_adapter;
	private TextView tv_all, tv_hot;
	private TextView tv_circle_name;
	private TextView tv_renqi;
	private ImageView circle_photo;
	private Context context;
	/**
	 * Title shown until updateShow replaces it with the circle's name; canSetTitle reads it.
	 */
	private String title = "健康圈";
	/**
	 * Id of the circle shown, 0 when the Intent carries no "communityId" extra; updateShow matches
	 * it against each CircleBean's id.
	 */
	private int communityId = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.circle_detail_layout);
		context = this;
		// Must be read before initViewPager, which copies it into the fragments' arguments.
		communityId = getIntent().getIntExtra("communityId", 0);
		// init has to run first: initViewPager calls setOnClickListener on tv_all and tv_hot,
		// which stay null until init finds them.
		init();
		initViewPager();
	}

	private List<Fragment> fragment_list = new ArrayList<>();
	private CircleAllFragment circle_all;
	private CircleHotFragment circle_hot;

	/**
	 * viewpager绑定
	 * 
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vp);
		circle_all = new CircleAllFragment();
		circle_hot = new CircleHotFragment();
		// One Bundle serves as the arguments of both fragments, so both receive the same
		// communityId.
		Bundle b = new Bundle();
		b.putInt("communityId", communityId);
		circle_all.setArguments(b);
		circle_hot.setArguments(b);
		// The order of adding fixes the page indices: 0 is the all-posts fragment and 1 the hot
		// one, matching onPageSelected and onClick.
		fragment_list.add(circle_all);
		fragment_list.add(circle_hot);
		vp_adapter = new Fragment_Adapter(getSupportFragmentManager(), fragment_list, context);
		viewPager.setAdapter(vp_adapter);
		tv_all.setOnClickListener(this);
		tv_hot.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// Keeps the tab highlight in step with swipes; a tab click only changes the page,
				// and this callback repaints the labels.
				switch (index) {
				case 0:
					setColor(tv_all, tv_hot);
					break;
				case 1:
					setColor(tv_hot, tv_all);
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
		// The listener only reacts to later page changes, so the highlight for the starting page 0
		// is set by hand here.
		setColor(tv_all, tv_hot);
		viewPager.setCurrentItem(0);
	}

	/**
	 * Gives the first label blue text on the shaped background and resets the second to the normal
	 * text colour on white; callers pass (selected, other).
	 */
	private void setColor(TextView selecte, TextView normal) {
		selecte.setTextColor(getResources().getColor(R.color.text_blue));
		normal.setTextColor(getResources().getColor(R.color.main2_text_color));
		selecte.setBackgroundResource(R.drawable.btn_shape_text_bg);
		normal.setBackgroundColor(getResources().getColor(R.color.white));
	}

	/**
	 * 初始化 布局
	 * 
	 */
	private void init() {
		tv_renqi = (TextView) findViewById(R.id.tv_renqi);
		tv_all = (TextView) findViewById(R.id.circle_all);
		tv_hot = (TextView) findViewById(R.id.circle_hot);
		circle_photo = (ImageView) findViewById(R.id.circle_detail_layout_iv_photo);
		tv_circle_name = (TextView) findViewById(R.id.tv_circle_name);
	}

	/**
	 * Overrides the base hook to show the title field, which holds the fixed label until
	 * updateShow stores the circle's name.
	 */
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_all:
			viewPager.setCurrentItem(0);
			break;
		case R.id.circle_hot:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the topic count is refreshed each time the screen comes back to
		// the foreground.
		getCircleData();
	}

	/**
	 * Cleared after the first match in updateShow, so logo, title and name load once while the
	 * topic count keeps updating.
	 */
	boolean canChange = true;

	/**
	 * 获取圈子名 人气值
	 * 
	 */
	private void getCircleData() {
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		// Requests page 1 with up to 100 circles; updateShow searches only these entries for
		// communityId.
		params.put("appType", 2);
		params.put("type", 2);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("page", 1);
		params.put("pageSize", 100);
		httpManager.post("http://203.0.113.10/shangpin/user/community/list.do", params, new HttpResponseHandler(context, false, httpManager) {
			public void onSuccess(String response) {
				super.onSuccess(response);
				String errorCode = JsonParseUtil.getErrorCode(response);
				// Only an error code of "10000" leads to an update; any other code or a failed
				// request leaves the views as they are.
				if ("10000".equals(errorCode))
					updateShow(response, "communityList");
			}

			public void onFailure(int statusCode, String code, String msg, String response) {
				super.onFailure(statusCode, code, msg, response);
			}
		});
	}

	/**
	 * 解析 返回参数
	 * 
	 * @param response
	 * @param typeName
	 */
	private void updateShow(String response, String typeName) {
		try {
			JSONObject jsonobj = new JSONObject(response);
			// Expects the shape {"result": {"communityList": [...]}}; a missing key throws
			// JSONException, which is caught below and leaves the views unchanged.
			JSONArray ja = jsonobj.getJSONObject("result").getJSONArray(typeName);
			if (ja.length() == 0) {
				return;
			}
			CircleBean cb;
			for (int i = 0; i < ja.length(); i++) {
				cb = new Gson().fromJson(ja.get(i).toString(), CircleBean.class);
				// Only the entry whose id equals communityId is used, and the loop stops at the
				// first match; with no match nothing changes.
				if (cb.getCommunityId() == communityId) {
					// Counts above 10000 are shown in units of 万 using integer division, e.g.
					// 25000 gives "2万", while exactly 10000 stays "10000".
					if (cb.getTopicsNum() > 10000) {
						tv_renqi.setText(cb.getTopicsNum() / 10000 + "万");
					} else {
						tv_renqi.setText(cb.getTopicsNum() + "");
					}
					if (canChange) {
						ShangPinApplication.getImageLoader().displayImage(cb.getLogoUrl(), circle_photo, ShangPinApplication.getInstance().options);
						title = cb.getCommunityName();
						setTitleText(title);
						tv_circle_name.setText(cb.getCommunityName());
						canChange = false;
					}
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
