/*
 * Form for sending a health message: the doctor picks a push target in SelectPushObjectActivity,
 * enters a title and content, and saving posts them to the server. The picked target's label is
 * shown in tvPushObject while its value is kept in dictItemValue, and the value, not the label, is
 * sent as pushObjectType. The screen opens PushRecordActivity after a successful save and from the
 * title bar's right text.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage.patientmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康信息推送
 */
public class HealthInfoPushActivity extends BaseActivity  {

	private String title = "健康信息推送";
	@Bind(R.id.tv_pushObject)
	TextView tvPushObject;
	@Bind(R.id.rl_pushObject)
	RelativeLayout rlPushObject;
	@Bind(R.id.et_title)
	EditText etTitle;
	@Bind(R.id.et_infoContent)
	EditText etInfoContent;
	@Bind(R.id.btn_save)
	Button btnSave;

	private Context context;
	/**
	 * Set only in onActivityResult, together with tvPushObject's text. It stays null until a
	 * target has been picked.
	 */
	private String dictItemValue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_info_push);
		ButterKnife.bind(this);
		context = this;
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView() {
		// Requesting focus on the target label keeps initial focus off the two EditTexts.
		tvPushObject.setFocusable(true);
		tvPushObject.setFocusableInTouchMode(true);
		tvPushObject.requestFocus();
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
		setRightText("推送记录");
		setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, PushRecordActivity.class));
			}
		});
	}

	@OnClick({R.id.rl_pushObject,R.id.btn_save})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_pushObject:
			Intent intent = new Intent(context,SelectPushObjectActivity.class);
			startActivityForResult(intent,100);
			break;
		case R.id.btn_save:
			// The check reads the displayed label. The label and dictItemValue are only written
			// together, so a non-empty label means onActivityResult has run for a picked target.
			if (TextUtil.isEmpty(tvPushObject.getText().toString())||
					TextUtil.isEmpty(etTitle.getText().toString())||
					TextUtil.isEmpty(etInfoContent.getText().toString())){
				Toast.makeText(this,"请填写完整信息",Toast.LENGTH_SHORT).show();
			}else{
				saveData(dictItemValue);
			}
			break;

		}
	}

	/**
	 * 保存并推送数据
	 */
	private void saveData(String pushObjectType) {
		RequestParams params = new RequestParams();
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("msgTitle",etTitle.getText().toString());
		params.put("content",etInfoContent.getText().toString());
		params.put("pushObjectType",pushObjectType);
		HttpManager httpManage = HttpManagerFactory.getInstance().getHttpManager();
		HttpResponseHandler responseHandler = new HttpResponseHandler(this, false, httpManage) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject json = new JSONObject(jsonStr);
					// Code 10000 is the only success: a toast, then the push record list opens,
					// then finish, so back does not return to the filled form. Other codes and
					// bodies that cannot be parsed leave the screen as it is.
					if ("10000".equals(json.optString("code"))){
						Toast.makeText(HealthInfoPushActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
						HealthInfoPushActivity.this.startActivity(new Intent(HealthInfoPushActivity.this.context, PushRecordActivity.class));
						HealthInfoPushActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json) {
				super.onFailure(statusCode, code, msg, json);
				Global.showNetWorrry(HealthInfoPushActivity.this.context);
			}
		};
		httpManage.post("http://203.0.113.10/app/doctor/service/patient/healthmessage/add.do", params, responseHandler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is matched on resultCode 777 and non-null data only, without checking
		// requestCode 100. The label comes from dictItem and the sent value from dictItemValue.
		if (data!=null&&resultCode==777){
			tvPushObject.setText(data.getStringExtra("dictItem"));
			dictItemValue = data.getStringExtra("dictItemValue");
		}
	}


}
