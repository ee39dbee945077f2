/*
 * Shows a list of push targets loaded from dictionary type 39 and returns the tapped one to the
 * caller. getDict runs from onResume, so the list is requested again, and dataList rebuilt, each
 * time the screen returns to the front. Tapping a row reads the matching IdentityBean from
 * dataList and finishes with RESULT_CODE, carrying its dictItem and dictItemValue as extras.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.SelectIdentityAdapter;
import com.belnetro.shangpinhealth.doctor.bean.IdentityBean;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.ListViewForScrollView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择推送对象
 */
public class SelectPushObjectActivity extends BaseActivity {

	private String title = "选择推送对象";

	/**
	 * Result code the caller receives along with the selected item.
	 */
	public static final int RESULT_CODE = 777;

	@Bind(R.id.listView)
	ListViewForScrollView listView;
	private List<IdentityBean> dataList;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_position_title);
		ButterKnife.bind(this);
		context = SelectPushObjectActivity.this;
		// The click position indexes dataList directly; this lines up because the list adapter is
		// built from that same list.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context,HealthInfoPushActivity.class);
				IdentityBean bean = dataList.get(position);
				intent.putExtra("dictItem",bean.getDictItem());
				intent.putExtra("dictItemValue",bean.getDictItemValue());
				Log.i("==to","  选中的dictItem："+bean.getDictItem()+"  dictItemValue："+bean.getDictItemValue());
				// The intent names HealthInfoPushActivity but serves only as result data;
				// setResult followed by finish delivers it to the activity that started this one.
				setResult(RESULT_CODE,intent);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		getDict();
	}

	private void getDict() {
		RequestParams params = new RequestParams();
		params.put("type", 39);

		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler responseHandler = new HttpResponseHandler(SelectPushObjectActivity.this, false,httpManager){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Only a code of "10000" updates the list; other codes leave the previous
					// adapter in place.
					if(jsonObject.optString("code").equals("10000")){
						JSONObject obj = new JSONObject(jsonObject.toString());
						JSONArray jsonArray = obj.optJSONArray("result");
						// A fresh list is made on every load, so repeated onResume calls do not
						// append duplicates.
						dataList = new ArrayList<IdentityBean>();
						if (jsonArray != null) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject object = jsonArray.optJSONObject(i);
								// Array entries that are not JSON objects are skipped.
								if(object!=null){
									IdentityBean bean = new IdentityBean();
									bean.parseJson(object);
									dataList.add(bean);
								}
							}
							if(dataList.size() != 0&&dataList != null){
								SelectIdentityAdapter adapter = new SelectIdentityAdapter(dataList,context);
								listView.setAdapter(adapter);
							}else {
								// An empty result, like a missing result array below, shows
								// NullDataAdapter instead of an empty list.
								listView.setAdapter(new NullDataAdapter(context));
							}
						}else {
							listView.setAdapter(new NullDataAdapter(context));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String content, String t) {
				super.onFailure(statusCode, code, content, t);
				// A failed request also swaps in NullDataAdapter, which clears any earlier list,
				// and then calls Global.showNetWorrry.
				listView.setAdapter(new NullDataAdapter(context));
				Global.showNetWorrry(context);
			}
		};
		httpManager.post("http://203.0.113.10/shangpin/common/dict/list.do", params, responseHandler);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}
}
