/*
 * Lets the user pick a province and then a city from lists fetched from the server. onCreate shows
 * a loading dialog and requests provinces, and the reply fills dataList and signals handler, which
 * shows the province list. notifyCityData, received as a MyBankWatched, requests the cities of an
 * area id, and that reply signals handler1, which sets select to 2 and shows the city list.
 * Pressing back at city level reloads the provinces, and at province level it closes the screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MyBankSelectCityAdapter;
import com.belnetro.shangpinhealth.doctor.bean.CityInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.MyBankWatched;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBankSelectCityActivity extends BaseActivity implements View.OnClickListener ,MyBankWatched {
	private Context context;
	private ListView lv;
	private List<CityInfo> dataList;
	/**
	 * 1 means provinces are shown and 2 means cities; the adapter, the title and the back handling
	 * all read it.
	 */
	private int select = 1;//默认是省份
	private MyBankSelectCityAdapter myBankSelectCityAdapter;
	/**
	 * Becomes "0000" when the starting intent carries a non-empty "type" extra; the adapter then
	 * gets the four-argument constructor.
	 */
	private String type="";
	private String getCityProvinceUrl = ApiConstants.getCityProvinceUrl;
	private String getCityUrbanUrl = ApiConstants.getCityUrbanUrl;
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if("0000".equals(type)){
				myBankSelectCityAdapter = new MyBankSelectCityAdapter(dataList, MyBankSelectCityActivity.this, select, type);
			}else{
				myBankSelectCityAdapter = new MyBankSelectCityAdapter(dataList, MyBankSelectCityActivity.this, select);
			}
			// Registers this activity with the province adapter; handler1 builds its city adapter
			// without this call.
			myBankSelectCityAdapter.register(MyBankSelectCityActivity.this);
			lv.setAdapter(myBankSelectCityAdapter);
			return true;
		}
	});
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_select_city);
		context = this;
		
		initView();
		ProgressManager.getInstance().showProgress(MyBankSelectCityActivity.this,
				"正在加载", null, false);
		getProvince();
	}
	
	 
	@Override
	public void canSetTitle() {
		super.canSetTitle();
		// The title follows select when this runs: 1 gives the province title, 2 the city title,
		// and any other value leaves the title unchanged.
		switch (select) {
		case 1:
			setTitleText("选择省份");
			break;
		case 2:
			setTitleText("选择城市");
			break;
		}
	}
	
	private void initView() {
		// Any non-empty "type" extra, whatever its text, switches type to "0000"; null or empty
		// keeps "".
		String tp = this.getIntent().getStringExtra("type");//特殊
		if(tp!=null && !"".equals(tp)){
			type = "0000";
		}
		lv = (ListView) findViewById(R.id.lv);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * 获取省份
	 */
	private void getProvince(){
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams map=new RequestParams();
		HttpResponseHandler http = new HttpResponseHandler(context,false,httpManager){
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONObject jo = new JSONObject(response);
					// getString throws JSONException when a key is missing, and the catch below
					// also dismisses the loading dialog.
					if (jo.getString("message").equals("操作成功") && jo.getString("code").equals("10000")) {
						ProgressManager.getInstance().cancelProgress();
						JSONArray ja = jo.getJSONArray("result");
						dataList = new ArrayList<CityInfo>();
						for (int i = 0;i<ja.length();i++){
							JSONObject jo1 = ja.getJSONObject(i);
							CityInfo cityInfo = new CityInfo(
									jo1.getString("name"), jo1.getString("code"), 
									Integer.parseInt(jo1.getString("areaId")), 
									Integer.parseInt(jo1.getString("parentId")));
							Log.i("cityInfo:::",cityInfo.toString());
							dataList.add(cityInfo);
						}
						// dataList is replaced whole before handler redraws from it.
						handler.sendEmptyMessage(0);
					}else{
						ProgressManager.getInstance().cancelProgress();
						Toast.makeText(MyBankSelectCityActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ProgressManager.getInstance().cancelProgress();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg,
					String code, String content) {
				super.onFailure(statusCode, error_msg, code, content);
				ProgressManager.getInstance().cancelProgress();
				Global.showNetWorrry(context);
			}
		};
		httpManager.post(getCityProvinceUrl, map, http);
	}
	
	
	/**
	 * 通过省份id获取城市
	 */
	private void getUrban(final int areaId){
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams map=new RequestParams();
		// The area id is sent as its decimal string; for example 11 is sent as "11".
		map.put("areaId", String.valueOf(areaId));
		HttpResponseHandler http = new HttpResponseHandler(context,false,httpManager){
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONObject jo = new JSONObject(response);
					if (jo.getString("code").equals("10000") && jo.getString("message").equals("操作成功")) {
						ProgressManager.getInstance().cancelProgress();
						JSONArray ja = jo.getJSONArray("result");
						dataList = new ArrayList<CityInfo>();
						for (int i = 0;i<ja.length();i++){
							JSONObject jo1 = ja.getJSONObject(i);
							CityInfo cityInfo = new CityInfo(
									jo1.getString("name"), jo1.getString("code"), 
									Integer.parseInt(jo1.getString("areaId")), 
									Integer.parseInt(jo1.getString("parentId")));
							Log.i("cityInfo:::",cityInfo.toString());
							dataList.add(cityInfo);
						}
						// The reply goes to handler1, not handler, so that select is switched to
						// 2, the city level.
						handler1.sendEmptyMessage(0);
					}else{
						ProgressManager.getInstance().cancelProgress();
						Toast.makeText(MyBankSelectCityActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ProgressManager.getInstance().cancelProgress();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg,
					String code, String content) {
				super.onFailure(statusCode, error_msg, code, content);
				Global.showNetWorrry(context);
				ProgressManager.getInstance().cancelProgress();
			}
		};
		httpManager.post(getCityUrbanUrl, map, http);
	}	
	
	private Handler handler1 = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			select = 2;
			if(type.equals("0000")){
				myBankSelectCityAdapter = new MyBankSelectCityAdapter(dataList, MyBankSelectCityActivity.this, select, type);
			}else{
				myBankSelectCityAdapter = new MyBankSelectCityAdapter(dataList, MyBankSelectCityActivity.this, select);
			}
			lv.setAdapter(myBankSelectCityAdapter);
			return true;
		}
	});

	@Override
	public void notifyData(String id, int position,int type) {

	}

	@Override
	public void notifyCityData(int areaId) {
		// Shows the loading dialog before the request; getUrban's reply or failure dismisses it.
		ProgressManager.getInstance().showProgress(MyBankSelectCityActivity.this,
				"正在加载", null, false);
		getUrban(areaId);
	}

	@Override
	public void notifyDeleteAddress(String addressId, int position) {

	}

	@Override
	public void onBackPressed() {
		// At city level, back reloads the provinces without the loading dialog and marks the
		// province level at once; at province level it closes the screen, and any other select
		// value does nothing.
		if (select == 2){
			getProvince();
			select = 1;
		}else if(select == 1){
			this.finish();
		}
	}
}
