/*
 * Shows a paged, pull-to-refresh list of topics for one community, fetched from the topic list
 * endpoint with type 1 and five topics per page. onRefresh and onLoadMore set the page number and
 * call getData. getData's response handler appends the parsed topics to the shared list, then
 * calls notifyData to choose between the placeholder adapter and the real one. Tapping a topic
 * opens the detail screen for a result, and onActivityResult patches the list entry remembered in
 * mPosition.
 */
package com.belnetro.shangpinhealth.doctor.fragment.cieclefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.circle.CircleTopicDetailActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MyCircleCenterDetailAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MyCircleCenterDetailBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.fragment.BaseFragment;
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

public class CircleAllFragment extends BaseFragment implements XListView.IXListViewListener {
	/**
	 * 1-based page number sent with each request; onRefresh resets it to 1 and onLoadMore advances
	 * it.
	 */
	private int page = 1;
	private XListView lv;
	private Activity context;
	private List<MyCircleCenterDetailBean> list;
	private MyCircleCenterDetailAdapter adapter;
	private int communityId;
	/**
	 * List index of the topic last opened, read by onActivityResult to replace or remove that
	 * entry.
	 */
	private int mPosition;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cicle_all_fragment, null);
		context = getActivity();
		// Bundle.getInt yields 0 when the "communityId" key is absent, and that 0 is then sent
		// with every request.
		communityId = getArguments().getInt("communityId");
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		lv = (XListView) view.findViewById(R.id.circle_detail_layout_lv);
		list = new ArrayList<MyCircleCenterDetailBean>();
		// The adapter wraps the same list instance the response handler appends to, so
		// notifyDataSetChanged shows new topics; it is only attached to the view once data
		// arrives.
		adapter = new MyCircleCenterDetailAdapter(context, list, 1);
		lv.setAdapter(new NullDataAdapter(context));
		lv.setPullLoadEnable(true);
		lv.setRefreshTime(new Date().toLocaleString());
		lv.setPullRefreshEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				if (list.size() != 0) {
					// the list header takes position 0
					mPosition = position - 1;
					Intent intent = new Intent(context,
							CircleTopicDetailActivity.class);
					// Example: tapping the row at position 3 opens list index 2.
					intent.putExtra("Topic", (Parcelable) list.get(position - 1));
					startActivityForResult(intent, 0);
				}
			}
		});
		getData();
	}

	@Override
	public void onRefresh() {
		page = 1;
		lv.setPullRefreshEnable(true);
		// Clearing before the request makes the page 1 results start a fresh list instead of being
		// appended to old pages.
		list.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	@Override
	public void onLoadMore() {
		// Example: after the first load, pulling up sends page 2, the second batch of five topics.
		page++;
		getData();
	}

	private void getData() {
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams params = new RequestParams();
		params.put("type", 1);
		params.put("communityId", communityId);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("page", page);
		params.put("pageSize", 5);
		httpManager.post(
				"http://203.0.113.10/shangpin/api/v2/user/community/topic/list.do", params,
				new HttpResponseHandler(context, false, httpManager) {
					
					@Override
					public void onSuccess(String json) {
						super.onSuccess(json);
						// The indicators are stopped before parsing, so they also end when the
						// response carries an error code.
						stopPull();
						// Only error code "10000" leads to parsing; any other code just redraws
						// the current list.
						if("10000".equals(JsonParseUtil.getErrorCode(json))){
							try {
								JSONObject js = new JSONObject(json);
								JSONArray listarry = js.getJSONObject("result")
										.getJSONArray("topicList");
								if(listarry.length()!=0){
									for (int i = 0; i < listarry.length(); i++) {
										// Each array element is turned back into a JSON string and
										// mapped by Gson onto a bean, then appended after earlier
										// pages.
										MyCircleCenterDetailBean bean = new Gson()
												.fromJson(listarry.get(i).toString(),
														MyCircleCenterDetailBean.class);
										list.add(bean);
									}
								}
								// The opt calls give 0 when hasNext is missing; a nonzero value
								// turns pull-to-load back on.
								int hasNext = js.optJSONObject("result")
										.optJSONObject("pagenation")
										.optInt("hasNext");
								if (hasNext != 0) {
									lv.setPullLoadEnable(true);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}finally{
								// Running notifyData in finally shows any topics appended before a
								// JSONException.
								notifyData();
							}
						}else{
							notifyData();
						}
					}
					@Override
					public void onFailure(int statusCode, String code, String msg,
							String json) {
						super.onFailure(statusCode, code, msg, json);
						notifyData();
						// Rolls the page back so the next load-more asks for the same page again.
						// Example: if page 3 fails, page drops to 2, and the next pull sends 3
						// again.
						if (page > 1) {
							page--;
						}
						stopPull();
					}
				});
	}

	/**
	 * An empty list shows a fresh placeholder adapter. On page 1 the real adapter is attached in
	 * place of the placeholder, while later pages only notify it.
	 */
	private void notifyData() {
		if (list.size() == 0) {
			lv.setAdapter(new NullDataAdapter(context));
		} else {
			if (page == 1) {
				lv.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Ends both the refresh and the load-more indicator, whichever started the request, and stamps
	 * the refresh time.
	 */
	private void stopPull() {
		lv.stopLoadMore();
		lv.setRefreshTime(new Date().toLocaleString());
		lv.stopRefresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 88 changes the list; a null bean removes the opened entry, otherwise
		// the entry is updated.
		if(resultCode==88){
			MyCircleCenterDetailBean bean=data.getParcelableExtra("bean");
			if(bean!=null){
				// Copies the returned follow flag onto every list item with the same base id, not
				// only the opened one.
				if(bean.getIsFollowed()==0){
					for(int i=0;i<list.size();i++){
						if(bean.getBaseId()==list.get(i).getBaseId()){
							list.get(i).setIsFollowed(0);
						}
					}
				}else{
					for(int i=0;i<list.size();i++){
						if(bean.getBaseId()==list.get(i).getBaseId()){
							list.get(i).setIsFollowed(1);
						}
					}
				}
				// Then swaps the opened entry for the returned bean at the same index.
				list.remove(mPosition);
				list.add(mPosition, bean);
			}else{
				list.remove(mPosition);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
