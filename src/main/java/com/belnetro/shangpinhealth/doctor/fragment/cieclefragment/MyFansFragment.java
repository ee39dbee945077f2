/*
 * Pages through the fans-list endpoint with type 2, ten entries per request, appending results to
 * a list the adapter shares. Pull-to-refresh resets page to 1, clears the list and fetches again.
 * Load-more advances page, and the hasNext value in the response's pagenation object turns
 * load-more on or off. lv is bound in onCreateView and nulled in onDestroyView, so both response
 * callbacks return early when it is null. Selecting a row opens the user detail screen with that
 * entry's baseId.
 */
package com.belnetro.shangpinhealth.doctor.fragment.cieclefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.circle.UserDetailActivity;
import com.belnetro.shangpinhealth.doctor.adapter.FansListAdapter;
import com.belnetro.shangpinhealth.doctor.bean.FansBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFansFragment extends Fragment implements XListView.IXListViewListener {

	private int page = 1;
	private FansListAdapter adapter;
	private List<FansBean> data;
	@Bind(R.id.circle_detail_layout_lv) XListView lv;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cicle_all_fragment, null);
		ButterKnife.bind(this, view);
		initViews();
		// Called after initViews, which creates the data list and the adapter that the success
		// handler writes to.
		this.getData();
		return view;
	}

	private void initViews() {
		lv.setPullLoadEnable(true);
		lv.setRefreshTime(new Date().toLocaleString());
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), UserDetailActivity.class);
				// The first bean sits at position 1, hence the subtraction.
				intent.putExtra("baseId", data.get(position - 1).getBaseId());
				startActivity(intent);
			}
		});
		data = new ArrayList<>();
		adapter = new FansListAdapter(getActivity(), data);
		lv.setAdapter(adapter);
	}

	private void getData() {
		HttpManager httpManager = new HttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(getActivity()));
		params.put("type", 2);
		params.put("page", page);
		params.put("pageSize", 10);
		httpManager.post("http://203.0.113.1/shangpin/user/community/fansList.do", params,
				new HttpResponseHandler(getActivity(), false, httpManager) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// A response arriving after onDestroyView finds lv null and is ignored.
						if (lv == null) return;
						stopPull();
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Only code 10000 is parsed; any other code leaves the list as it is,
							// after the indicators have already been stopped.
							if (jsonObject.optString("code").equals("10000")) {
								JSONArray jsonArray = jsonObject.optJSONObject("result").optJSONArray("data");
								// A missing or empty data array adds nothing and skips the adapter
								// notification.
								if (jsonArray != null && jsonArray.length() > 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										FansBean bean = new FansBean(jsonArray.optJSONObject(i));
										data.add(bean);
									}
									adapter.notifyDataSetChanged();
								}
								// A hasNext of 0 disables load-more, which stops onLoadMore from
								// requesting pages past the last.
								if (jsonObject.optJSONObject("result").optJSONObject("pagenation").optInt("hasNext") != 0) {
									lv.setPullLoadEnable(true);
								} else {
									lv.setPullLoadEnable(false);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int httpcode, String code, String msg,
										  String content) {
						super.onFailure(httpcode, code, msg, content);
						if (lv == null) return;
						stopPull();
					}

				});

	}

	/**
	 * Ends whichever of refresh or load-more triggered the request and records the new refresh
	 * time.
	 */
	private void stopPull() {
		lv.stopRefresh();
		lv.setRefreshTime(new Date().toLocaleString());
		lv.stopLoadMore();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onRefresh() {
		// Resetting page and clearing data before the fetch makes the refreshed list start from
		// the first ten entries.
		page = 1;
		lv.setPullRefreshEnable(true);
		data.clear();
		adapter.notifyDataSetChanged();
		this.getData();
	}

	@Override
	public void onLoadMore() {
		// Increments page before fetching, so from page 3 the next call requests page 4, entries
		// 31 to 40.
		page++;
		getData();
	}

}
