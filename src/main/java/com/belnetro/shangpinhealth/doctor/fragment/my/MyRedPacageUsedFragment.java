/*
 * Shows the first ten used red packets in a pull-to-refresh list. onCreateView and each pull call
 * getNewsListData, whose reply either refills the shared data list and re-attaches mAdapter or
 * shows a NullDataAdapter placeholder. onLoad stops the indicators and stamps the refresh time on
 * every reply, success or failure.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.MyRedPacketAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.RedPacket;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已使用的红包(status 1)
 */
public class MyRedPacageUsedFragment extends Fragment implements
		XListView.IXListViewListener {
	private XListView listview;
	private MyRedPacketAdapter mAdapter;
	private String str;
	/**
	 * Shared with mAdapter, which reads it, so it is refilled in place rather than replaced.
	 */
	private List<RedPacket> data = new ArrayList<RedPacket>();

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_information_academic_topic_list, container,
				false);
		str = getArguments().getString("arg");
		listview = (XListView) rootView.findViewById(R.id.shop_list);
		// With load-more off, only pull-to-refresh starts a request, and onLoadMore merely stops
		// the indicators.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		// Built over the still-empty list, but attached only after a successful reply.
		mAdapter = new MyRedPacketAdapter(data, getActivity());
		getNewsListData();
		return rootView;
	}

	@Override
	public void onRefresh() {
		getNewsListData();
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss     ");
		listview.setRefreshTime(formatter.format(new Date(System.currentTimeMillis())));
	}

	public void getNewsListData() {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(getActivity()));
		params.put("baseId", AccountInfo.getbaseId(getActivity()));
		params.put("status", "1");
		params.put("page", "1");
		// Only page 1 with ten items is requested, so packets beyond the first ten are not shown.
		params.put("count", "10");
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler handler = new HttpResponseHandler(getActivity(), false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				// Called before parsing so the indicators stop even when the reply cannot be
				// parsed.
				onLoad();
				try {
					JSONObject object = new JSONObject(jsonStr);
					JSONObject result = object.optJSONObject("result");
					JSONArray array = result == null ? null : result.optJSONArray("data");
					// Built apart from data, so when a missing "name", "value" or "endTime" key
					// makes getString throw, parsing ends before data is touched and the previous
					// list stays.
					List<RedPacket> list = new ArrayList<RedPacket>();
					if ("10000".equals(object.optString("code")) && array != null && array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							RedPacket redPacket = new RedPacket();
							redPacket.setName(obj.getString("name"));
							// The amount comes from "value" and the expiry from "endTime"; the id
							// and discount stay null.
							redPacket.setMoney(obj.getString("value"));
							redPacket.setLimitTime(obj.getString("endTime"));
							list.add(redPacket);
						}
						data.clear();
						data.addAll(list);
						listview.setAdapter(mAdapter);
					} else {
						// A code other than "10000", a missing result and an empty array all land
						// here.
						data.clear();
						listview.setAdapter(new NullDataAdapter(getActivity()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				onLoad();
				Global.showNetWorrry(getActivity());
				// Unlike the empty-reply branch, data is not cleared here, so it still holds the
				// last packets while the placeholder is shown.
				listview.setAdapter(new NullDataAdapter(getActivity()));
			}
		};
		manager.post("http://203.0.113.10/shangpin/common/my/redpacket/getRedPacketList.do", params, handler);
	}
}
