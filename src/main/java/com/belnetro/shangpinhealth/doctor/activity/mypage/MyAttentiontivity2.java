/*
 * Fetches a collect list filtered by favoriteType 4 and shows it in a list view, reloading it on
 * each onResume. The request sends the token and base id. On code 10000, each object in result
 * becomes a MyAttentionBean in dataList, and the single MyAttention2Adapter is reattached if a
 * NullDataAdapter had replaced it. An empty result or a transport failure shows NullDataAdapter,
 * and a failure also shows the shared network-error message.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.MyAttention2Adapter;
import com.belnetro.shangpinhealth.doctor.bean.MyAttentionBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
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
 * 我的关注2
 */
public class MyAttentiontivity2 extends BaseActivity {

	@Bind(R.id.listView)
	ListView listView;
	@Bind(R.id.btn_add)
	Button btnAdd;
	private Context context;
	private String title = "我的关注";
	private MyAttention2Adapter adapter;

	/**
	 * Never reassigned; the adapter created in initAdapter is given this list, and the callbacks
	 * only clear it and add to it.
	 */
	private List<MyAttentionBean> dataList = new ArrayList<MyAttentionBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		ButterKnife.bind(this);
		context = this;
		initAdapter();
	}

	private void initAdapter() {
		adapter = new MyAttention2Adapter(dataList, context);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMyAttention();
	}

	private void getMyAttention() {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("baseId", AccountInfo.getbaseId(context));
		params.put("favoriteType", 4);
		HttpManager http = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,false,http){
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				// Clearing and notifying before parsing means a non-10000 code or a parse error
				// leaves the adapter showing an empty list, not the previous one.
				dataList.clear();
				adapter.notifyDataSetChanged();
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					if (jsonObject.optString("code").equals("10000")) {
						JSONArray ja = jsonObject.optJSONArray("result");
						if (ja != null && ja.length() > 0) {
							for (int i = 0; i < ja.length(); i++) {
								// Entries that are not objects come back null and are skipped.
								JSONObject jso = ja.optJSONObject(i);
								if (jso != null) {
									MyAttentionBean d = new MyAttentionBean();
									d.parseJson(jso);
									dataList.add(d);
								}

							}
							// An earlier empty or failed load may have left NullDataAdapter
							// attached; the reference check puts back the one existing adapter
							// instead of creating another.
							if (listView.getAdapter() != adapter) {
								listView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();

						} else {
							// The placeholder stays until a later load with entries reattaches
							// adapter through the check above.
							listView.setAdapter(new NullDataAdapter(context));

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg, String errString,
					String errType) {
				super.onFailure(errorNo, strMsg, errString, errType);
				Global.showNetWorrry(context);
				listView.setAdapter(new NullDataAdapter(context));

			}
		};
		// The endpoint is written inline here, so it does not come from ApiConstants.
		http.post("http://203.0.113.10/shangpin/common/my/getMyCollectList.do", params, httpResponseHandler);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}
}
