/*
 * Sets up a list tab like MyRedPacageGuoQiFragment's, but its parameters ask for status "0".
 * onCreateView inflates the list layout, requires an "arg" string in the arguments, creates a
 * Handler and builds the request parameters. Refresh and load-more both run after a two-second
 * delay on that Handler. They clear data, stop the list indicators and write the current time as
 * the refresh time.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.adapter.MyRedPacketAdapter;
import com.belnetro.shangpinhealth.doctor.bean.RedPacket;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.widgets.x_listview.XListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyRedPacageNoUseFragment extends Fragment implements
		XListView.IXListViewListener {
	private XListView listview;
	private Handler mHandler;
	private MyRedPacketAdapter mAdapter;
	private int pageNum;
	private boolean isPullToRefresh = true;
	private String str;
	private List<RedPacket> data = new ArrayList<RedPacket>();
	/**
	 * Static, so every instance of this class shares the count; each delayed refresh increments it
	 * and stores the new value in start.
	 */
	private static int refreshCnt = 0;
	private int start = 0;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_information_academic_topic_list, container,
				false);
		// Throws unless the fragment was given an arguments Bundle before its view is created.
		str = getArguments().getString("arg");
		// Bound to the thread running onCreateView, so the runnables posted below run on that
		// thread.
		mHandler = new Handler();
		getNewsListData();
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

	@Override
	public void onRefresh() {
		// Posts the work to run 2000 ms later instead of right away, so the refresh indicator
		// stays visible for two seconds.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// Pre-increment: the first refresh sets start to 1.
				start = ++refreshCnt;
				data.clear();
				doActivity();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				doActivity();
				// Tells the adapter that data changed after doActivity has cleared it.
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss     ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		listview.setRefreshTime(str);
	}

	public void getNewsListData() {
		// Each call makes a new AsyncHttpClient, separate from the HttpManager used by the point
		// record list.
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("tokenId",
				getActivity().getSharedPreferences("user", 0).getString(
						"tokenId", ""));
		params.put("baseId", AccountInfo.getbaseId(getActivity()));
		// Status "0" picks which records are requested, where the sibling tab sends "2"; page 1
		// with a count of 10 is sent as text.
		params.put("status", "0");
		params.put("page", "1");
		params.put("count", "10");

	
	}
}
