/*
 * Loads a paged news list for request typeId 4 into an XListView, asking for ten items per page.
 * onCreateView binds the view, builds adapter over dataList and calls onRefresh, which resets to
 * page 1 and fetches; a pull-up calls onLoadMore, which advances page and fetches. Each response
 * appends beans to the shared dataList or attaches a NullDataAdapter instead. nullDataShown tracks
 * which adapter is attached, so the news adapter can be put back once items arrive.
 */
package com.belnetro.shangpinhealth.doctor.fragment.informations;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.InformationNewsAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.InformationNewsBean;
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

public class InformationNewsFourFragment extends Fragment implements XListView.IXListViewListener,SwipeRefreshLayout.OnRefreshListener  {
	@Bind(R.id.listView)XListView listView;
	private Context context;
	/**
	 * Page last requested, starting at 1; onRefresh resets it and onLoadMore increments it before
	 * each fetch.
	 */
	private int page=1;
	private List<InformationNewsBean> dataList=new ArrayList<>();
	private InformationNewsAdapter adapter;
	/**
	 * True while a NullDataAdapter has replaced adapter on the list, so the next non-empty page
	 * reattaches adapter.
	 */
	private boolean nullDataShown;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_xlistview, null);
		ButterKnife.bind(this, view);
      context=getActivity();
		initAdapter();
	    onRefresh();
		return view;
	} 
	private void initAdapter() {
		adapter = new InformationNewsAdapter(dataList, context);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime(new Date().toLocaleString());
		listView.setPullRefreshEnable(true);
		// Registering this fragment as listener sends pull-down to onRefresh and pull-up to
		// onLoadMore.
		listView.setXListViewListener(this);

	}
	/**
	 * Posts page, count 10, type 1 and typeId 4; the handler appends results to dataList, so page
	 * n lands after the rows of earlier pages.
	 */
	public void getNewsListData(int page) {
		HttpManager httpManager = HttpManagerFactory
				.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("count", 10);
		params.put("type", 1);
		params.put("typeId", 4);
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
				getActivity(), true, httpManager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				// listView is null once onDestroyView unbinds it, so a response arriving after the
				// view is gone is dropped.
				if (listView == null) {
					return;
				}
				listView.setRefreshTime(new Date().toLocaleString());
				listView.stopRefresh();
				listView.stopLoadMore();

				JSONArray array;
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// Without a result object the empty state is shown, even if earlier pages are
					// loaded.
					jsonObject=jsonObject.optJSONObject("result");
					if (jsonObject == null) {
						listView.setAdapter(new NullDataAdapter(getActivity()));
						nullDataShown = true;
						return;
					}
					 array=jsonObject.optJSONArray("infoList");
					JSONObject objec=jsonObject.optJSONObject("pagenation");
					// optInt gives 0 when hasNext is absent, so a missing flag also ends paging.
					// Only initAdapter and onRefresh turn pull-load on.
					if (objec.optInt("hasNext")==0) {
						listView.setPullLoadEnable(false);
					}
					// Example: page 2 with 10 objects grows dataList from 10 to 20 rows; entries
					// that are not JSON objects are skipped.
					if (array!=null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.optJSONObject(i);
							if (obj != null) {
								InformationNewsBean bean = new InformationNewsBean(obj);
								dataList.add(bean);
							}
						}
						// The size check fails only when nothing was loaded since the last refresh
						// and every entry here was skipped.
						if (dataList != null && dataList.size() != 0) {
							if (nullDataShown) {
								listView.setAdapter(adapter);
								nullDataShown = false;
							}
							adapter.notifyDataSetChanged();
						} else {
							listView.setAdapter(new NullDataAdapter(
									getActivity()));
							nullDataShown = true;
						}
					} else {
						// A missing or empty infoList shows the empty state even when earlier
						// pages are in dataList.
						listView.setAdapter(new NullDataAdapter(getActivity()));
						nullDataShown = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, String code, String msg,String json) {
				super.onFailure(statusCode, code, msg, json);
				if (listView == null) {
					return;
				}
				// Loaded rows stay visible on failure; only an empty list gets the empty state.
				if (dataList.isEmpty()) {
					listView.setAdapter(new NullDataAdapter(getActivity()));
					nullDataShown = true;
				}
				Global.showNetWorrry(context);
				listView.stopRefresh();
				listView.setRefreshTime(new Date().toLocaleString());
				listView.stopLoadMore();
			}
		};
		httpManager.post("http://203.0.113.10/shangpin/common/info/getInfoList.do", params,
				httpResponseHandler);
	}

	@Override
	public void onRefresh() {
		page=1;
		// Clearing and notifying empties the visible rows; an attached NullDataAdapter stays until
		// a non-empty page arrives.
		dataList.clear();
		adapter.notifyDataSetChanged();
		listView.setPullLoadEnable(true);
		getNewsListData(page);
		
	}

	@Override
	public void onLoadMore() {
		// Example: after pages 1 and 2, a pull-up requests page 3.
		page++;
		getNewsListData(page);
		
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

}
