/*
 * Configures one consultation-style service: the extra type (1 to 4) picks the labels, the visible
 * rows and the item id to fetch, and serviceType narrows that id for types 1 and 2. getSetting
 * loads the stored config, keeps serviceId, fills the price and either the upper limit or the time
 * text, and for types 1 and 2 then loads the open time slots into the list. onResume reloads those
 * slots. Saving posts through UpadateServerConfig with an item id derived from type and
 * serviceType, then calls back() at once, so the result toast comes from the callback. The
 * time-selection screen is only opened from intentActivity once serviceId is non-zero.
 */
package com.belnetro.shangpinhealth.doctor.activity.clinic;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.adapter.clinic.ServerTimeAdapter;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.model.ServiceStatus;
import com.belnetro.shangpinhealth.doctor.model.TimeSelectBean2;
import com.belnetro.shangpinhealth.doctor.model.UpadateServerConfig;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线咨询配置(电话，视频)
 */

@EActivity(R.layout.activity_phone_server)
public class PhoneSettingActivity extends BaseActivity{

	@ViewById
	CheckBox openServer;
	@ViewById
	EditText openPrice;
	@ViewById
	EditText openTimeNum;
	@ViewById
	TextView openTime;
	@ViewById(R.id.ll_time_set)
	LinearLayout openSelectTime;

	private ListView list_time;
	private TextView serverName;
	@ViewById
	TextView tv_price_Unit;
	@ViewById(R.id.tv_detail)
	TextView detail;
	/**
	 * type selects the screen variant. serviceType only changes the fetched or saved item id when
	 * type is 1 or 2.
	 */
	@Extra
	public int type, serviceType;
	@ViewById(R.id.ll_num_set)
	LinearLayout serverNum;
	private ServerTimeAdapter serverTimeAdapter;

	private UpadateServerConfig config;

	@AfterViews
	void initView() {
		serverName = (TextView) findViewById(R.id.setting_server_name);
		tv_price_Unit = (TextView) findViewById(R.id.tv_price_Unit);
		list_time = (ListView) findViewById(R.id.list_time);
		// A row tap opens time selection with the current serviceId. Unlike intentActivity, it
		// sends no serverType and does not check for a zero serviceId.
		list_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(PhoneSettingActivity.this, TimeSelectActivity_Demo.class);
				intent.putExtra("serviceId", serviceId);
				startActivity(intent);
			}
		});
		Tools.setPricePoint(openPrice);
		// selectType starts the asynchronous fetch, and upadateSetting then copies the switch's
		// current state into isOpen. If the loaded isOpen matches that state, setChecked fires no
		// change event, and isOpen is already correct.
		selectType();
		upadateSetting();

		// Created after the fetch has started. save depends on this object to post.
		config = new UpadateServerConfig(this, new UpadateServerConfig.ServerCallBack() {
			@Override
			public void onSuccess(String content) {
				Toast.makeText(PhoneSettingActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String content) {
				Toast.makeText(PhoneSettingActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * Stays 0 until a getSetting response carries a result. intentActivity treats 0 as "not
	 * configured yet".
	 */
	private int serviceId;
	private List<ServiceStatus> list = new ArrayList<ServiceStatus>();
	/**
	 * Holds only slots whose status is 1. It is emptied and refilled on every initServerTime
	 * response.
	 */
	private List<TimeSelectBean2> timeSelectBean2=new ArrayList<>();

	/**
	 * Posts serviceId with type 2 and lists the active slots. For example, three returned slots
	 * with statuses 1, 0 and 1 produce two rows. If called while serviceId is still 0, it posts 0.
	 */
	private void initServerTime() {
		RequestParams params = new RequestParams();
		params.put("serviceId", serviceId);
		params.put("type", 2);
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		HttpResponseHandler responseHandler = new HttpResponseHandler(this,false,
				httpManager) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Cleared first so that the repeated calls from onResume and getSetting do not add
				// duplicate rows.
				timeSelectBean2.clear();
				JSONObject jsonObjectResponse;
				try {
					jsonObjectResponse = new JSONObject(content);
					String resultCode = jsonObjectResponse.optString("code");
					if ("10000".equals(resultCode)) {
						try {
							JSONArray data = jsonObjectResponse.optJSONArray("result");
							// A missing "result" array counts as length 0, so an empty adapter is
							// still attached.
							int length = data != null ? data.length() : 0;
							if (data != null && length> 0) {
								for (int i = 0; i < length; i++) {
									JSONObject jObject = new JSONObject();
									jObject = data.getJSONObject(i);
									// 循环得到时间段信息
									TimeSelectBean2 bean = new TimeSelectBean2(jObject);
									Log.e("ces","bean:"+bean.toString());
									if(bean.getStatus()==1){
										timeSelectBean2.add(bean);
									}
								}
							}
							// A new adapter is built on each successful response rather than
							// updating the old one.
							serverTimeAdapter=new ServerTimeAdapter(getApplicationContext(),timeSelectBean2);
							list_time.setAdapter(serverTimeAdapter);
							serverTimeAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					} else if ("11001".equals(resultCode)) {
						//工作台不提示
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
		httpManager.post("http://203.0.113.10/health/api/v2/doctor/service/time/list.do", params, responseHandler);

	}

    int isOpen;

	/**
	 * Also fires when getSetting's setChecked changes the state. getSetting in this class relies
	 * on that instead of writing isOpen itself.
	 */
	@CheckedChange(R.id.openServer)
	void upadateSetting() {
		if (openServer.isChecked()) {
			isOpen = 1;
		} else {
			isOpen = 0;
		}
	}

	/**
	 * Type 1 fetches item 2 only when serviceType is 2, and type 2 fetches item 3 only when
	 * serviceType is 3. Type 3 always fetches 5. Type 4 always fetches 4, shows the count row and
	 * hides the time row. With no fetch, serviceId stays 0.
	 */
	private void selectType() {
		switch (type) {
		case 1:
			serverName.setText(getResources().getText(
					R.string.phone_advisory_server));
			detail.setText(getResources().getText(R.string.about_phone));
			tv_price_Unit.setText("元/分钟");
			if (serviceType == 2) {
				getSetting(2);
			}
			ll_list_time.setVisibility(View.VISIBLE);
			break;
		case 2:
			serverName.setText(getResources().getText(
					R.string.video_consulting_server));
			detail.setText(getResources().getText(R.string.about_video));
			tv_price_Unit.setText("元/分钟");
			ll_tv_detail.setVisibility(View.VISIBLE);
			if (serviceType == 3) {
				getSetting(3);
			}
			ll_list_time.setVisibility(View.VISIBLE);
			break;
		case 3:
			serverName.setText(getResources().getText(
					R.string.consultation_services));
			tv_price_Unit.setText("元/次");
			ll_tv_detail.setVisibility(View.GONE);
			getSetting(5);
			break;
		case 4:
			serverName.setText(getResources().getText(R.string.clinic_service));
			tv_price_Unit.setText("元/次");
			serverNum.setVisibility(View.VISIBLE);
			ll_tv_detail.setVisibility(View.GONE);
			openSelectTime.setVisibility(View.GONE);
            getSetting(4);//获取义诊设置信息
			break;
		default:
			break;
		}
	}

	/**
	 * While serviceId is 0, this shows a notice. Otherwise it passes serviceId, and for most
	 * branches a serverType equal to the item id that selectType fetched.
	 */
	@Click(R.id.openSelectTime)
	void intentActivity() {
		if (serviceId == 0) {
			ToastUtil.showShortToast(this,
					getResources().getString(R.string.notifi_sever));
		} else {

			switch (type) {
			case 1:
				Intent intent = new Intent(this,TimeSelectActivity_Demo.class);
				if (serviceType == 2) {
					intent.putExtra("serviceId", serviceId);
					intent.putExtra("serverType",2);
				}else {
					intent.putExtra("serviceId", serviceId);
				}
				startActivity(intent);
				break;
			case 2:
				Intent intent1 = new Intent(this,TimeSelectActivity_Demo.class);
				if (serviceType == 3) {
					intent1.putExtra("serviceId", serviceId);
					intent1.putExtra("serverType",3);
					startActivity(intent1);
				} else {
					intent1.putExtra("serviceId", serviceId);
					startActivity(intent1);
				}
				break;
			case 3:
				Intent intent2 = new Intent(this,TimeSelectActivity_Demo.class);
				intent2.putExtra("serviceId", serviceId);
				intent2.putExtra("serverType",5);
				startActivity(intent2);
				break;
			case 4:
				Intent intent3 = new Intent(this,TimeSelectActivity_Demo.class);
				intent3.putExtra("serviceId", serviceId);
				intent3.putExtra("serverType",4);
				startActivity(intent3);
				break;
			}
		}
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		switch (type) {
		case 1:
			setTitleText("电话咨询设置");
			break;
		case 2:
			setTitleText("视频咨询设置");
			break;
		case 3:
			setTitleText("预约挂号设置");
			break;
		case 4:
			setTitleText("义诊服务设置");
			break;
		}
		setRightText("保存");
	}

	/**
	 * Item ids saved: type 1 sends 7 when serviceType is 7, otherwise 2. Type 2 sends 3 when
	 * serviceType is 3, otherwise 8. Type 3 sends 5, and type 4 sends 4 plus the count. The price
	 * is not validated, back() runs without waiting for the response, and an unknown type does
	 * nothing.
	 */
	@Click(R.id.title_right_layout)
	void save() {
		String price = openPrice.getText().toString();
		String num = openTimeNum.getText().toString();
		switch (type) {
		case 1:
			if (serviceType == 7) {
				config.httpPostDoctors(7, isOpen, price);
			}else {
				config.httpPostDoctors(2, isOpen, price);
			}
			back();
			break;
		case 2:
			if (serviceType == 3) {
				config.httpPostDoctors(3, isOpen, price);
			}else {
				config.httpPostDoctors(8, isOpen, price);
			}
		   back();
			break;
		case 3:
			config.httpPostDoctors(5, isOpen, price);
			back();
			break;
		case 4:
			config.httpPostDoctors(4, isOpen, price, num);
			back();
			break;
		}

	}

	/**
	 * 获取设置
	 * 
	 * @param itemId
	 *            要获取详情的服务
	 */
	private void getSetting(int itemId) {
		// Unlike the getSetting in OnSiteDiagnosisSettingActivity, this request sends no token.
		RequestParams params = new RequestParams();
		params.put("doctorId", AccountInfo.getDocId(this));
		params.put("itemId", itemId);

		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		HttpResponseHandler responseHandler = new HttpResponseHandler(this,true,
				httpManager){

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObjectResponse;
				try {
					jsonObjectResponse = new JSONObject(content);
					String resultCode = jsonObjectResponse.optString("code");

					if ("10000".equals(resultCode)) {
						JSONObject j = jsonObjectResponse.optJSONObject("result");
						if(j!=null) {
							// Once non-zero, this unlocks intentActivity.
							serviceId = j.optInt("serviceId");
							if (j.optInt("isOpen") == 1) {
								openServer.setChecked(true);
							} else {
								openServer.setChecked(false);
							}
							// A missing price reads as NaN and clears the field. A price of 2 is
							// shown as "2.0".
							openPrice.setText(Double.isNaN(j.optDouble("unitPrice")) ? "" : j.optDouble("unitPrice") + "");
							// The free-clinic variant shows upperLimit instead of a time. A
							// missing key reads as 0 and is shown as "0".
							if (type == 4) {
								openTimeNum.setText(j.optInt("upperLimit")
										+ "");
							} else {
								openTime.setText(Tools.formateNullData(j
										.optString("serviceTime")));
							}
						}
					}
					// This sits outside the success check, so any parseable response for types 1
					// and 2 triggers the slot reload, even with a non-success code.
					if (type == 1 || type == 2) {
						initServerTime();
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
		httpManager.post("http://203.0.113.10/health/doctor/service/getServiceConfig.do", params,
				responseHandler);
	}

	@ViewById(R.id.ll_list_time)
	LinearLayout ll_list_time;

	@ViewById(R.id.ll_tv_detail)
	LinearLayout ll_tv_detail;

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the slots each time the screen returns to the foreground, for example after the
		// time-selection screen closes. On the first resume, serviceId may still be 0.
		if(type==1||type==2) {
		initServerTime();
		}
	}
}
