/*
 * Lets the user enter a contact name, phone and address and saves them to the server, either as a
 * new address (type 1) or as an edit of the address whose details sit in the "editAddress"
 * preferences (type 2). onCreate reads the type, and initView pre-fills the fields in edit mode.
 * Tapping the title-bar right layout runs the checks in onClick, which then calls addAddressInfo
 * or editAddressInfo. Both post the form with the account's baseId, and on a "10000" code they
 * open MyReceiveAddressActivity and finish this screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增地址或者修改地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rl_save;
	private EditText contact;
	private EditText phone;
	private EditText address;
	private Context context;
	/**
	 * Mode of the screen: 1 adds an address, 2 edits one. It drives the title, the pre-fill and
	 * which request onClick sends.
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		context = this;
		// With no "type" extra, as when opened through launch(), the screen falls back to add
		// mode.
		type = getIntent().getIntExtra("type", 1);
		initView();
	}

	private void initView() {
		rl_save = (RelativeLayout) findViewById(R.id.title_right_layout);
		rl_save.setOnClickListener(this);
		contact = (EditText) findViewById(R.id.add_address_name_et);
		phone = (EditText) findViewById(R.id.add_address_phone_et);
		address = (EditText) findViewById(R.id.add_address_address_et);
		
		// Edit mode pre-fills the fields from the "editAddress" preferences, and any missing key
		// shows as an empty field.
		if (type == 2) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"editAddress", MODE_PRIVATE);
			contact.setText(sharedPreferences.getString("contact", ""));
			phone.setText(sharedPreferences.getString("tel1", ""));
			address.setText(sharedPreferences.getString("address", ""));
		}

	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		// Any type other than 1 or 2 leaves the title and right text as the base class set them.
		switch (type) {
		case 1:
			setTitleText("新增地址");
			setRightText("保存");
			break;
		case 2:
			setTitleText("修改地址");
			setRightText("保存");
			break;
		}
	}

	/**
	 * 点击之后调用启动该页面的静态方法
	 * 
	 * @param context
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, AddAddressActivity.class);

		context.startActivity(intent);
	}

	/**
	 * 添加地址信息
	 */
	public void addAddressInfo() {
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams params = new RequestParams();
		// The server ties the new address to the account through baseId. The three form fields are
		// sent exactly as typed.
		params.put("baseId", AccountInfo.getbaseId(context));
		params.put("contact", contact.getText().toString());
		params.put("tel1", phone.getText().toString());
		params.put("address", address.getText().toString());
		HttpResponseHandler handler = new HttpResponseHandler(context, false,
				httpManager) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.getString("code");
					// Only the code string "10000" counts as success. Any other code shows a
					// failure toast and keeps the form open. A reply with no "code" field throws
					// JSONException, which is only printed.
					if (code.equals("10000")) {
						Toast.makeText(AddAddressActivity.this, "地址添加成功", 0).show();
						// The address list is started before this screen finishes, so the user
						// lands on the list.
						startActivity(new Intent(AddAddressActivity.this,
								MyReceiveAddressActivity.class));
						finish();
					} else {
						Toast.makeText(AddAddressActivity.this, "地址添加失败", 0).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String headers,
					String throwable, String errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				Global.showNetWorrry(context);
			}
		};
		httpManager.post(ApiConstants.addAddressURL, params, handler);
	}

	// 修改地址
	private void editAddressInfo() {
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams params = new RequestParams();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"editAddress", MODE_PRIVATE);
		params.put("baseId", AccountInfo.getbaseId(context));
		// If no addressId was stored, the literal "0000" is sent in its place.
		params.put("addressId", sharedPreferences.getString("addressId", "0000"));
		params.put("contact", contact.getText().toString());
		params.put("tel1", phone.getText().toString());
		params.put("address", address.getText().toString());
		HttpResponseHandler handler = new HttpResponseHandler(context, false,
				httpManager) {
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.getString("code");
					
					if (code.equals("10000")) {
						Toast.makeText(AddAddressActivity.this, "修改成功", 0).show();
						startActivity(new Intent(AddAddressActivity.this,
								MyReceiveAddressActivity.class));
						finish();
					} else {
						Toast.makeText(AddAddressActivity.this, "修改失败", 0).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, String headers,
					String throwable, String errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				Global.showNetWorrry(context);
			}
		};
		httpManager.post(ApiConstants.editAddressUrl, params, handler);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_layout:
			switch (type) {
			case 1:
				// Each field must be non-empty. Blank checks come first, so an empty phone gets
				// the "incomplete" message and not the format message.
				if (contact.getText().toString().equals("")||address.getText().toString().equals("")||(phone.getText().toString().equals(""))) {
					Toast.makeText(this, "地址信息填写不完整", 0).show();
				} else {
					// A phone must be 11 digits, start with 1 and have 3–9 as its second digit.
					// For example, "13812345678" passes but "12812345678" fails.
					if (phone.getText().toString().matches("[1][3456789]\\d{9}")) {
						addAddressInfo();
					} else {
						Toast.makeText(this, "手机号码格式不合法，请重新输入", 0).show();
						
						
					}
				}
				break;
			case 2:
				if (contact.getText().toString().equals("")||address.getText().toString().equals("")||(phone.getText().toString().equals(""))) {
					Toast.makeText(this, "地址信息填写不完整", 0).show();
				} else {
					if (phone.getText().toString().matches("[1][3456789]\\d{9}")&&!(phone.getText().toString().equals(""))) {
						editAddressInfo();
					} else {
						Toast.makeText(this, "手机号码格式不合法，请重新输入", 0).show();
						// Only in edit mode is a rejected phone number cleared from the field.
						phone.setText("");
					}
				}
				break;
			}

			break;
		}
	}
}
