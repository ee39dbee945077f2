/*
 * Shows the details of one member of a doctor group and lets the user open the screen for adding
 * members. The group id comes from the launching intent. Each time the screen resumes, it posts a
 * request for that group's members and fills the head image and the name, title, department and
 * hospital views from the reply. The add button passes the same id on to AddMemberActivity.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.doctorTeam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.ShangPinApplication;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.bean.TeamMemberBean;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.widgets.CircleImage;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 组建团队
 */
public class BuildTeamActivity extends BaseActivity{
	private Context context;
	private CircleImage imgHead;
	private TextView tvDocTitle;
	private TextView tv_actualName;
	private TextView tvDepartment;
	private TextView tvHospital;
	private Button btnAddMember;
	private String title="组建团队";
	/**
	 * Holds -1 when the launching intent carried no "groupId" extra, and in that case no member
	 * request is ever sent.
	 */
	private int groupId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_build_team);
		context = this;
		findView();
		// This read must come before any onResume fetch, because onResume is what uses the id.
		groupId=getIntent().getIntExtra("groupId",-1);
		// Clears the shared static isShowAdd flag of DoctorTeamActivity as soon as this screen is
		// created.
		DoctorTeamActivity.isShowAdd=false;
		setAllListner();
	}
	private void findView(){
		imgHead=(CircleImage) findViewById(R.id.img_head);
		tvDocTitle=(TextView) findViewById(R.id.tv_docTitle);
		tv_actualName=(TextView) findViewById(R.id.et_hospitalName);
		tvDepartment=(TextView) findViewById(R.id.tv_department);
		tvHospital=(TextView) findViewById(R.id.tv_hospital);
		btnAddMember=(Button) findViewById(R.id.btn_addMember);
	}
	private void setAllListner(){
		btnAddMember.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BuildTeamActivity.this,AddMemberActivity.class);
				// The id is passed under the key "myBuild_groupId", not under the "groupId" key
				// this screen reads.
				intent.putExtra("myBuild_groupId", groupId);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the member after AddMemberActivity returns
		// to this screen.
		if (groupId!=-1) {
			getGroupMember(groupId);
		}
	}
	/**
	 * 我的组中成员信息
	 */
	private void getGroupMember(int groupId){
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("groupId", groupId);
		Log.i("==to", "BuildTeamActivity    得到的groupId："+groupId);
		// With page 1 and a page size of 1, the request asks for a single member record.
		params.put("page", 1);
		params.put("pageSize", 1);
		HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, httpManager) {

			@Override
			public void onSuccess(String responseStr) {
				super.onSuccess(responseStr);
				try {
					JSONObject resposeJson = new JSONObject(responseStr);
					String code = resposeJson.optString("code");
					// Only the code "10000" updates the views, and any other code is ignored
					// without feedback.
					if (code.equals("10000")) {
						JSONObject jsonObject = new JSONObject(resposeJson.toString());
						JSONObject resultJson = jsonObject.optJSONObject("result");
						JSONArray jsonArray = resultJson.optJSONArray("data");
						if (jsonArray != null) {
							// Every entry writes into the same views, so if the reply held several
							// entries the last one would be the one shown.
							for(int i=0;i<jsonArray.length();i++){
								JSONObject dataJson = jsonArray.optJSONObject(i);
								if (dataJson!=null) {
									TeamMemberBean teamMemberBean = new TeamMemberBean(dataJson);
									tv_actualName.setText(teamMemberBean.getActualName());
									tvDocTitle.setText(teamMemberBean.getPostTitleName());
									ImageLoader.getInstance().displayImage(teamMemberBean.getPhoto(), imgHead,ShangPinApplication.getInstance().options);
									// A missing department arrives as the literal text "null", and
									// in that case the view is hidden instead of showing that
									// text.
									if (teamMemberBean.getDepartmentName().equals("null")) {
										tvDepartment.setVisibility(View.GONE);
									}else {
										tvDepartment.setText(teamMemberBean.getDepartmentName());
									}
									if (teamMemberBean.getHospitalName().equals("null")) {
										tvHospital.setVisibility(View.GONE);
									}else {
										tvHospital.setText(teamMemberBean.getHospitalName());
									}
								}
							}
							
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int httpStatus, String errorCode, String errorMsg, String json) {
				super.onFailure(httpStatus, errorCode, errorMsg, json);
			}
		};
		// The post runs asynchronously, and the views are filled later inside onSuccess.
		httpManager.post(ApiConstants.GET_GROUPMEMBER, params, httpResponseHandler);
	}

	
	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
	}
	
}
