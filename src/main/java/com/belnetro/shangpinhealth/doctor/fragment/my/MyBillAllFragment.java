/*
 * Shows bills for the stored account token in one ExpandableListView, with an empty-state layout
 * as fallback. onCreateView calls initView, which sets context and builds MyBillAdapter2 over
 * billBean2List, and then getBillData2(0) posts the request. On success the callback refills that
 * list and notifies the adapter; an empty result, an empty data array or a network failure hides
 * the list and shows ll_nullData instead.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.MyBillAdapter2;
import com.belnetro.shangpinhealth.doctor.bean.BillBean2;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生端：我的账单-Fragment：账单列表
 */
public class MyBillAllFragment extends Fragment{
	private ExpandableListView listView;
	private LinearLayout ll_nullData;    //当账单为空时显示

	private Context context;
	private MyBillAdapter2 adapter;
	private List<BillBean2> billBean2List = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_bill, container, false);
		// initView must run first: the response handler below is built with context, and the
		// callbacks use the adapter, listView and ll_nullData that initView assigns.
		initView(rootView);
		getBillData2(0);
		return rootView;
	}

	private void initView(View rootView){
		context = getActivity();
		listView = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
		ll_nullData = (LinearLayout) rootView.findViewById(R.id.ll_nullData);
		adapter = new MyBillAdapter2(billBean2List,context,listView);
		listView.setAdapter(adapter);
	}

	private void getBillData2(int billType)  {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(getActivity()));
		params.put("billType", billType);
		params.put("page", 1);
		// One page with the largest int as its size is requested, so this screen has no paging or
		// load-more.
		params.put("pageSize",Integer.MAX_VALUE);
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context,false,manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				// Clearing at the top of every success, before parsing, keeps a repeated request
				// from appending duplicates.
				billBean2List.clear();
				try {
					JSONObject response = new JSONObject(jsonStr);
					if (response.optString("code").equals("10000")) {
						JSONObject result = response.optJSONObject("result");
						if (result!=null&&result.length()>0){
							JSONArray data = result.optJSONArray("data");
							if (data!=null&&data.length()>0){
								for (int i = 0; i < data.length(); i++) {
									JSONObject obj = data.optJSONObject(i);
									// Null entries are skipped; if all are null, the list stays
									// empty, the adapter is still notified, and the empty-state
									// view stays hidden.
									if (obj!=null) {
										BillBean2 bean = new BillBean2();
										bean.parseJson(obj);
										billBean2List.add(bean);
									}
								}
								adapter.notifyDataSetChanged();
							}else {
								ll_nullData.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}
						}else {
							ll_nullData.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				// On failure the empty-state view is shown regardless of any rows loaded before.
				ll_nullData.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		};
		manager.post(ApiConstants.GET_BILL,params,httpResponseHandler);
	}

}
