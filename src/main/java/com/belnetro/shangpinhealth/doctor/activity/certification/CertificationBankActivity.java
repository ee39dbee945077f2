/*
 * Binds a doctor's bank card: the user picks a bank in a separate screen, enters card number,
 * holder name and phone, and the form is checked locally before it is posted to the server. The
 * chosen bank's name and code travel through the private "addBankCard" preferences file rather
 * than through intents, so the selection screen, onActivityResult and bindBankCard all share that
 * file. On a success code the file is cleared, the "doctor" preferences are updated, broadcasts go
 * out, and the bank card list screen is reopened fresh.
 */
package com.belnetro.shangpinhealth.doctor.activity.certification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyAccountSelectBankActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyBankCardActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationBankActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Holds this activity so the anonymous response handler can pass it to the network error
	 * helper.
	 */
	private Activity context;
	private Button saveBtn;
	private EditText bankCardNumber;
	private EditText phoneNumber;
	private RelativeLayout selectBank;
	private RelativeLayout selectBankCardType;
	private TextView bankCardType;
	/**
	 * Opened on the "addBankCard" file in onCreate; the bank selection screen is expected to leave
	 * bankName there before returning.
	 */
	private SharedPreferences sharedPreferences;
	private static String TAG = "CertificationBankActivity";
	private boolean isSpinnerFirst = true;
	public static final int DIALOG = 1;
	private RelativeLayout city_rl;
	private TextView city;
	private TextView bankType;
	private EditText bankOfDeposit;
	private EditText bankOpenBank;
	private EditText bankOwnerName;

	/**
	 * Starts the screen without the "first" extra, so any bank choice already in "addBankCard" is
	 * kept.
	 */
	public static void launch(Context con) {
		Intent intent = new Intent(con, CertificationBankActivity.class);
		con.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_certification_bank);
		context = this;
		initView();

		// When the caller passes first=1 the file is emptied, so a bank picked in an earlier visit
		// does not show up or get sent as bankCode.
		sharedPreferences = getSharedPreferences("addBankCard", MODE_PRIVATE);
		// 首次进入时清空sharedPreferences
		if (getIntent().getIntExtra("first", 0) == 1) {
			sharedPreferences.edit().clear().commit();
		}
	}

	private void initView() {
		bankCardType = (TextView) findViewById(R.id.bank_card_type);
		selectBankCardType = (RelativeLayout) findViewById(R.id.select_bank_card_type);
		selectBankCardType.setOnClickListener(this);

		saveBtn = (Button) findViewById(R.id.doctor_certification_bank_save_btn);
		saveBtn.setOnClickListener(this);
		selectBank = (RelativeLayout) findViewById(R.id.select_bank);
		selectBank.setOnClickListener(this);

		bankCardNumber = (EditText) findViewById(R.id.doctor_certification_bank_card_number_et);
		// 开户行
		bankOpenBank = (EditText) findViewById(R.id.doctor_certification_bank_card_open_bank_et);
		// 持卡人姓名
		bankOwnerName = (EditText) findViewById(R.id.doctor_certification_bank_owner_name_et);
		// 填写个人认证里的真实姓名
		SharedPreferences doc_spf = getSharedPreferences("doctor", MODE_PRIVATE);
		// Prefills the holder name from the personal certification data; a stored name beginning
		// with "s" leaves the field empty instead.
		String str_name = doc_spf.getString("actualName", "");
		if (str_name.startsWith("s")) {
			bankOwnerName.setText("");

		} else {
			bankOwnerName.setText(str_name);
		}
		// 手机号码
		phoneNumber = (EditText) findViewById(R.id.doctor_certification_phone_et);
		// Phone defaults to the mobile saved under "doctor", or empty if none is stored.
		phoneNumber.setText(doc_spf.getString("mobile", ""));
		// 所在城市
		city_rl = (RelativeLayout) findViewById(R.id.city_rl);
		city_rl.setOnClickListener(this);
		city = (TextView) findViewById(R.id.city);

		bankType = (TextView) findViewById(R.id.bank_type);// 银行名称
		bankOfDeposit = (EditText) findViewById(R.id.doctor_certification_bank_card_open_bank_et);// 开户银行
		bankCardNumber = (EditText) findViewById(R.id.doctor_certification_bank_card_number_et);// 卡号

	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("绑定银行卡");
		setTitleBackground(getResources().getColor(R.color.transparent));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_bank:
			// 跳转到选择银行Activity
			startActivityForResult(new Intent(this,
					MyAccountSelectBankActivity.class), 1000);
			break;
		case R.id.doctor_certification_bank_save_btn:
			// Four fields must be non-empty before any format check runs; city and opening branch
			// are not checked or sent.
			if (!bankType.getText().toString().equals("")
					&& !bankCardNumber.getText().toString().equals("")
					&& !bankOwnerName.getText().toString().equals("")
					&& !phoneNumber.getText().toString().equals("")) {
				// With String.matches the whole text must match one alternative, so exactly 16 or
				// exactly 19 digits pass: a 17-digit number fails. The phone pattern that follows
				// needs 11 digits starting with 1 and then 3 to 9, so "13812345678" passes and
				// "12812345678" fails.
				if (!bankCardNumber.getText().toString()
						.matches("^\\d{16}|\\d{19}$")) {
					Toast.makeText(this, "银行卡格式输入不正确！", Toast.LENGTH_SHORT)
							.show();
				} else if (!phoneNumber.getText().toString()
						.matches("[1][3456789]\\d{9}")) {
					Toast.makeText(this, "手机号码格式不合法，请重新输入",
							Toast.LENGTH_SHORT).show();
				} else if (!Tools.isChinese(bankOwnerName.getText().toString())) {
					Toast.makeText(this, "开户人格式不合法，请输入中文 ",
							Toast.LENGTH_SHORT).show();
				} else {
					// Reached only after every check passes, so the request always carries a
					// well-formed card number and phone.
					bindBankCard();
				}
			} else {
				Toast.makeText(this, "资料填写不完整", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Request code 1000 pairs with the select_bank click; only result code 100 updates the label,
	 * and any other result leaves the previous bank shown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000) {
			switch (resultCode) {
			case 100:
				// The name is read from the shared file, not from the returned intent, so the
				// selection screen must have written it before finishing.
				bankType.setText(sharedPreferences.getString("bankName", "")
						.trim());
				bankType.setTextColor(Color.BLACK);
				Log.i("YJ：：", "选择的银行：："
						+ sharedPreferences.getString("bankName", ""));
				break;

			default:
				break;
			}
		}

	}

	/**
	 * 绑定银行卡
	 */

	private void bindBankCard() {
		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		SharedPreferences bank_sharedPreferences = getSharedPreferences(
				"addBankCard", MODE_PRIVATE);
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		// Uses the code the selection screen saved next to bankName; if no bank was picked this is
		// empty.
		params.put("bankCode",
				bank_sharedPreferences.getString("bankCode", ""));
		params.put("account", bankCardNumber.getText().toString());
		params.put("accountName", bankOwnerName.getText().toString());
		params.put("mobile", phoneNumber.getText().toString());
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				true, manager) {

			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					// Only code "10000" counts as success; any other code shows the server's
					// message and leaves the form and stored state unchanged.
					if (response.optString("code").equals("10000")) {

						// Clearing the file drops the used bank choice so the next binding starts
						// blank.
						SharedPreferences sharedPreferences = getSharedPreferences(
								"addBankCard", MODE_PRIVATE);
						SharedPreferences.Editor editor3 = sharedPreferences.edit();
						editor3.clear();
						editor3.commit();// 清空sharedPreferences文件

						// 修改是否已绑定银行卡状态
						SharedPreferences.Editor editor2 = getSharedPreferences("doctor",
								MODE_PRIVATE).edit();
						SharedPreferences spf = getSharedPreferences("doctor",
								MODE_PRIVATE);
						// The flag flips from "0" to "1" only on the first card. The count is
						// stored as a string and incremented: a missing value becomes "1", "2"
						// becomes "3". Both writes go through one editor and land together at
						// commit.
						if (spf.getString("hasBankAuthStatus", "0").equals("0")) {
							editor2.putString("hasBankAuthStatus", "1");
							sendBroadcast(new Intent("update_my"));
						}
						// 修改绑定银行卡数量
						editor2.putString(
								"bankCardCount",
								""
										+ (Integer.parseInt(spf.getString(
												"bankCardCount", "0")) + 1));
						editor2.commit();
						sendBroadcast(new Intent("bank_card_count"));

						// 关闭MyBankCardActivity
						closeMyBankCardActivity();

						// The list screen is finished before a new one is started, so the card
						// just bound shows up in a freshly loaded list.
						sendBroadcast(new Intent("bank_card_certification"));
						startActivity(new Intent(CertificationBankActivity.this,
								MyBankCardActivity.class));
						
						// 关闭自身
						finish();
					} else {
						Toast.makeText(CertificationBankActivity.this,
								response.optString("message"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				// Any transport or server failure only shows the network error notice; the form
				// keeps its input for a retry.
				Global.showNetWorrry(CertificationBankActivity.this.context);
			}
		};
		manager.post(ApiConstants.bindingBankCardURL, params,
				httpResponseHandler);
	}

	/**
	 * 关闭MyBankCardActivity
	 */
	private void closeMyBankCardActivity() {
		// Scans the shared activity list and finishes every MyBankCardActivity instance it holds,
		// not only the first.
		for (int i = 0; i < allActivityList.size(); i++) {
			if (allActivityList.get(i) instanceof MyBankCardActivity) {

				allActivityList.get(i).finish();
			}
		}
	}
}
