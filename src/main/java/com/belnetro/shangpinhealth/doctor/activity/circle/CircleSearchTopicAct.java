/*
 * Shows topics matching the search key from the launching intent, fetched five per page from the
 * community search endpoint with type 2. The adapter is given the key wrapped as "#key#".
 * getSearchList posts the current page, appends parsed MyCircleCenterDetailBean items to the
 * shared list, sets load-more from the pagenation hasNext flag, and calls notifyData to choose
 * between the empty and result adapters. Pull-to-refresh clears the list and resets page;
 * load-more increments it, and a failure rolls it back. Tapping a topic opens its detail screen
 * for a result, and result code 88 replaces or removes that entry in place.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MyCircleCenterDetailAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题搜索
 * 
 */
public class CircleSearchTopicAct extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private XListView lv;
	private MyCircleCenterDetailAdapter adapter;
	private NullDataAdapter nullDataAdapter;
	/**
	 * Shared with the adapter. Unlike the circle search, it is emptied in onRefresh before the
	 * request, and onActivityResult edits it in place.
	 */
	private List<MyCircleCenterDetailBean> list;
	private String searchKey;
	private Context context;
	// 当前页码
	private int page = 1;
	/**
	 * Index of the last tapped topic, kept so onActivityResult knows which entry the detail
	 * screen's result applies to.
	 */
	private int mPosition;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.circle_search_result_layout);
		searchKey = getIntent().getStringExtra("searchKey");
		findViewById(R.id.circle_myattention_search).setOnClickListener(this);
		lv = (XListView) findViewById(R.id.circle_search_result_layout_lv);
		context = this;		
		list = new ArrayList<MyCircleCenterDetailBean>();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(list.size() == 0)
					return;
				// The list index is position minus one: tapping position 2 stores mPosition 1 and
				// sends list.get(1).
				mPosition = position - 1;
				Intent intent = new Intent(CircleSearchTopicAct.this,
						CircleTopicDetailActivity.class);
				// The cast requires MyCircleCenterDetailBean to implement Parcelable, or it throws
				// ClassCastException.
				intent.putExtra("Topic",
						(Parcelable) list.get(position - 1));
				// onActivityResult does not check the request code, only the result code.
				startActivityForResult(intent, 0);
			}
		});
		// The adapter is built over the same list object; the key "abc" is passed as "#abc#".
		adapter = new MyCircleCenterDetailAdapter(this, list,
				3,"#" + searchKey + "#");
		nullDataAdapter = new NullDataAdapter(this);
		lv.setAdapter(nullDataAdapter);
		lv.setAdapter(nullDataAdapter);
		lv.setXListViewListener(this);
		lv.setPullRefreshEnable(true);
		lv.setRefreshTime(new Date().toLocaleString());
		lv.setPullLoadEnable(true);

		getSearchList();
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("话题搜索—" + searchKey);
	}

	/**
	 * 数据变化更新
	 */
	private void notifyData() {
		if (list.size() == 0) {
			lv.setAdapter(nullDataAdapter);
		} else {
			// The result adapter is attached only on page 1; later pages append to the same list
			// and only notify.
			if (page == 1) {
				lv.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 搜索话题
	 */
	private void getSearchList() {
		HttpManager httpManger = HttpManagerFactory.getInstance()
				.getHttpManager();
		final RequestParams params = new RequestParams();
		params.put("appType", 2);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		// Type 2 is the only parameter that differs from the circle search.
		params.put("type", 2);
		params.put("searchKey", searchKey);
		params.put("page", page);
		params.put("pageSize", 5);
		httpManger.post("http://203.0.113.10/shangpin/user/community/search.do", params,
				new HttpResponseHandler(CircleSearchTopicAct.this, false,
						httpManger) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						stopPull();
						if ("10000".equals(JsonParseUtil
								.getErrorCode(content))) {
							try {
								JSONObject json = new JSONObject(content);
								// There is no page-1 clear here because onRefresh empties the list
								// first. A missing result or topicList throws JSONException, which
								// is logged, and finally still calls notifyData.
								JSONArray activities = json
										.getJSONObject("result")
										.getJSONArray("topicList");
								if (activities.length() != 0) {
									for (int i = 0; i < activities.length(); i++) {

										MyCircleCenterDetailBean circleBean = new Gson()
												.fromJson(
														activities.get(i)
																.toString(),
														MyCircleCenterDetailBean.class);
										list.add(circleBean);
									}
								}
								// pagenation is read with getJSONObject, so when it is missing the
								// topics are already appended but the load-more state is left as
								// it was. Otherwise a nonzero hasNext enables load-more and 0
								// disables it.
								if (json.getJSONObject("result").getJSONObject("pagenation").getInt("hasNext") != 0) {
									lv.setPullLoadEnable(true);
								} else {
									lv.setPullLoadEnable(false);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}finally{
								notifyData();
							}
						} else {
							notifyData();
						}
					}

					@Override
					public void onFailure(int statusCode, String errorCode,
							String errorMsg, String content) {
						super.onFailure(statusCode, errorCode, errorMsg, content);
						notifyData();
						stopPull();
						// Undoes the onLoadMore increment so the next pull retries the same page;
						// page 1 is never decremented.
						if (page > 1) {
							page--;
						}
						
					}
				});
	}


	/**
	 * 停止刷新或加载更多
	 */
	private void stopPull() {
		lv.stopLoadMore();
		lv.setRefreshTime(new Date().toLocaleString());
		lv.stopRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_myattention_search:
			Intent intent = new Intent(this,CircleSearchActivity.class);
			// Sends "from" as 1 (the circle screen sends 2) and finishes this screen.
			intent.putExtra("from", 1);
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Clears the list before requesting, so the page-1 response replaces the rows instead of
		// adding to them.
		page = 1;
		lv.setPullRefreshEnable(true);
		list.clear();
		getSearchList();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		page++;
		getSearchList();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For result code 88, a "bean" extra replaces the entry at mPosition, and an absent bean
		// removes it. Other result codes leave the list as it is.
		if (resultCode == 88) {
			MyCircleCenterDetailBean bean = data
					.getParcelableExtra("bean");
			if(bean != null){
				list.remove(mPosition);
				list.add(mPosition,bean);
			}else{
				list.remove(mPosition);
			}
			// Redraws through the result adapter directly rather than through notifyData.
			adapter.notifyDataSetChanged();
		}
	}
}
