/*
 * Lets the user pick an identity from a dictionary list and returns the choice to the calling
 * screen. Each resume reloads the list through getDict, which replaces dataList and the adapter. A
 * row tap copies that entry's dictItem and dictItemValue into the result under RESULT_CODE2 and
 * closes the screen. Failures and empty replies show an empty-data adapter instead.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectIdentityActivity extends BaseActivity{

	@Bind(R.id.listView)
	ListView listView;
	private Context context;//上下文对象
	private List<IdentityBean> dataList;//身份链表对象

	/**
	 * Every successful pick returns this value (600), and the shown code sets no other result
	 * code, so the caller tells a pick apart by matching it.
	 */
	public static final int RESULT_CODE2 = 600;
	private  String title="选择身份";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_position_title);
		ButterKnife.bind(this);
		context = this;

		//选择身份的布局的点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				IdentityBean identityBean = dataList.get(position);
				// This Intent only carries the extras back through setResult; naming
				// DirectlyAddActivity here does not launch that screen.
				Intent intent=new Intent(context,DirectlyAddActivity.class);
				intent.putExtra("dictItem", identityBean.getDictItem());//身份id
				intent.putExtra("dictItemValue", identityBean.getDictItemValue());//身份的名字
				setResult(RESULT_CODE2,intent);
				finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//获取身份的信息
		getDict();
	}
	
	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}

	private void getDict() {
		RequestParams params = new RequestParams();
		params.put("type", 25);
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		HttpResponseHandler handler = new HttpResponseHandler(this, false,
				httpManager) {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONObject object = new JSONObject(response);
					// Any code other than 10000 leaves the list and dataList as they were.
					if (object.optString("code").equals(
							"10000")) {
						JSONObject jsonObject = new JSONObject(
								object.toString());
						JSONArray jsonArray = jsonObject.optJSONArray("result");
						dataList = new ArrayList<IdentityBean>();
						// A missing array, an empty array, or an array whose entries are all
						// non-objects each end with the empty-data adapter, because dataList stays
						// empty.
						if (jsonArray != null) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject2 = jsonArray
										.optJSONObject(i);
								if (jsonObject2 != null) {
									IdentityBean os = new IdentityBean();
									os.parseJson(jsonObject2);
									dataList.add(os);
								}

							}
							if (dataList.size()!=0&&dataList!=null) {
								listView.setAdapter(new SelectIdentityAdapter(
										dataList, context));
							}else {
								listView.setAdapter(new NullDataAdapter(context));
							}
						}else {
							listView.setAdapter(new NullDataAdapter(context));
						}
					}
				} catch (JSONException e) {
					// A parse error is handled like a network failure: the list is emptied and the
					// network message is shown.
					e.printStackTrace();
					listView.setAdapter(new NullDataAdapter(context));
					Global.showNetWorrry(context);
				}
			}

			
			@Override
			public void onFailure(int errorNo, String strMsg, String detailMsg,
					String response) {
				super.onFailure(errorNo, strMsg, detailMsg, response);
				listView.setAdapter(new NullDataAdapter(context));
				Global.showNetWorrry(context);
			}
		};
		httpManager.post("http://203.0.113.1/shangpin/common/dict/list.do", params, handler);
	}
	
}
