/*
 * Loads and saves one doctor service's settings (scope, time, content, unit price and the open
 * switch) through two POST requests keyed by the serverType extra. When the views are ready, the
 * price field is passed to Tools.setPricePoint and the current setting is fetched. The response
 * fills the form and sets isOpen. canSetTitle fetches the same setting again and picks a label for
 * serverType. Submitting checks three text fields and posts the whole form, and a success code
 * closes the screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.model.ServiceStatus;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上门诊断设置界面
 */
@EActivity(R.layout.activity_onsite_setting)
public class OnSiteDiagnosisSettingActivity extends BaseActivity{

	@ViewById
	TextView serverName;
	@Extra
	int serverType;
	@Extra
	String title;
	@ViewById
	CheckBox openServer;
	@ViewById
	EditText serverLoc;
	@ViewById
	EditText serverTime;
	@ViewById
	EditText serverContent;
	/**
	 * Holds 1 when the switch is checked and 0 otherwise. It is written by upadateSetting and by
	 * the getSetting response, stays 0 until one of them runs, and is sent unchanged by save.
	 */
	int isOpen;

	private int serviceId;
	private static boolean isPrivateDoc = false;

	private EditText et_unitPrice;

	@AfterViews
	void getZhanShiServiceSetting() {
		// Assigned by hand instead of through @ViewById, so this field is null until this method
		// runs. Both submit and the getSetting response read it.
		et_unitPrice = (EditText) findViewById(R.id.et_unitPrice);
		Tools.setPricePoint(et_unitPrice);
		getSetting(serverType);
	}

	@Click(R.id.btn_submit)
	public void submit(){
		String loc=serverLoc.getText().toString();
		String time=serverTime.getText().toString();
		String content=serverContent.getText().toString();
		// The price is not checked, so an empty field is posted as an empty string.
		String unitPrice=et_unitPrice.getText().toString();

		// An empty scope, content or time stops the submit with a toast and sends no request.
		if(TextUtil.isEmpty(loc)||TextUtil.isEmpty(content)||TextUtil.isEmpty(time)){
			Toast.makeText(OnSiteDiagnosisSettingActivity.this,"请输入完整信息后提交",Toast.LENGTH_SHORT).show();
			return;
		}

		save(serverType,unitPrice,loc,time,content,isOpen);
	}
	private List<ServiceStatus> list = new ArrayList<ServiceStatus>();

	/**
	 * Adds the doctor id and session token from AccountInfo to the form values. Every save sends
	 * upperLimit 0 and accountingTypeId 1, whatever the service type.
	 */
	private void save(int type, String unitPrice,
					  String serviceScope, String serviceTime,String serviceContent,int isOpen) {
		RequestParams params = new RequestParams();
		params.put("doctorId", AccountInfo.getDocId(this));
		params.put("itemId", type);
		params.put("isOpen",isOpen);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
		params.put("unitPrice", unitPrice);
		params.put("upperLimit", 0);
		params.put("accountingTypeId", 1);
		params.put("serviceScope", serviceScope);
		params.put("serviceTime", serviceTime);
		params.put("serviceContent", serviceContent);
		
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		HttpResponseHandler responseHandler = new HttpResponseHandler(this,false,httpManager) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObjectResponse;
				
				try {
					jsonObjectResponse = new JSONObject(content);
					String resultCode = jsonObjectResponse.optString("code");

					// Only code "10000" shows the success toast and closes the screen. Any other
					// code leaves the screen open with no message, and unparseable JSON is only
					// printed.
					if ("10000".equals(resultCode)) {
						Toast.makeText(OnSiteDiagnosisSettingActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
						OnSiteDiagnosisSettingActivity.this.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int error_code, String content, String err_msg, String json_data) {
				super.onFailure(error_code, content, err_msg, json_data);
				// Network or server failures keep the screen open and show the shared network
				// error notice from Global.
				Global.showNetWorrry(OnSiteDiagnosisSettingActivity.this);
			}
		};
		httpManager
				.post("http://203.0.113.10/health/doctor/service/configDoctorService.do", params, responseHandler);
	}

	/**
	 * Android fires this on user toggles and also when getSetting calls setChecked with a
	 * different state, so isOpen follows the switch either way.
	 */
	@CheckedChange(R.id.openServer)
	void upadateSetting() {
		if (openServer.isChecked()) {
			isOpen = 1;
		} else {
			isOpen = 0;
		}
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		// This is a second fetch with the same type as the one in getZhanShiServiceSetting. Both
		// responses write the same fields, so whichever arrives last wins.
		getSetting(serverType);
		setTitleText(title);
		// Types 9, 10 and 11 get a service label. Any other value leaves serverName with its
		// layout text.
		switch (serverType) {
		case 9:
			serverName.setText("上门诊断服务");

			break;
		case 10:
			serverName.setText("疗程服务");

			break;
		case 11:
			serverName.setText("包月服务");

			break;

		default:
			break;
		}
		setRightText("保存");
	}

	/**
	 * Fills the form only when the code is "10000" and "result" is an object. A missing isOpen
	 * reads as 0, which unchecks the switch, and a missing unitPrice reads as NaN, which empties
	 * the price field.
	 */
	private void getSetting(int type) {
		RequestParams params = new RequestParams();
		params.put("doctorId", AccountInfo.getDocId(this));
		params.put("itemId", type);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(this));
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		HttpResponseHandler responseHandler = new HttpResponseHandler(this,true,httpManager){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObjectResponse;
				try {
					jsonObjectResponse = new JSONObject(content);
					String resultCode = jsonObjectResponse.optString("code");
					if ("10000".equals(resultCode)) {
						JSONObject j = jsonObjectResponse.optJSONObject("result");
						if(j!=null){
							serviceId = j.optInt("serviceId");
							if (j.optInt("isOpen") == 1) {
								openServer.setChecked(true);
								isOpen = 1;
							} else {
								openServer.setChecked(false);
								isOpen = 0;
							}
							serverTime.setText(Tools.formateNullData(j
									.optString("serviceTime")));
							serverLoc.setText(Tools.formateNullData(j
									.optString("serviceScope")));
							serverContent.setText(Tools.formateNullData(j
									.optString("serviceContent")));
							// Double concatenation keeps the decimal, so a unitPrice of 50 is
							// shown as "50.0".
							et_unitPrice.setText(Double.isNaN(j.optDouble("unitPrice")) ? "" : j.optDouble("unitPrice") + "");

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int error_code, String content, String err_msg, String json_data) {
				super.onFailure(error_code, content, err_msg, json_data);
			}
		};
		httpManager.post("http://203.0.113.10/health/doctor/service/getServiceConfig.do", params, responseHandler);
	}

	private void getProcessInfo() {
		RequestParams params = new RequestParams();
		params.put("doctorId", AccountInfo.getDocId(this));
		params.put("token", AccountInfo.getUesrInfoCookie(this));
	}

}
