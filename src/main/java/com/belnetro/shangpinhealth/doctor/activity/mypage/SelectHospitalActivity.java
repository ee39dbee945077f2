/*
 * Lists hospitals fetched from the server. When one is tapped, its name and id are stored in the
 * "getYH" preferences and the page finishes with result code 200; SelectDepartmentActivity later
 * reads the hospital id from those preferences. A success response with at least one hospital
 * builds dataList, and a message to the handler then sets the list adapter.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationDoctorActivity;
import com.belnetro.shangpinhealth.doctor.adapter.SelectHospitalAdapter;
import com.belnetro.shangpinhealth.doctor.bean.HospitalInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectHospitalActivity extends BaseActivity {

	private ListView listView;

	private List<HospitalInfo> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_hospital);

		initView();
		getHospitalInfo();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				//把医院ID和医院名称存入到sp中,返回到认证页面，结束此页面
				SharedPreferences.Editor editor = getSharedPreferences("getYH", 0).edit();
				// position indexes dataList directly, which matches because the adapter is built
				// from that same list. The result intent carries no extras, so the caller has to
				// read the choice from preferences.
				editor.putString("hospitalName", dataList.get(position).getHospitalName());
				editor.putString("hospitalId", dataList.get(position).getHospitalId());
				editor.commit();
				SelectHospitalActivity.this.setResult(200,
                        new Intent(SelectHospitalActivity.this, CertificationDoctorActivity.class));
				finish();
			}
		});
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("选择医院");
	}

	private void getHospitalInfo() {
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		HttpResponseHandler responseHandler = new HttpResponseHandler(this, false, httpManager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// getString throws when "code" is absent, and the catch only prints the trace.
					// Hospital fields are read with optString, so a missing field becomes an empty
					// string rather than dropping the hospital.
					if (jsonObject.getString("code").equals("10000")) {
						// An empty "data" array makes isNull(0) true, so no list appears and,
						// unlike the department page, no toast is shown.
						if(!jsonObject.getJSONObject("result").getJSONArray("data").isNull(0)) {
							JSONArray data = jsonObject.getJSONObject("result").getJSONArray("data");
							dataList = new ArrayList<>();
							for(int i=0, len=data.length(); i < len; i++) {
								JSONObject jsonObject1 = data.getJSONObject(i);
								HospitalInfo hospitalInfo = new HospitalInfo(jsonObject1.optString("hospitalDegree"),
										jsonObject1.optString("imageUrl"),
										jsonObject1.optString("doctorNumber"),
										jsonObject1.optString("isRegisterReserve"),
										jsonObject1.optString("score"),
										jsonObject1.optString("hospitalName"),
										jsonObject1.optString("hospitalId"),
										jsonObject1.optString("longitude"),
										jsonObject1.optString("latitude"));
								dataList.add(hospitalInfo);
							}
							handler.sendEmptyMessage(0);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				Toast.makeText(SelectHospitalActivity.this, "网络错误，请稍后重试", Toast.LENGTH_LONG).show();
			}
		};
		httpManager.post("http://203.0.113.10/app/user/findHospital/getHospitalList.do", params, responseHandler);
	}

	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Each time it runs, a new adapter is built over the current dataList, so the list
			// shows the latest response rather than merging with an earlier one.
			listView.setAdapter(new SelectHospitalAdapter(dataList,SelectHospitalActivity.this));
			return true;
		}
	});
}
