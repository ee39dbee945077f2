/*
 * Shows the signed-in account's addresses, lets one be deleted and opens EditMyAddressActivity to
 * add another. onCreate binds views, shows the add button and attaches a MyAddressAdapter2 over
 * dataList. onResume reloads the list each time the screen returns, so an address added on the
 * edit screen appears on return. deleteData is the adapter's SetBack callback: it posts the
 * address id, removes the bean on success and shows NullDataAdapter once the list is empty. Both
 * request callbacks change dataList in place and then call notifyDataSetChanged.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.MyAddressAdapter2;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.bean.MyAddressBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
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
 * 我的地址
 */
public class MyAddressActivity extends BaseActivity implements
		MyAddressAdapter2.SetBack {

	@Bind(R.id.listView)
	ListView listView;
	@Bind(R.id.btn_add)
	Button btnAdd;
	private MyAddressAdapter2 adapter;
	private Context context;
	private String title = "收货地址";

	/**
	 * Created once and never reassigned; it is only cleared, added to and removed from, so every
	 * adapter built by initAdapter receives this same list.
	 */
	private List<MyAddressBean> dataList = new ArrayList<MyAddressBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		ButterKnife.bind(this);
		context = this;
		btnAdd.setVisibility(View.VISIBLE);
		initAdapter();
	}

	/**
	 * Called from onCreate and again for each parsed address, each time attaching a new adapter
	 * over dataList; this is also what replaces a NullDataAdapter once data arrives.
	 */
	private void initAdapter() {
		adapter = new MyAddressAdapter2(dataList, context,this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the list is fetched
		// again after the add screen closes.
		getAddressInfo();
	}

	private void getAddressInfo(){
		HttpManager http = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("baseId", AccountInfo.getbaseId(context));
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(MyAddressActivity.this,false,http){
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				// Cleared before parsing, so an error code, an empty result or a parse failure
				// leaves no stale entries behind.
				dataList.clear();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					// getString and getJSONArray throw JSONException when a key is missing; the
					// catch logs it and the finally block still runs.
					if(jsonObject.getString("code").equals("10000")){
						JSONArray ja=jsonObject.getJSONArray("result");
						if(ja!=null && ja.length()>0){
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jso=ja.getJSONObject(i);
								dataList.add(new MyAddressBean(jso));
								initAdapter();
								getSharedPreferences("doctor", 0);
							}
						}else{
							// An empty result swaps in NullDataAdapter as the placeholder;
							// initAdapter restores the real adapter on a later load that returns
							// entries.
							listView.setAdapter(new NullDataAdapter(context));
						}
					}else{
						listView.setAdapter(new NullDataAdapter(context));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					// Runs on every path through onSuccess, including a parse exception.
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg, String errString,
			                      String errType) {
				super.onFailure(errorNo, strMsg, errString, errType);
				listView.setAdapter(new NullDataAdapter(context));
				Global.showNetWorrry(context);
			}
		};
		http.post(ApiConstants.getAddressURL, params, httpResponseHandler);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}

	// 添加地址
	@OnClick(R.id.btn_add)
	public void onClick() {
		Intent i = new Intent(context, EditMyAddressActivity.class);
		i.putExtra("type", 1);
		startActivity(i);
	}

	@Override
	public void deleteData(final int position) {
		HttpManager http = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		// Captured before the request so the reply removes this object with remove(Object) rather
		// than by a position that may have shifted in the meantime.
		final MyAddressBean bean = dataList.get(position);
		params.put("addressId", bean.getAddressId());
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context,false,http){
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					if(jsonObject.getString("code").equals("10000")){
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						dataList.remove(bean);
						// Only an emptied list switches to the placeholder; otherwise the notify
						// in finally redraws the shorter list.
						if(dataList.size()<=0){
							listView.setAdapter(new NullDataAdapter(context));
						}

					}else{
						// A non-success code shows the same message as a transport failure.
						Global.showNetWorrry(context);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg, String errString,
					String errType) {
				super.onFailure(errorNo, strMsg, errString, errType);
				Global.showNetWorrry(context);
			}
		};
		http.post(ApiConstants.deleteAddressURL, params, httpResponseHandler);
	}

}
