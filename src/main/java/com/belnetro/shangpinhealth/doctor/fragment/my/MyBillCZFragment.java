/*
 * Inflates the bill layout, finds its ExpandableListView and, from onCreateView, builds bill
 * request parameters in getBillData. Those parameters join the tokenId and baseId stored in the
 * "doctor" shared preferences with empty start and end dates and billType "1"; getBillData also
 * creates an AsyncHttpClient. initData and addInfo build the group and child lists from locally
 * constructed BillBean items and must run in that order, since initData creates child before
 * addInfo appends to it.
 */
package com.belnetro.shangpinhealth.doctor.fragment.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bean.BillBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单充值
 */
public class MyBillCZFragment extends Fragment {
	private ExpandableListView listView;
	private List<String> group;
	private List<List<BillBean>> child;
	private List<BillBean> firstData, secondData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_bill, container, false);

		listView = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
		getBillData();
		return rootView;
	}

	private void initData() {

		group = new ArrayList<String>();
		child = new ArrayList<List<BillBean>>();
		firstData = new ArrayList<BillBean>();
		// Ten beans go into firstData: the first five set date, money and time, and the next five
		// set Liushuihao, BankCard, JiaoyiTime and Status through their setters.
		for (int i = 0; i < 5; i++) {
			BillBean model =new BillBean();
			model.setDate("11月结算");
			model.setMoney("100");
			model.setTime("2013.3.6");
			firstData.add(model);
		}
		for (int i = 0; i < 5; i++) {
			BillBean model =new BillBean();
			model.setLiushuihao("11月结算");
			model.setBankCard("1001235445");
			model.setJiaoyiTime("2013.3.6");
			model.setStatus("ok");
			firstData.add(model);
		}
		addInfo(firstData, firstData);

	}

	private void addInfo(List<BillBean> groupData, List<BillBean> childData) {

		List<BillBean> list = new ArrayList<BillBean>();
		for (int i = 0; i < list.size(); i++) {
			BillBean model = new BillBean();
			model.setLiushuihao("11月结算");
			model.setBankCard("1001235445");
			model.setJiaoyiTime("2013.3.6");
			model.setStatus("ok");
			list.add(model);
		}
		child.add(list);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void doActivity() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * 组装账单列表请求参数
	 */
	public void getBillData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("tokenId",
				getActivity().getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("tokenId", ""));
		params.put("baseId", getActivity().getSharedPreferences("doctor", Context.MODE_PRIVATE).getString("baseId", ""));
		params.put("startDate","");
		params.put("endDate","");
		params.put("billType","1");


	}

}
