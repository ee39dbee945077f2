/*
 * Fragment that sends one coupon-list request with status "0", page "1" and count "10" when its
 * view is created. On a response whose code is "10000" it builds a new coupon list from
 * result.data and binds it to the XListView found through the host activity. The pull-to-refresh
 * and load-more callbacks wait two seconds on a main-thread Handler, clear the shared data list,
 * then stop the list's indicators and stamp the current time. In this class those callbacks send
 * no new request, because doActivity only clears the list. The listview and mAdapter fields stay
 * null until the first successful response has been bound.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.MyCouponAdater;
import com.belnetro.shangpinhealth.doctor.bean.Coupon;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 个人中心-未使用优惠券列表
 */
public class MyCouponNoUseFragment extends Fragment implements XListView.IXListViewListener {
	private String str;
	private Context context;
	private XListView listview;
	private Handler mHandler;
	private MyCouponAdater mAdapter;
	private boolean isPullToRefresh = true;
	/**
	 * Static, so one count is shared by every instance of this fragment class; onRefresh
	 * pre-increments it and copies the result into start.
	 */
	private static int refreshCnt = 0;
	/**
	 * Each successful response replaces this with a new list that is also handed to the adapter,
	 * so later clear calls empty the exact list the adapter is showing.
	 */
	private List<Coupon> data = new ArrayList<Coupon>();
	private int pageNum;
	private int start = 0;

	/**
	 * Needs an arguments Bundle, since getArguments() is dereferenced directly. The request is
	 * sent before doActivity runs, but its response arrives later, so the clear acts on the
	 * still-empty initial list and not on the parsed coupons.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_information_academic_topic_list, container, false);
		context = getActivity();
		str = getArguments().getString("arg");
		// Created on the main thread here, so the delayed runnables of onRefresh and onLoadMore
		// run on the UI thread, where touching the list view is allowed.
		mHandler = new Handler();
		getNewsListData();
		doActivity();
		return rootView;
	}

	public void onResume() {
		super.onResume();
	}

	private void doActivity() {
		data.clear();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * 刷新
	 */
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example, the first refresh made by any instance sets refreshCnt to 1 and
				// start to 1; the next refresh sets both to 2.
				start = ++refreshCnt;
				data.clear();
				doActivity();

				onLoad();
			}
		}, 2000);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				doActivity();
				// The adapter wraps the same list that doActivity just cleared, so this redraws
				// the list as empty.
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		// Relies on listview having been assigned by a successful response, which is the only
		// place it is set.
		listview.stopRefresh();
		listview.stopLoadMore();
		// The pattern uses the Chinese year, month and day markers with padded spaces, and the
		// formatted text is shown as the last refresh time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss     ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		listview.setRefreshTime(str);
	}

	/**
	 * 优惠券列表
	 */
	public void getNewsListData() {

		RequestParams params = new RequestParams();
		// The token is read from the "user" preferences file and falls back to an empty string
		// when no token is stored; the remaining parameters always ask for the first page of ten
		// items.
		params.put("tokenId",getActivity().getSharedPreferences("user", Context.MODE_PRIVATE).getString( "tokenId", ""));
		params.put("baseId", AccountInfo.getbaseId(getActivity()));
		params.put("status","0");
		params.put("page","1");
		params.put("count","10");
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, manager) {
			@Override
			public void onSuccess(String strResult) {
				super.onSuccess(strResult);
				try {
					JSONObject jsonObject = new JSONObject(strResult);
					// 10000 表示请求成功
					if ("10000".equals(jsonObject.optString("code"))){
						try {
							jsonObject=new JSONObject(jsonObject.toString());
							data = new ArrayList<Coupon>();
							// Reads result.data on every pass. A missing "result", "data", "name",
							// "value" or "endTime" throws JSONException, which is caught below and
							// leaves a partly filled list that is never bound.
							for(int i=0;i<jsonObject.getJSONObject("result").getJSONArray("data").length();i++){
								String name=jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("name");
								String value=jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("value");
								String endTime=jsonObject.getJSONObject("result").getJSONArray("data").getJSONObject(i).getString("endTime");
								Log.i("name===",name);
								Coupon coupon=new Coupon();
								coupon.setName(name);
								coupon.setMoney(value);
								coupon.setLimitTime(endTime);
								data.add(coupon);
							}
							// The response can arrive after the fragment has been detached, and in
							// that case getActivity() returns null and the lookup below would
							// fail.
							if (getActivity() == null) {
								return;
							}
							// Searches the whole activity view tree for shop_list, not just this
							// fragment's root view.
							listview = (XListView) getActivity().findViewById(R.id.shop_list);
							mAdapter = new MyCouponAdater(getActivity(),data);
							listview.setAdapter(mAdapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}


			}

			@Override
			public void onFailure(int statusCode, String code, String message, String content) {
				super.onFailure(statusCode, code, message, content);
				// On failure only the network error notice is shown, and whatever the list already
				// displays stays in place.
				Global.showNetWorrry(context);
			}
		};
		manager.post("http://203.0.113.10/shangpin/common/my/coupon/getCouponList.do", params, httpResponseHandler);
	}

}
