/*
 * Loads DoctorTeamBean entries from ApiConstants.GET_DORTORTEAM each time the screen resumes and
 * shows them in listView. It shows a NullDataAdapter instead when there is nothing to show or the
 * request fails. The search field and button are bound but get no listeners here, and page stays
 * at 1, so only the first 15 entries are ever requested. launch is the static entry point that
 * starts this screen from any Context.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.DoctorTeamAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.DoctorTeamBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.SearchClearEditText;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的团队--申请加入
 */
public class ApplyAddInActivity extends BaseActivity {
	private String title = "医生团队";
	private int page = 1;
	private int pageSize = 15;
	@Bind(R.id.listView)
	ListView listView;
	@Bind(R.id.et_search)
	SearchClearEditText etSearch;
	@Bind(R.id.tv_search)
	TextView tvSearch;
	private List<DoctorTeamBean> dataList;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_add_in);
		ButterKnife.bind(this);
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from another screen refetches the list and replaces
		// the adapter.
		getDoctorTeam(page, pageSize);
	}

	/**
	 * 医生团队数据
	 */
	private void getDoctorTeam(int page,int pageSize) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		requestParams.put("page", page);
		requestParams.put("pageSize", pageSize);
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				false, manager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					// Code "11001" is handled apart from "10000" and shows the empty-list adapter;
					// any other code leaves the current adapter in place.
					if (response.optString("code").equals("11001")) {
						listView.setAdapter(new NullDataAdapter(context));
					} else if (response.optString("code").equals("10000")) {
						JSONObject dataJson = new JSONObject(
								response.toString());
						JSONArray dataArr = dataJson.optJSONObject("result")
								.optJSONArray("data");
						// A new list is built for each response, so results never accumulate;
						// array slots that are not objects are skipped.
						dataList = new ArrayList<DoctorTeamBean>();
						// When result has no data array, the adapter is left unchanged.
						if (dataArr != null) {
							for (int i = 0; i < dataArr.length(); i++) {
								JSONObject json = dataArr.optJSONObject(i);
								if (json != null) {
									DoctorTeamBean bean = new DoctorTeamBean();
									bean.parseJson(json);
									dataList.add(bean);
								}
							}
							if (dataList.size() != 0 && dataList != null) {
								listView.setAdapter(new DoctorTeamAdapter(
										dataList, context));
							} else {
								listView.setAdapter(new NullDataAdapter(context));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(context);
				// A failed request shows the network message and resets the list to the empty
				// adapter.
				listView.setAdapter(new NullDataAdapter(context));
			}

		};
		manager.post(ApiConstants.GET_DORTORTEAM, requestParams,
				httpResponseHandler);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}

	/**
	 * 跳转到本页面的方法
	 */
	public static void launch(Context context) {
		// Starts the screen with no extras; it needs none, since onResume builds its request from
		// the stored login token alone.
		Intent intent = new Intent(context, ApplyAddInActivity.class);
		context.startActivity(intent);
	}

}
