/*
 * Reads its "arg" string from the arguments bundle, finds the XListView with id shop_list in the
 * inflated layout, and builds request parameters with favoriteType 4. onCreateView reads the
 * arguments without a null check, so the fragment needs arguments set, and it runs
 * getMyAttentionInfo before doActivity clears the data list.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.MyAttentionUserAdapter;
import com.belnetro.shangpinhealth.doctor.bean.UserInfo;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionUserFragmen extends Fragment{
	private String argument;
	private XListView listview;
	private Handler mHandler;
	private int start = 0;
	/**
	 * Static, so this counter is shared by every instance of the fragment.
	 */
	private static int refreshCnt = 0;
	private MyAttentionUserAdapter mAdapter;
	private List<UserInfo> data = new ArrayList<UserInfo>();
	private boolean isPullToRefresh=true;
	private int pageNum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_information_academic_topic_list, container, false);
		argument = this.getArguments().getString("arg");
		listview = (XListView) rootView.findViewById(R.id.shop_list);
		// Created on the thread that runs onCreateView, the main thread, so it is tied to the main
		// looper.
		mHandler = new Handler();
		getMyAttentionInfo();
		doActivity();
		return rootView;
	}

	@Override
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

	private void getMyAttentionInfo() {
		RequestParams params = new RequestParams();
		// tokenId and baseId come from the "doctor" shared preferences and default to empty
		// strings when not stored; getActivity is non-null while onCreateView runs.
		params.put("tokenId",
				getActivity().getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("tokenId", ""));
		params.put("baseId", getActivity().getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("baseId", ""));
		params.put("favoriteType", 4);
		AsyncHttpClient client = new AsyncHttpClient();

	}

}
