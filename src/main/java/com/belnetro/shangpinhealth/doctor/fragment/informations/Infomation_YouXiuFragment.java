/*
 * Shows a paged, pull-to-refresh list of information items, fetched by POST with type 2 and typeId
 * 3, ten items per page. onCreateView binds the view, builds the adapter over dataList and calls
 * onRefresh, which clears the list and requests page 1. onLoadMore requests the next page.
 * Successful replies append parsed beans and notify the adapter. Empty replies, and failures while
 * no data is loaded, swap in NullDataAdapter. A later reply that brings items reattaches the real
 * adapter if isAdapterAttached finds it was replaced.
 */
package com.belnetro.shangpinhealth.doctor.fragment.informations;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.Information_XueShuAdapter;
import com.belnetro.shangpinhealth.doctor.bean.Information_XueShuBean;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Infomation_YouXiuFragment extends Fragment implements
		XListView.IXListViewListener {
	@Bind(R.id.listView)
	XListView listView;
	private Information_XueShuAdapter adapter;
	private List<Information_XueShuBean> dataList = new ArrayList<>();
	private int page = 1;
	private Context context;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_xlistview, null);
		ButterKnife.bind(this, convertView);
		context = getActivity();
		initAdapter();
		// initAdapter must run first, because onRefresh uses adapter and listView.
		onRefresh();
		return convertView;
	}

	private void initAdapter() {
		adapter = new Information_XueShuAdapter(dataList, context);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime(new Date().toLocaleString());
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
	}

	/**
	 * The parameter shadows the page field. The callbacks read the field, not this argument.
	 */
	private void getNews(int page) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("count", 10);
		params.put("type", 2);
		params.put("typeId", 3);
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		HttpResponseHandler handler = new HttpResponseHandler(getActivity(),
				false, httpManager) {

			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				// listView is null once onDestroyView has unbound the view, so late replies are
				// dropped.
				if (listView == null) {
					return;
				}
				listView.setRefreshTime(new Date().toLocaleString());
				listView.stopRefresh();
				listView.stopLoadMore();
				try {
					JSONObject obj = new JSONObject(jsonStr);
					String code = obj.optString("code");
					// Only this code is parsed. Any other code leaves the list unchanged, with the
					// indicators already stopped.
					if (code.equals("10000")) {
						JSONObject result = obj.optJSONObject("result");
						JSONArray array = result.optJSONArray("infoList");
						JSONObject pagenation = result
								.optJSONObject("pagenation");
						int hasNext = pagenation.optInt("hasNext");
						// Once off, load-more stays off until onRefresh turns it back on.
						if (hasNext == 0) {
							listView.setPullLoadEnable(false);
						}
						if (null != array && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject opt = array.optJSONObject(i);
								if (null != opt) {
									Information_XueShuBean bean = new Information_XueShuBean();
									bean.parseJson(opt);
									dataList.add(bean);
								}
							}
							if (dataList.size() == 0 || dataList == null) {
								NullDataAdapter nullataAdapter = new NullDataAdapter(
										context);
								listView.setAdapter(nullataAdapter);
								return;
							} else {
								// onRefresh does not reattach adapter, so this is where a list
								// showing NullDataAdapter gets the real adapter back.
								if (!isAdapterAttached()) {
									listView.setAdapter(adapter);
								}
								adapter.notifyDataSetChanged();
							}
						} else {
							// An empty or missing infoList shows NullDataAdapter, even if earlier
							// pages filled dataList.
							NullDataAdapter nullataAdapter = new NullDataAdapter(
									context);
							listView.setAdapter(nullataAdapter);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String result, String msg,
					String code) {
				super.onFailure(statusCode, result, msg, code);
				if (listView == null) {
					return;
				}
				// page is not rolled back here. After a failed load-more of page 3, the next
				// load-more requests page 4.
				if (dataList.isEmpty()) {
					NullDataAdapter nullataAdapter = new NullDataAdapter(context);
					listView.setAdapter(nullataAdapter);
				}
				Global.showNetWorrry(context);
				listView.setRefreshTime(new Date().toLocaleString());
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		};
		httpManager.post("http://203.0.113.10/shangpin/common/info/getInfoList.do",
				params, handler);

	}

	/**
	 * getAdapter may return a WrapperListAdapter, because ListView wraps its adapter when header
	 * or footer views are present. One level is unwrapped before comparing by identity with
	 * adapter.
	 */
	private boolean isAdapterAttached() {
		ListAdapter current = listView.getAdapter();
		if (current instanceof WrapperListAdapter) {
			current = ((WrapperListAdapter) current).getWrappedAdapter();
		}
		return current == adapter;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets listView to null, which the pending handlers check for.
		ButterKnife.unbind(this);
	}

	public void onRefresh() {
		page = 1;
		dataList.clear();
		// Notifying right after the clear makes the list show no rows while page 1 is pending.
		adapter.notifyDataSetChanged();
		listView.setPullLoadEnable(true);
		getNews(page);
	}

	public void onLoadMore() {
		page++;
		getNews(page);
	}
}
