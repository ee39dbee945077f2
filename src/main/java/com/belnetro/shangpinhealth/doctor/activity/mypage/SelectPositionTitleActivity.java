/*
 * Shows a list of position titles fetched from the server and hands the tapped one back to the
 * caller as an activity result. onCreate binds the adapter to dataList before starting the
 * request, so the response only has to fill that same list and notify. getPositionTitleInfo parses
 * the result array into PositionTitleInfo beans. On an empty array, a code other than "10000", a
 * JSON parse error or a network failure, it swaps in a NullDataAdapter instead. When a row is
 * tapped, the "type" extra decides what is returned: "1" yields result code 222 with both id and
 * name, and anything else yields RESULT_CODE2 with the name only.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationDoctorActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam.DirectlyAddActivity;
import com.belnetro.shangpinhealth.doctor.adapter.NullDataAdapter;
import com.belnetro.shangpinhealth.doctor.adapter.SelectPositionTitleAdapter;
import com.belnetro.shangpinhealth.doctor.bean.PositionTitleInfo;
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

public class SelectPositionTitleActivity extends BaseActivity{
	/**
	 * Result code used for callers whose "type" extra is not "1"; its intent carries only
	 * postTitleName.
	 */
	public static final int RESULT_CODE2=600;
	private Context context;
	/**
	 * Shared with the adapter created in initAdapter: the response appends to it in place, and
	 * clicks index into it by row position.
	 */
	private List<PositionTitleInfo> dataList=new ArrayList<PositionTitleInfo>();
	private ListView listView;
	private SelectPositionTitleAdapter adapter;
	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("选择职称");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_position_title);
		context=this;
		// Must run before getPositionTitleInfo and before the click listener is set, because both
		// use listView and adapter, which are assigned here.
		initAdapter();
		getPositionTitleInfo();		
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The branch also decides the result code the caller receives: 222 for type "1",
				// otherwise RESULT_CODE2 (600).
				if(getIntent().getStringExtra("type").equals("1")){
					Intent intent=new Intent(context, CertificationDoctorActivity.class);
					PositionTitleInfo bean=dataList.get(position);
					Log.i("==to", bean.getPostTitleId()+"======="+bean.getPostTitleName());
					intent.putExtra("postTitleId", bean.getPostTitleId());
					intent.putExtra("postTitleName", bean.getPostTitleName());
					setResult(222,intent);
					finish();
				}else{
					PositionTitleInfo bean=dataList.get(position);
					Intent data=new Intent(context,DirectlyAddActivity.class);
					data.putExtra("postTitleName",bean.getPostTitleName());
					setResult(RESULT_CODE2,data);
					finish();
				}
				
			}
		});
	}
	private void initAdapter(){
		listView=(ListView)findViewById(R.id.listView);
		adapter=new SelectPositionTitleAdapter(dataList, context);
		listView.setAdapter(adapter);
	}
	private void getPositionTitleInfo(){
		// No parameters are sent; the request is an empty POST.
		RequestParams params=new RequestParams();
		final HttpManager manager=HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler=new HttpResponseHandler(this,false, manager){
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject json=new JSONObject(jsonStr);
					// Only "10000" counts as success; any other code falls through to the
					// empty-data adapter.
					if(json.optString("code").equals("10000")){//成功
						JSONArray ar=json.optJSONArray("result");
						if(ar!=null&&ar.length()>0){
							for(int z=0;z<ar.length();z++){
								JSONObject ob=ar.optJSONObject(z);
								// Null entries in the array are skipped, so dataList can end up
								// shorter than the array.
								if(ob!=null){
									PositionTitleInfo bean=new PositionTitleInfo();
									bean.parseJson(ob);
									dataList.add(bean);
								}
							}
							// Notifies once after the loop, so the list redraws a single time with
							// all parsed rows.
							adapter.notifyDataSetChanged();
						}else{
							// A successful reply with a missing or empty result array is shown the
							// same way as a failure.
							listView.setAdapter(new NullDataAdapter(SelectPositionTitleActivity.this.context));
						}
					}else{//失败
						listView.setAdapter(new NullDataAdapter(SelectPositionTitleActivity.this.context));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listView.setAdapter(new NullDataAdapter(SelectPositionTitleActivity.this.context));
				}
			}
			@Override
			public void onFailure(int statusCode, String error_msg,
					String returnCode, String description) {
				super.onFailure(statusCode, error_msg, returnCode, description);
				listView.setAdapter(new NullDataAdapter(SelectPositionTitleActivity.this.context));
				// Besides the empty-data view, the user also gets the network error prompt from
				// Global.
				Global.showNetWorrry(SelectPositionTitleActivity.this.context);
			}
		};
		manager.post("http://203.0.113.10/shangpin/api/common/getPositionTitle.do", params, httpResponseHandler);
	}
}
