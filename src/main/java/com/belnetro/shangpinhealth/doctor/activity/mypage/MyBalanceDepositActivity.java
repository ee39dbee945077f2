/*
 * Lets the user top up the account balance through Alipay or WeChat Pay. The two check boxes act
 * as a single choice, and the pay button checks the typed amount before sendChongZhiData posts a
 * recharge order with payType 2 or 3. On a success code, the returned serial number and token are
 * stored in fields, and the same type is sent as a message to handler. The handler then opens the
 * Alipay screen or starts WeChat payment. The handler reuses the amount string that was saved when
 * the button was clicked.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.bankcardpay.BankPayActivit;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.wxapi.WeiXinPayMethod;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBalanceDepositActivity extends BankPayActivit implements
		View.OnClickListener {

	private CheckBox checkBoxAlipay;
	private CheckBox checkBoxWeixin;
	private Context context;
	private EditText etChongZhi;
	private Button button;
	private String str_chongzhi;
	private SharedPreferences preferences;
	private String tokenId;
	private String userId;
	private String loginId;
	private String baseId;
	/**
	 * Serial number of the order created by the server; both payment paths pass it on as the order
	 * number.
	 */
	private String orderNO;
	private Editable et_chongzhi;
	private Intent intent;
	/**
	 * Token returned with the order; it is copied into the static tn when handler runs.
	 */
	private String serialTn;
	public static String orderSn;
	/**
	 * Overwritten from serialTn each time handler receives a payment message, whichever type it
	 * is.
	 */
	public static String tn;
	public static String money;

	/**
	 * Starts this screen from any context with no extras, because the credentials are read from
	 * the "doctor" preferences.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, MyBalanceDepositActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypage_my_balance_deposit);
		// Credentials are read once per creation; a missing key gives an empty string, which is
		// still posted in the request.
		preferences = getSharedPreferences("doctor", Context.MODE_PRIVATE);
		tokenId = preferences.getString("tokenId", "");
		userId = preferences.getString("userId", "");
		loginId = preferences.getString("loginId", "");
		baseId = preferences.getString("baseId", "");

		initView();
		// Assigned after initView, which does not use it; only the network callbacks and handler
		// read it later.
		context = this;
		WeiXinPayMethod.regist_WeiXinPay(this);
	}

	/***
	 * 初始化控件
	 */
	private void initView() {
		checkBoxAlipay = (CheckBox) findViewById(R.id.mybalance_deposit_alipay_cb);
		checkBoxWeixin = (CheckBox) findViewById(R.id.mybalance_deposit_weixin_cb);
		etChongZhi = (EditText) findViewById(R.id.et_chongzhi);
		button = (Button) findViewById(R.id.pay_now);
		button.setOnClickListener(this);
		checkBoxAlipay.setOnClickListener(this);
		checkBoxWeixin.setOnClickListener(this);

	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText("充值");
		setTitleBackground(getResources().getColor(R.color.title_bg_color));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clicking either box checks it and unchecks the other, so the pair behaves like radio
		// buttons; clicking a box that is already checked leaves it checked.
		case R.id.mybalance_deposit_alipay_cb:
			checkBoxAlipay.setChecked(true);
			checkBoxWeixin.setChecked(false);
			break;

		case R.id.mybalance_deposit_weixin_cb:
			checkBoxAlipay.setChecked(false);
			checkBoxWeixin.setChecked(true);
			break;
		case R.id.pay_now:
			et_chongzhi = etChongZhi.getText();
			str_chongzhi = et_chongzhi.toString().trim();
			if (checkBoxAlipay.isChecked()) {
				// Empty input, or input made only of zeros and dots such as "0" or "0.00", shows
				// the prompt dialog instead of sending a request, while "12.5" goes on to send
				// type 2.
				if ("".equals(str_chongzhi) || str_chongzhi.matches("[0.]+")) {
					showDialog();
				} else {
					sendChongZhiData(2);
				}
			}
			// When neither box is checked, pressing pay does nothing.
			if (checkBoxWeixin.isChecked()) {
				if ("".equals(str_chongzhi) || str_chongzhi.matches("[0.]+")) {
					showDialog();
				} else {
					sendChongZhiData(3);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示dialog
	 */
	private void showDialog() {
		// Both buttons only close the dialog; the user then fixes the amount and presses pay
		// again.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("请输入充值金额").setTitle("充值提示")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 支付宝/微信支付
	 * 
	 * @param type 2 为支付宝，3 为微信
	 */
	public void sendChongZhiData(final int type) {
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams params = new RequestParams();
		params.put("tokenId", tokenId);
		params.put("baseId", baseId);
		// Read again from the field, trimmed the same way, so at this point it matches the
		// str_chongzhi saved by the click.
		params.put("money", etChongZhi.getText().toString().trim());
		params.put("payType", type);
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context,
				false, httpManager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					String code = response.optString("code");
					// Payment starts only for code 10000 with a non-null result; other codes and
					// bad JSON end without any message to the user.
					if ("10000".equals(code)) {
						JSONObject result = response.optJSONObject("result");
						if (result != null) {
							// The message's what value is the payType, so handler picks Alipay for
							// 2 and WeChat for 3.
							orderNO = result.optString("serialNo");
							serialTn = result.optString("serialTn");
							// 调用支付宝/微信支付
							handler.sendEmptyMessage(type);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg,
					String Msg, String jsonStr) {
				super.onFailure(statusCode, error_msg, Msg, jsonStr);
				// Only transport failures reach this toast.
				Toast.makeText(MyBalanceDepositActivity.this, "充值失败，网络错误",
						Toast.LENGTH_SHORT).show();
			}
		};
		httpManager.post("http://203.0.113.10/app/common/my/balance/createRechargeOrder.do", params,
				httpResponseHandler);
	}

	/**
	 * Built while the activity is constructed, so its messages run on the thread that created the
	 * activity; it turns a successful order reply into the chosen payment flow.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			tn = serialTn;
			switch (msg.what) {
			case 2:// 支付宝
				intent = new Intent(context, PayDemoActivity.class);
				intent.putExtra("name", "在线充值");
				intent.putExtra("describe", "在线充值");
				intent.putExtra("price", str_chongzhi);
				intent.putExtra("orderNumber", orderNO);
				startActivity(intent);
				// The input is cleared only on the Alipay path; the WeChat path keeps the typed
				// amount on screen.
				et_chongzhi.clear();
				break;
			case 3:// 微信
				float num = Float.parseFloat(str_chongzhi);
				// Converts yuan to whole cents with rounding, e.g. "12.5" becomes 12.5 × 100 =
				// 1250, stored in the static money as "1250".
				int m_Num = Math.round(num * 100);
				money = m_Num + "";

				WeiXinPayMethod.pay(MyBalanceDepositActivity.this, orderNO,
						money);
				break;
			default:
				break;
			}
			return true;
		}
	});

	public void sleep() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {

	}
}
