/*
 * Lists exam records for either a family member or a user, ten per page, in a pull-to-refresh
 * list. Every onResume calls onRefresh, which clears the list and requests page 1, and onLoadMore
 * requests the next page. getData posts the request, and its handler either appends parsed records
 * to dataList, which the adapter shows, or swaps in an empty-data adapter. Refresh, load-more and
 * both callbacks share the page field and dataList.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MedicalManagerAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MedicalManagerBean;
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

public class MedicalManageActivity extends BaseActivity implements XListView.IXListViewListener {
	private String title = "体检管理";
	private Context context;
	@Bind(R.id.listview)
	XListView listview;
	@Bind(R.id.btn_addRecord)
	Button btnAddRecord;
	private MedicalManagerAdapter adapter;
	private List<MedicalManagerBean> dataList = new ArrayList<MedicalManagerBean>();
	/**
	 * Last page requested, counted from 1; it is rolled back when a request fails.
	 */
	private int page = 1;
	/**
	 * Both are -1 when missing from the intent. Which one is set decides the request parameter and
	 * the add-record extra.
	 */
	private int userId,familyMemberId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_medical_manage);
		ButterKnife.bind(this);
		context = this;
		initAdapter();
		userId = getIntent().getIntExtra("userId", -1);
		// The first load comes from onResume, so these IDs are read before any request is sent.
		familyMemberId = getIntent().getIntExtra("familyMemberId", -1);
	}

	private void initAdapter() {
		adapter = new MedicalManagerAdapter(dataList, context);
		listview.setAdapter(adapter);
		listview.setPullLoadEnable(true);
		listview.setRefreshTime(new Date().toLocaleString());
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}
	private void getData(int page) {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		// familyMemberId wins when both are set; userId is sent only when familyMemberId is -1.
		if(familyMemberId != -1){
			params.put("familyMemberId", familyMemberId);
		}else{
			params.put("userId", userId);
		}
		
		params.put("page", page);
		params.put("pageSize", 10);
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				// Both the refresh and the load-more indicators are stopped, since either one
				// could have started this request.
				listview.setRefreshTime(new Date().toLocaleString());
				listview.stopRefresh();
				listview.stopLoadMore();
				
				try {
					JSONObject response = new JSONObject(jsonStr);
					// Only code "10000" counts as success. Any other code shows the empty-data
					// adapter even if earlier pages loaded.
					if ("10000".equals(response.optString("code"))) {
						JSONObject result = new JSONObject(response.toString()).optJSONObject("result");
						JSONArray array = result.optJSONArray("data");
						JSONObject pageNum = result.optJSONObject("pagenation");
						int hasNext = pageNum.optInt("hasNext");// 判断是否还有下一页
						// A hasNext of 0 disables pulling for more, and a refresh turns it back
						// on.
						if (hasNext == 0) {
							listview.setPullLoadEnable(false);
						}
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj = array.optJSONObject(i);

								MedicalManagerBean bean = new MedicalManagerBean();
								bean.parseJson(obj);
								// Each photos element is stored in its string form. A record
								// without photos keeps whatever parseJson set.
								JSONArray photos = obj.optJSONArray("photos");
								if (photos != null && photos.length() > 0) {
									List<String> photoList = new ArrayList<String>();
									for (int k = 0; k < photos.length(); k++) {
										Object object = photos.get(k);
										photoList.add(String.valueOf(object));
									}
									bean.setPhotos(photoList);
								}
								dataList.add(bean);
							}
							// An earlier empty response may have replaced the adapter with
							// NullDataAdapter, so the record adapter is set again before
							// notifying.
							listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else if (dataList.isEmpty()) {
							listview.setAdapter(new NullDataAdapter(context));
						}
					} else {
						listview.setAdapter(new NullDataAdapter(context));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				listview.setRefreshTime(new Date().toLocaleString());
				listview.stopRefresh();
				listview.stopLoadMore();
				// Undoes the increment from onLoadMore so the same page is asked for again: a
				// failed page 3 leaves page at 2, and the next load-more requests 3 again.
				if (MedicalManageActivity.this.page > 1) {
					MedicalManageActivity.this.page--;
				}
				if (dataList.isEmpty()) {
					listview.setAdapter(new NullDataAdapter(context));
				}
				Global.showNetWorrry(context);
			}
		};
		manager.post("http://203.0.113.10/app/doctor/service/patient/exam/list.do", params, httpResponseHandler);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}

	@OnClick(R.id.btn_addRecord)
	public void onClick() {
		Intent intent = new Intent(context, AddMedicalRecrodActivity.class);
		// If both IDs are set, neither extra is added.
		if(userId == -1){
			intent.putExtra("familyMemberId", familyMemberId);
		}else if(familyMemberId == -1){
			intent.putExtra("userId", userId);
		}
		
		startActivity(intent);
	}


	@Override
	public void onRefresh() {
		// Clearing and notifying before the request empties the list at once, and the response
		// then refills it from page 1.
		page = 1;
		listview.setPullLoadEnable(true);
		dataList.clear();
		adapter.notifyDataSetChanged();
		getData(page);
		
	}

	@Override
	public void onLoadMore() {
		page++;
		getData(page);
	}
}
