/*
 * Shows circles matching the search key from the launching intent, fetched five per page from the
 * community search endpoint with type 1. onCreate shows the empty-data adapter, then
 * getCircleSearch posts the current page. Its response handler appends parsed CircleBean items to
 * the shared list, turns off load-more when the server reports no next page, and calls notifyData
 * to choose between the empty and result adapters. Pull-to-refresh resets page to 1, load-more
 * increments it, and a failed request rolls it back by one.
 */
package com.belnetro.shangpinhealth.doctor.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.CircleMyCircleAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.CircleBean;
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
 * 圈子搜索
 * 
 */
public class CircleSearchCircleAct extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {
	private XListView lv;
	private CircleMyCircleAdapter adapter;
	private NullDataAdapter nullDataAdapter;
	/**
	 * Shared by the adapter and the click listener; it is cleared only when a page-1 response
	 * returns "10000", so a refresh keeps the old rows until new ones arrive.
	 */
	private List<CircleBean> list;
	private String searchKey;
	private Context context;
	// 当前页码
	private int page = 1;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.circle_search_result_layout);
		searchKey = getIntent().getStringExtra("searchKey");
		context = this;
		findViewById(R.id.circle_myattention_search).setOnClickListener(this);
		lv = (XListView) findViewById(R.id.circle_search_result_layout_lv);
		list = new ArrayList<CircleBean>();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps are ignored while the list is empty. Otherwise the list index is position
				// minus one, so position 1 opens list.get(0).
				if(list.size() == 0)
					return;
				Intent intent = new Intent(CircleSearchCircleAct.this,CircleDetailActivity.class);
				intent.putExtra("communityId", list.get(position -1).getCommunityId());
				startActivity(intent);
			}
		});
		// The result adapter wraps the same list object, so appending to list and calling
		// notifyDataSetChanged is enough to show new rows.
		adapter = new CircleMyCircleAdapter(this, list);
		nullDataAdapter = new NullDataAdapter(this);
		// Starts on the empty-data adapter; notifyData swaps in the result adapter once page 1 has
		// items.
		lv.setAdapter(nullDataAdapter);
		lv.setXListViewListener(this);
		lv.setPullRefreshEnable(true);
		lv.setRefreshTime(new Date().toLocaleString());
		lv.setPullLoadEnable(true);

		getCircleSearch();
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("圈子搜索—" + searchKey);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_myattention_search:
			Intent intent = new Intent(this,CircleSearchActivity.class);
			// Sends "from" as 2 (the topic screen sends 1) and finishes this screen.
			intent.putExtra("from", 2);
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * 数据变化更新
	 */
	private void notifyData() {
		// An empty list always shows the empty-data adapter. Otherwise the result adapter is
		// attached only on page 1, since later pages only append to the same list; after load-more
		// on page 3, only notifyDataSetChanged runs.
		if (list.size() == 0) {
			lv.setAdapter(nullDataAdapter);
		} else {
			if (page == 1) {
				lv.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 搜索圈子
	 */
	private void getCircleSearch() {
		HttpManager httpManger = HttpManagerFactory.getInstance()
				.getHttpManager();
		final RequestParams params = new RequestParams();
		params.put("appType", 2);
		// The type value is the only request parameter that differs from the topic search, which
		// sends 2.
		params.put("type", 1);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("searchKey", searchKey);
		params.put("page", page);
		params.put("pageSize", 5);
		httpManger.post("http://203.0.113.10/shangpin/user/community/search.do", params,
				new HttpResponseHandler(CircleSearchCircleAct.this, false,
						httpManger) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Stops the pull indicators before the code check, so they end whatever
						// the response holds.
						stopPull();
						if ("10000".equals(JsonParseUtil
								.getErrorCode(content))) {
							// 只有第一页时清空，加载更多时追加
							if (page == 1) {
								list.clear();
							}
							try {
								JSONObject json = new JSONObject(content);
								// optJSONObject leaves load-more enabled when pagenation is
								// missing. A hasNext of 0 turns it off until onRefresh turns it
								// back on.
								JSONObject pagenation = json.getJSONObject("result").optJSONObject("pagenation");
								if (pagenation != null && pagenation.optInt("hasNext") == 0) {
									lv.setPullLoadEnable(false);
								}
								JSONObject result = json.getJSONObject("result");
								if (result != null) {
									// getJSONArray throws JSONException when communityList is
									// absent. The catch logs it, and finally still redraws with
									// whatever the list holds.
									JSONArray community = result.getJSONArray("communityList");
									if (community.length() > 0) {
										for (int i = 0; i < community.length(); i++) {
											// Each element is turned back into a JSON string and
											// mapped by Gson onto CircleBean, then appended after
											// earlier pages.
											CircleBean circleBean = new Gson()
											.fromJson(community.get(i).toString(), CircleBean.class);
											list.add(circleBean);
										}
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}finally{
								notifyData();
							}
						} else {
							// Any other code leaves the list untouched and only redraws it.
							notifyData();
						}
					}

					@Override
					public void onFailure(int statusCode, String errorCode,
							String errorMsg, String content) {
						super.onFailure(statusCode, errorCode, errorMsg, content);
						notifyData();
						// A failed load-more steps page back, so the next pull retries it: failing
						// on page 3 leaves page 2, and the next onLoadMore asks for 3 again. Page
						// 1 is never decremented.
						if (page > 1) {
							page--;
						}
						stopPull();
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
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Also re-enables load-more, which an earlier last page may have disabled.
		page = 1;
		lv.setPullLoadEnable(true);
		getCircleSearch();
	}
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Incremented before the request; onFailure undoes it.
		page++;
		getCircleSearch();
	}
}
