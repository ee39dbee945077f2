/*
 * Shows the signed-in user's point records as a paged list that supports pull-to-refresh and
 * pull-to-load-more, with data loaded from the server. The root view is inflated once and kept in
 * a field. Later onCreateView calls detach it from its old parent and rebind listView instead of
 * inflating again. Every onResume calls onRefresh, which empties dataList and asks for page 1,
 * while onLoadMore asks for the next page. Both paths go through getSeverListData, whose callback
 * parses records into dataList, the list the adapter reads. When a response or a failure leaves no
 * records at all, a NullDataAdapter is shown instead.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.MyPointListAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.Points;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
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

public class MyPointRecordFragment extends Fragment implements
		XListView.IXListViewListener {
	@Bind(R.id.listView)
	XListView listView;
	private MyPointListAdapter adapter;
	private View view;
	private Context context;
	/**
	 * Shared with the adapter: responses append to this instance and onRefresh clears it, so
	 * notifyDataSetChanged is all that is needed to show changes.
	 */
	private List<Points> dataList = new ArrayList<Points>();
	/**
	 * Last page requested: set to 1 by onRefresh and advanced before each load-more request.
	 */
	private int page = 1;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A kept view must leave its old parent before it is returned, because a view can have
		// only one parent. The bind is redone because onDestroyView unbinds listView.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
			ButterKnife.bind(this, view);
			return view;
		} else {
			view = inflater.inflate(R.layout.fragment_xlistview, container,
					false);
			ButterKnife.bind(this, view);
			initView();
		}
		return view;
	}

	private void initView() {
		// context is assigned only here, so the request code depends on initView having run on the
		// first inflation.
		context = getActivity();
		listView.setBackground(null);
		listView.setCacheColorHint(Color.rgb(0, 0, 0));
		listView.setDivider(getResources().getDrawable(R.color.line2));
		adapter = new MyPointListAdapter(dataList, context);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setRefreshTime(new Date().toLocaleString());
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 on every resume, so pages loaded earlier are dropped when the screen
		// returns.
		onRefresh();
	}

	private void getSeverListData(int page) {

		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("baseId", AccountInfo.getbaseId(context));
		params.put("page", page);
		// Page size is 15 records per request.
		params.put("count", 15);
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
				context, false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				// A response can arrive after onDestroyView has set listView to null; in that case
				// the callback ignores it.
				if (listView == null)
					return;

				listView.setRefreshTime(new Date().toLocaleString());
				listView.stopRefresh();
				listView.stopLoadMore();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// Only code "10000" is handled; any other code leaves dataList untouched, with
					// the spinners already stopped above.
					if ("10000".equals(jsonObject.optString("code"))) {
						JSONObject result = jsonObject.optJSONObject("result");
						JSONArray dataArray = result.optJSONArray("data");
						JSONObject pagenation = result
								.optJSONObject("pagenation");
						// A hasNext of 0 turns load-more off; any other value keeps it on.
						int hasNext = pagenation.optInt("hasNext");
						listView.setPullLoadEnable(hasNext != 0);
						// Read before appending: if the list was empty, a NullDataAdapter may be
						// showing, so the real adapter is put back.
						boolean wasEmpty = dataList.isEmpty();
						if (dataArray != null && dataArray.length() > 0) {
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject object = dataArray.optJSONObject(i);
								if (object != null) {
									Points points = new Points();
									points.parseJson(object);
									dataList.add(points);
								}

							}
							if (wasEmpty)
								listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else if (dataList.isEmpty()) {
							listView.setAdapter(new NullDataAdapter(context));
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String rs) {
				super.onFailure(statusCode, code, msg, rs);
				Global.showNetWorrry(context);
				if (listView == null)
					return;
				// On failure, earlier pages stay visible; the placeholder is used only when
				// dataList is empty.
				if (dataList.isEmpty())
					listView.setAdapter(new NullDataAdapter(context));
				listView.setRefreshTime(new Date().toLocaleString());
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		};
		manager.post(
				"http://203.0.113.43/shangpin/common/my/point/getPointList.do",
				params, httpResponseHandler);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding sets listView to null through the generated binder, which is why both
		// callbacks check it.
		ButterKnife.unbind(this);
	}

	@Override
	public void onRefresh() {
		// Clearing first leaves the list blank until the page 1 response arrives.
		dataList.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		getSeverListData(page);
	}

	@Override
	public void onLoadMore() {
		// Pre-increment: after page 1 this requests page 2, and page keeps the new value even if
		// that request fails.
		getSeverListData(++page);
	}

}
