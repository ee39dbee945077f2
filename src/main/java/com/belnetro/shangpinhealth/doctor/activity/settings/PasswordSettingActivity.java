/*
 * Screen for setting either the login password or the transaction password, chosen by the "type"
 * intent extra. Clicking the code button starts a countdown on it and requests an SMS code. The
 * confirm button checks the code and the two password fields locally before settingPassword posts
 * them. The eye icons toggle each password field between hidden and visible input, and a success
 * response opens GeneralSettingsActivity and finishes this screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.CountDownTimeUtils;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置登录密码或交易密码页面
 */
public class PasswordSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private EditText password_et, repeat_et, test_code_et;
	private Button get_test_code_tv, en_sure_btn;
	/**
	 * Sent to the server as the request's type: set to 1 when the extra equals TYPE_LOGIN_PASSWORD
	 * and 2 otherwise, so it never holds the 100/200 extra values themselves.
	 */
	private int passwordType;// 用于判断是登录密码还是 交易密码(登录密码=1 交易密码=2)

	private ImageView password_visibility_iv, repeat_visibility_iv;

	private TextView setting_password_name_tv;

	/**
	 * Track the current visibility of each field; the matching eye icon's selected state is kept
	 * equal to them.
	 */
	private boolean isPasswordVisible = false;
	private boolean isRepeatVisible = false;
	/**
	 * Values expected in the "type" extra; only TYPE_LOGIN_PASSWORD is compared, so any other
	 * value, including the missing-extra default 5, selects the transaction branch.
	 */
	public static final int TYPE_TRANSACTION_PASSWORD = 200; // 交易密码
	public static final int TYPE_LOGIN_PASSWORD = 100; // 登录密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_setting);
		context = this;
		initView();
	}

	private void initView() {
		password_et = (EditText) findViewById(R.id.password_et);
		repeat_et = (EditText) findViewById(R.id.repeat_et);
		test_code_et = (EditText) findViewById(R.id.test_code_et);
		get_test_code_tv = (Button) findViewById(R.id.get_test_code_tv);
		en_sure_btn = (Button) findViewById(R.id.password_setting_ensure_btn);
		password_visibility_iv = (ImageView) findViewById(R.id.password_visibility);
		repeat_visibility_iv = (ImageView) findViewById(R.id.repeat_visibility);
		setting_password_name_tv = (TextView) findViewById(R.id.setting_password_name);

		password_visibility_iv.setOnClickListener(this);
		repeat_visibility_iv.setOnClickListener(this);
		get_test_code_tv.setOnClickListener(this);
		en_sure_btn.setOnClickListener(this);

		// The transaction branch keeps the layout's default hints; only the login branch replaces
		// them.
		if (this.getIntent().getIntExtra("type", 5) == TYPE_LOGIN_PASSWORD) {
			passwordType = 1;
			setting_password_name_tv.setText("登录密码");
			password_et.setHint("请输入登录密码");
			repeat_et.setHint("请重复登录密码");
		} else {
			passwordType = 2;
			setting_password_name_tv.setText("交易密码");
		}
	}

	/**
	 * Starts the screen without a "type" extra, so initView and canSetTitle read the default 5 and
	 * show the transaction password variant.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, PasswordSettingActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void canSetTitle() {
		super.canSetTitle();
		// Repeats the initView test on the same extra, so the title and the labels agree.
		if (this.getIntent().getIntExtra("type", 5) == TYPE_LOGIN_PASSWORD) {
			setTitleText("设置登录密码");
		} else {
			setTitleText("设置交易密码");
		}
		setTitleBackground(this.getResources().getColor(R.color.title_bg_color));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击切换显示与隐藏密码
		case R.id.password_visibility:
			if (!isPasswordVisible) {
				password_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// Passing the negated flag before flipping it leaves the icon selected exactly
				// when the text is shown.
				password_visibility_iv.setSelected(!isPasswordVisible);
				isPasswordVisible = true;
			} else {
				password_et.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				password_visibility_iv.setSelected(!isPasswordVisible);
				isPasswordVisible = false;
			}
			// After the input type changes, the caret is placed at the end of the current text.
			CharSequence password_ch = password_et.getText();
			if (password_ch != null) {
				Spannable spanText = (Spannable) password_ch;
				Selection.setSelection(spanText, password_ch.length());
			}
			break;
		// Same toggle as above, applied to the repeat field and its icon.
		case R.id.repeat_visibility:
			if (!isRepeatVisible) {
				repeat_et
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				repeat_visibility_iv.setSelected(!isRepeatVisible);
				isRepeatVisible = true;
			} else {
				repeat_et.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				repeat_visibility_iv.setSelected(!isRepeatVisible);
				isRepeatVisible = false;
			}
			CharSequence repeat_ch = repeat_et.getText();
			if (repeat_ch != null) {
				Spannable spanText = (Spannable) repeat_ch;
				Selection.setSelection(spanText, repeat_ch.length());
			}
			break;
		case R.id.get_test_code_tv:
			// The countdown, built on the button with 60000 ms in total and 1000 ms steps, starts
			// before the request is sent and regardless of its result.
			CountDownTimeUtils countDownTimeUtils = new CountDownTimeUtils(
					get_test_code_tv, 60000L, 1000L);
			countDownTimeUtils.start();
			getChangePasswordValidateCode();
			break;
		case R.id.password_setting_ensure_btn:
			String pwd_str = password_et.getText().toString();
			String repeat_pwd_str = repeat_et.getText().toString();
			String code_str = test_code_et.getText().toString();
			int pwd_length = pwd_str.length();
			int repeat_pwd_length = repeat_pwd_str.length();
			int code_length = code_str.length();
			// Checks run in this order: a 6-character code, a non-empty password, a non-empty
			// repeat, equal strings, then a length of 6 to 16. For example, code "123456" with
			// both fields "abc12" passes the equality test but fails the length test (5
			// characters), so nothing is sent.
			if (!TextUtil.isEmpty(code_str) && code_length == 6) {
				if (TextUtil.isEmpty(pwd_str)) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
					password_et.setFocusable(true);
				} else if (TextUtil.isEmpty(repeat_pwd_str)) {
					Toast.makeText(this, "请输入重复密码", Toast.LENGTH_SHORT).show();
					repeat_et.setFocusable(true);
				} else if (pwd_str.equals(repeat_pwd_str)) {
					// Both strings are equal here, so the repeat length bounds match the
					// password's.
					if (pwd_length < 6 || pwd_length > 16
							|| repeat_pwd_length < 6 || repeat_pwd_length > 16) {
						Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT)
								.show();
					} else {
						settingPassword(passwordType);
					}
				} else {
					Toast.makeText(this, "二次输入的密码不匹配", Toast.LENGTH_SHORT)
							.show();
					// On a mismatch only the repeat field is cleared; the first entry is kept.
					repeat_et.setText("");
					repeat_et.setFocusable(true);
				}
			} else {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	// type=1登录密码 type=2交易密码
	private void settingPassword(final int type) {
		// Sends baseId and tokenId from AccountInfo, the typed password, the 1/2 type and the code
		// to changePasswURL.
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams params = new RequestParams();
		getSharedPreferences("doctor", Context.MODE_PRIVATE);
		params.put("baseId", AccountInfo.getbaseId(context));
		params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
		params.put("password", password_et.getText().toString());
		params.put("type", type);
		params.put("validateCode", test_code_et.getText().toString());
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				false, httpManager) {
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				try {
					JSONObject object = new JSONObject(json);
					// Success needs both code "10000" and the exact message "操作成功". Code "10008"
					// shows a wrong-code toast, and any other response gets no handling here
					// beyond the base handler.
					if (object.getString("code").equals("10000")
							&& object.get("message").equals("操作成功")) {
						Toast.makeText(PasswordSettingActivity.this, "设置成功",
								Toast.LENGTH_SHORT).show();
						// Global.isHaveTransPwd is set only for the transaction password (type 2).
						if (type == 2) {
							Global.isHaveTransPwd = true;
						}
						Intent intent = new Intent(
								PasswordSettingActivity.this,
								GeneralSettingsActivity.class);
						PasswordSettingActivity.this.startActivity(intent);
						PasswordSettingActivity.this.finish();
					}
					if (object.getString("code").equals("10008")) {
						Toast.makeText(PasswordSettingActivity.this, "验证码错误",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				super.onFailure(statusCode, code, msg, json);
			}
		};
		httpManager.post(ApiConstants.changePasswURL, params,
				httpResponseHandler);
	}

	// 验证码
	private void getChangePasswordValidateCode() {
		HttpManager httpManager = HttpManagerFactory.getInstance()
				.getHttpManager();
		RequestParams params = new RequestParams();
		SharedPreferences settings = getSharedPreferences("doctor",
				Context.MODE_PRIVATE);
		// Unlike settingPassword, this reads the account ids from the "doctor" preferences, using
		// "0000" when a key is absent.
		params.put("baseId", settings.getString("baseId", "0000"));
		params.put("tokenId", settings.getString("tokenId", "0000"));
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				false, httpManager) {
			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					String code = jsonObject.optString("code");
					// On code "10000" a long toast asks the user to check their SMS; otherwise the
					// server's message is shown.
					if ("10000".equals(code)) {
						Toast.makeText(PasswordSettingActivity.this,
								"请注意查收短信", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(PasswordSettingActivity.this,
								jsonObject.optString("message"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg,
					String json) {
				super.onFailure(statusCode, code, msg, json);
				// Network failure is reported here through Global.showNetWorrry, while
				// settingPassword's failure relies only on the base handler.
				Global.showNetWorrry(PasswordSettingActivity.this);
			}
		};
		httpManager.post(ApiConstants.changePasswordGetValidateCodeURL, params,
				httpResponseHandler);
	}

}
