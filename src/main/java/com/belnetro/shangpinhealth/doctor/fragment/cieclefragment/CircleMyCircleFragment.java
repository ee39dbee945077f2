/*
 * Shows a pull-to-refresh list of circle beans fetched in a single request, and opens a detail
 * screen when a row is tapped. The inflated view is kept in a field and reused, so init, and with
 * it the first getData call, runs only once per fragment instance. getData replaces the contents
 * of list_all, which the adapter shares. Every response path ends in notifyData, so the refresh
 * indicator always stops. Pull-to-refresh calls getData again; load-more is switched off, so
 * onLoadMore stays empty. The search button opens the search screen.
 */
package com.belnetro.shangpinhealth.doctor.fragment.cieclefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.circle.CircleDetailActivity;
import com.belnetro.shangpinhealth.doctor.activity.circle.CircleSearchActivity;
import com.belnetro.shangpinhealth.doctor.adapter.CircleMyCircleAdapter;
import com.belnetro.shangpinhealth.doctor.bean.CircleBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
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

/**
 * @Description 我的蛮圈
 */
public class CircleMyCircleFragment extends Fragment implements View.OnClickListener,XListView.IXListViewListener {
	private View view;
	private XListView lv_all;
	private LayoutInflater inflater;
	private List<CircleBean> list_all;
	private CircleMyCircleAdapter adapter_all;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view may still be attached to its previous container, and Android refuses to
		// add a view that already has a parent, so it is detached first.
		if (view != null) {
			ViewGroup p = (ViewGroup) view.getParent();
			if (p != null) {
				p.removeView(view);
			}
		} else {
			this.inflater = inflater;
			view = inflater.inflate(R.layout.circle_mycircle_fragment, null);
			init();
		}

		return view;
	}


	/**
	 * @desc 获取数据
	 */
	private void getData() {
		// Only the first page, with up to 100 entries, is ever requested.
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams params = new RequestParams();
		params.put("appType",2);
		params.put("type", 2);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(getActivity()));
		params.put("page", 1);
		params.put("pageSize", 100);
		httpManager.post("http://203.0.113.1/shangpin/user/community/list.do", params,
				new HttpResponseHandler(getActivity(), false, httpManager) {

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						
						// Only code 10000 rebuilds the list; any other code keeps the current
						// entries and just ends the refresh.
						if ("10000".equals(JsonParseUtil.getErrorCode(content))) {
							// The list is cleared before parsing, so a refresh replaces entries
							// rather than appending them.
							list_all.clear();
							try {
								JSONObject result=new JSONObject(content).getJSONObject("result");
								JSONArray jsonArray=result.getJSONArray("communityList");
								if (jsonArray.length()!=0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										CircleBean bean=new Gson().fromJson(jsonArray.get(i).toString(), CircleBean.class);
										list_all.add(bean);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}finally{
								notifyData();
							}
						}else {
							notifyData();
						}
					}
					
					@Override
					public void onFailure(int httpcode, String code, String msg,
							String content) {
						super.onFailure(httpcode, code, msg, content);
						notifyData();
						
					}

				});

	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	/**
	 * Stops the pull indicator and stamps the refresh time before telling the adapter that
	 * list_all changed.
	 */
	private void notifyData() {
		stopRefresh();
		adapter_all.notifyDataSetChanged();
	}
	
	
	
	/**
	 * @desc 初始化
	 */
	private void init() {
		view.findViewById(R.id.circle_mycircle_search).setOnClickListener(this);
		lv_all=(XListView) view.findViewById(R.id.circle_list_star_all);
		View foot = inflater.inflate(R.layout.view_foot, null);
		lv_all.addFooterView(foot);

		list_all=new ArrayList<CircleBean>();
		// The adapter holds this same list_all instance, so getData changes it in place;
		// reassigning the field would leave the adapter showing the old list.
		adapter_all=new CircleMyCircleAdapter(getActivity(), list_all);
		lv_all.setAdapter(adapter_all);
		lv_all.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// The code treats position 1 as the first bean, hence position-1 below; positions
				// beyond the list size, such as the footer row, are ignored.
				if (list_all.size() !=0&&position<=list_all.size()) {
					Intent intent=new Intent(getActivity(), CircleDetailActivity.class);
					intent.putExtra("communityId", list_all.get(position-1).getCommunityId());
					startActivity(intent);
				}
			}
		});
		lv_all.setPullRefreshEnable(true);
		// Load-more stays off because getData always fetches the single first page.
		lv_all.setPullLoadEnable(false);
		lv_all.setXListViewListener(this);
		lv_all.setRefreshTime(new Date().toLocaleString());

		

		getData();
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.circle_mycircle_search:

			Intent intent=new Intent(getActivity(), CircleSearchActivity.class);
			intent.putExtra("from", 2);
			startActivity(intent);
		
			
			break;

		default:
			break;
		}

	}


	private void stopRefresh() {
		
		lv_all.stopRefresh();
		lv_all.setRefreshTime(new Date().toLocaleString());
	}


	@Override
	public void onRefresh() {
		getData();
	}


	@Override
	public void onLoadMore() {
		
	}


}
