/*
 * Lets the user withdraw balance to a bank card. Each time the screen resumes, getYuEData loads
 * the withdrawable amount and the per-withdrawal and 24-hour limits into fields and into
 * tv_maxMoney. The withdraw button checks the typed amount against these values in a fixed order
 * and, if every check passes, opens a dialog asking for the trade password. Confirming a non-empty
 * password posts the withdrawal with the card id read from the "bankCard" preferences at creation.
 * The reply code then decides between password setup, an error toast or the success screen. Until
 * the first balance reply arrives, the limit fields keep their default values.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.settings.PasswordSettingActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBalanceWithdrawActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText etTixian;
	private TextView tv_maxMoney;
	private String title = "提现";
	private Button button;
	/**
	 * Smallest amount allowed per withdrawal, in whole yuan, taken from the balance reply.
	 */
	private int drawCashLimitMin;
	/**
	 * Largest amount per withdrawal; it stays null until a balance reply sets it.
	 */
	private Double drawCashLimitMax;
	private int withdrawTimeLimit;// 提现次数限制，返回1表示已超过
	private int withdrawTotalLimit;// 提现总金额限制，返回1表示已超过
	private String tokenId;
	private SharedPreferences sharedPreferences;
	private String userId;
	private String loginId;
	private String baseId;
	private Context context;
	private TextView my_bankCard;
	private SharedPreferences bank_spf;
	private String bankAccountId;
	/**
	 * Trade password typed in the dialog, kept in a field so getMyCountTiXianData can send it.
	 */
	private String str_trans_pwd;
	private EditText et_trans_pwd;
	/**
	 * Kept in a field so the withdrawal reply handler can close the password dialog.
	 */
	private AlertDialog dialog;
	private RelativeLayout my_count_point_rl;
	/**
	 * Withdrawable amount reported by the server; it is 0.0 before the first reply.
	 */
	private double db_realCandrawMoney;
	private TextView tv_txRule;

	public static final int REQUSET_CODE = 500;

	public static void launch(Context context) {
		Intent intent = new Intent(context, MyBalanceWithdrawActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypage_my_balance_withdraw);
		context = this;
		initData();
		initView();
		// Runs after initView, so the label ends up showing the name saved under "bankbank",
		// replacing the one set from the "name" key; either falls back to "请选择银行卡" when missing.
		SharedPreferences mysharedPeferences = getSharedPreferences("bankname",
				Context.MODE_PRIVATE);
		String name = mysharedPeferences.getString("bankbank", "请选择银行卡");
		my_bankCard.setText(name);

	}

	@Override
	protected void onResume() {
		// Refreshing here rather than only in onCreate updates the amount and limits whenever the
		// user returns, for example from the bank card list.
		getYuEData();
		super.onResume();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		sharedPreferences = getSharedPreferences("doctor",
				Context.MODE_PRIVATE);
		tokenId = sharedPreferences.getString("tokenId", "");
		userId = sharedPreferences.getString("userId", "");
		loginId = sharedPreferences.getString("loginId", "");
		baseId = sharedPreferences.getString("baseId", "");
		bank_spf = getSharedPreferences("bankCard", Context.MODE_PRIVATE);
		// Read once per creation; an empty string is sent if no card id was saved.
		bankAccountId = bank_spf.getString("bankAccountId", "");

	}

	/*
	 * 初始化控件
	 */
	private void initView() {
		etTixian = (EditText) findViewById(R.id.my_balance_deposit);
		Tools.setPricePoint(etTixian);
		button = (Button) findViewById(R.id.my_balance_deposit_btn);
		button.setOnClickListener(this);

		my_bankCard = (TextView) findViewById(R.id.my_bank_card);
		SharedPreferences spf_bankname = getSharedPreferences("bankname", Context.MODE_PRIVATE);
		my_bankCard.setText(spf_bankname.getString("name", "请选择银行卡"));
		my_count_point_rl = (RelativeLayout) findViewById(R.id.my_count_point_rl);
		my_count_point_rl.setOnClickListener(this);

		tv_maxMoney = (TextView) findViewById(R.id.tv_maxMoney);
		tv_txRule = (TextView) findViewById(R.id.tv_txRule);
		tv_txRule.setOnClickListener(this);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		setTitleText(title);
		setTitleBackground(getResources().getColor(R.color.title_bg_color));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_count_point_rl:
			Intent intent = new Intent(this, MyBankCardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.my_balance_deposit_btn:
			String tiXianMoney = etTixian.getText().toString();
			// An empty field counts as 0, so the range check below rejects it instead of parsing
			// failing.
			double db_tixianMoney = "".equals(tiXianMoney) ? 0 : Double.parseDouble(tiXianMoney);
			String maxMoney = tv_maxMoney.getText().toString();
			double db_maxMoney = Double.parseDouble(maxMoney);
			// The checks run in this order, and only the first one that fails shows a toast.
			// Example with balance 100, minimum 10 and single maximum 50: 5 fails the minimum, 60
			// fails the single maximum, and 30 goes on to the 24-hour flags. The first check
			// compares against the displayed text, so a displayed "0" rejects every amount.
			if ("".equals(tiXianMoney) || db_tixianMoney <= 0
					|| db_tixianMoney > db_maxMoney) {

				Toast.makeText(MyBalanceWithdrawActivity.this, "请正确输入提现金额",
						Toast.LENGTH_SHORT).show();
			} else if (Float.valueOf(String.valueOf(db_realCandrawMoney)) < Float
					.valueOf(tiXianMoney)) {
				Toast.makeText(MyBalanceWithdrawActivity.this,
						"最大提现金额为" + db_realCandrawMoney + "元",
						Toast.LENGTH_SHORT).show();
			} else if (Float.valueOf(String.valueOf(drawCashLimitMin)) > Float
					.valueOf(tiXianMoney)) {
				Toast.makeText(MyBalanceWithdrawActivity.this,
						"最小提现金额为" + drawCashLimitMin + "元", Toast.LENGTH_SHORT)
						.show();
			} else if (Float.valueOf(String.valueOf(drawCashLimitMax)) < Float
					.valueOf(tiXianMoney)) {
				Toast.makeText(MyBalanceWithdrawActivity.this,
						"单笔最大提现金额为" + drawCashLimitMax + "元",
						Toast.LENGTH_SHORT).show();
			} else if (withdrawTotalLimit == 1) {
				Toast.makeText(MyBalanceWithdrawActivity.this, "24小时内已达到最大提现金额",
						Toast.LENGTH_SHORT).show();
			} else if (withdrawTimeLimit == 1) {
				Toast.makeText(MyBalanceWithdrawActivity.this, "24小时内已达到最大提现次数",
						Toast.LENGTH_SHORT).show();
			} else {
				showPwdDialog();
			}

			break;
		case R.id.tv_txRule:
			// Opens the withdrawal rules page in an external browser through ACTION_VIEW.
			String url = "http://www.clinic-guide.example/guide/tixian.html";
			Intent intentMain = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url)); // 启动浏览器
			startActivity(new Intent(intentMain));
			break;
		default:
			break;
		}
	}

	/**
	 * 显示输入交易密码dialog
	 */
	private void showPwdDialog() {
		// Each call inflates a new layout and creates a new dialog, replacing the field, so the
		// reply handler always closes the latest one.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.translation_pwd_dialog, null);
		dialog = builder.setView(view).create();
		dialog.show();
		Button btn_trans_sure = (Button) view.findViewById(R.id.btn_trans_sure);
		et_trans_pwd = (EditText) view.findViewById(R.id.et_trans_pwd);
		btn_trans_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				str_trans_pwd = et_trans_pwd.getText().toString();
				// An empty password stops here with a toast, and the dialog stays open.
				if (str_trans_pwd.equals("")) {
					Toast.makeText(MyBalanceWithdrawActivity.this, "交易密码为空",
							Toast.LENGTH_SHORT).show();
				} else {
					getMyCountTiXianData();
				}

			}
		});
	}

	/**
	 * Posts the withdrawal using the stored token and card id, the typed password, and the amount
	 * text exactly as typed, without trimming.
	 */
	public void getMyCountTiXianData() {
		RequestParams params = new RequestParams();
		params.put("tokenId", tokenId);
		params.put("tradePassword", str_trans_pwd);
		params.put("bankAccountId", bankAccountId);
		params.put("money", etTixian.getText().toString());
		final HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context,
				true, httpManager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					String code = response.optString("code");
					// Each handled code closes the dialog first; any code not listed here leaves
					// the dialog open and shows nothing.
					if (code.equals("10021")) {// 未设置交易密码
						dialog.dismiss();
						Toast.makeText(MyBalanceWithdrawActivity.this,
								"未设置交易密码，现在去设置", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(context,
								PasswordSettingActivity.class);
						intent.putExtra("type", 1);
						startActivity(intent);
					} else if (code.equals("10022")) {
						dialog.dismiss();
						Toast.makeText(MyBalanceWithdrawActivity.this,
								"交易密码错误，请重新输入", Toast.LENGTH_SHORT).show();
						// The dialog is already closed, so a new try goes back through the
						// withdraw button, which builds a fresh dialog.
						et_trans_pwd.setText("");
					} else if (code.equals("10032")) {
						dialog.dismiss();
						Toast.makeText(MyBalanceWithdrawActivity.this, "可提现余额不足",
								Toast.LENGTH_SHORT).show();
					} else if (code.equals("10000")) {
						dialog.dismiss();
						startActivity(new Intent(context,
								TiXianSuccessActivity.class));
					} else if ("10036".equals(code)) {
						dialog.dismiss();
						Toast.makeText(MyBalanceWithdrawActivity.this,
								response.optString("message"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String error_msg,
					String Msg, String jsonStr) {
				super.onFailure(statusCode, error_msg, Msg, jsonStr);
			}
		};
		httpManager
				.post("http://203.0.113.10/app/common/my/balance/createGetCashOrder.do",
						params, httpResponseHandler);
	}

	public void getYuEData() {
		RequestParams params = new RequestParams();
		// Unlike the withdrawal request, this one takes the token from AccountInfo instead of the
		// "doctor" preferences.
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context,
				false, httpManager) {
			@Override
			public void onSuccess(String jsonStr) {
				super.onSuccess(jsonStr);
				try {
					JSONObject response = new JSONObject(jsonStr);
					String code = response.optString("code");
					if ("10000".equals(code)) {
						JSONObject json = new JSONObject(response.toString());
						JSONObject result = json.optJSONObject("result");
						JSONObject obj = result
								.optJSONObject("withdrawLimits");
						// A value at or below zero is shown as "0", so the first click check then
						// rejects every positive amount; e.g. -3.5 displays 0.
						db_realCandrawMoney = obj
								.optDouble("realCandrawMoney");
						if (db_realCandrawMoney <= 0) {
							tv_maxMoney.setText("0");
						} else {
							tv_maxMoney.setText(db_realCandrawMoney + "");
						}
						// optInt returns 0 for a missing key, so absent limit flags read as not
						// exceeded and an absent minimum reads as 0.
						drawCashLimitMin = obj.optInt("drawCashLimitMin");
						withdrawTotalLimit = obj.optInt("withdrawTotalLimit");
						withdrawTimeLimit = obj.optInt("withdrawTimeLimit");
						drawCashLimitMax = obj.optDouble("drawCashLimitMax");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, String error_msg,
					String Msg, String jsonStr) {
				super.onFailure(statusCode, error_msg, Msg, jsonStr);
			}
		};
		// Each successful reply overwrites the cached limits; replies without code 10000 leave the
		// earlier values in place.
		httpManager.post("http://203.0.113.10/app/common/my/getAccountBalance.do",
				params, httpResponseHandler);

	}
}
