/*
 * Collects a new doctor's real name, gender and birth date, checks them, and posts them with the
 * mobile, password and invite code to the registration endpoint. A successful reply posts a
 * message to the handler. The handler finishes the login, register and info activities, then logs
 * in with the same mobile and password. The login reply is stored in the "doctor" preferences and
 * AccountInfo, and MainActivity is opened. The mobile comes from the "register" preferences; the
 * password and invite code come from the launching intent's extras.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.dialog.ChoseDateDialog;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.SelectBirthday;
import com.belnetro.shangpinhealth.doctor.widgets.GenderPopupWindow;
import com.belnetro.shangpinhealth.doctor.widgets.ProgressManager;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WriteInfoActivity extends BaseActivity implements View.OnClickListener {
	private EditText realName, sex, birth;
	private Button sure;
	private TextView title;
	private TextView agreement;
	// 对话框
	public static final int DIALOG = 1;
	private ChoseDateDialog choseDateDialog = null;
	/**
	 * One character class of ASCII and full-width punctuation plus the digits 0-9; a name is
	 * rejected if any single character falls in it.
	 */
	private String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？1234567890]";
	private Pattern p;
	private Context context;
	/**
	 * Only read by initDatePickerDialog, where the "yyyy-MM-dd" format parses it as 1 January 1970
	 * to seed the picker.
	 */
	private String initStartDateTime = "1970-1-01"; // 初始化开始时间
	private String completeRegisterURL = ApiConstants.completeRegisterURL;
	private String doctorAgreementURL = ApiConstants.doctorAgreementURL;
	private int count;
	private GenderPopupWindow genderPopWindow;
	private CheckBox cbUserAgreement;
	/**
	 * Read once in onCreate from the "inviteCode" extra and sent unchanged with the registration
	 * request.
	 */
	private String inviteCode;

	/**
	 * Built on the thread that creates the activity, so the callback runs there; every message is
	 * handled the same way and msg.what is ignored.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// The login and register screens are finished before the login request goes out, and
			// only a successful login opens MainActivity.
			closeLoginAndRegisterActivity();

			httpPostLogin();
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_write_info);
		this.context = this;
		inviteCode = getIntent().getStringExtra("inviteCode");
		// Compiled once here so each tap on the confirm button reuses the same Pattern.
		p = Pattern.compile(regEx);
		initeView();
	}

	private void initeView() {
		agreement = (TextView) findViewById(R.id.agreement);
		agreement.setOnClickListener(this);
		realName = (EditText) findViewById(R.id.et_real_name);
		sex = (EditText) findViewById(R.id.et_sex);
		sex.setOnClickListener(this);
		birth = (EditText) findViewById(R.id.et_birth);
		birth.setOnClickListener(this);
		sure = (Button) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		cbUserAgreement = (CheckBox) findViewById(R.id.cb_user_agreement);
		// Starts checked, so the agreement check in onClick passes unless the user clears the box.
		cbUserAgreement.setChecked(true);
		title = (TextView) findViewById(R.id.title_text);
		title.setText("资料填写");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_sex:
			// Hides the soft keyboard left open by the name field before the gender popup slides
			// up from the bottom.
			View view = getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			// The popwindow_gender cases further down in this method handle the popup's rows and
			// dismiss it through this field.
			genderPopWindow = new GenderPopupWindow(this);
			genderPopWindow.showPhotoPopupWindow(this);
			View rootview = LayoutInflater.from(this).inflate(
					R.layout.activity_write_info, null);
			genderPopWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.et_birth:
		    // The SelectBirthday popup is given the birth field to write the chosen date into; it
		    // is centred over the content view.
		    SelectBirthday birthday = new SelectBirthday(this, birth);
            birthday.showAtLocation((View) findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
			break;
		case R.id.agreement:
			// Opens the agreement URL with ACTION_VIEW, so a browser or other viewer outside the
			// app shows it.
			Uri uri = Uri.parse(doctorAgreementURL);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			startActivity(intent);
			break;
		case R.id.sure:
			// Checks run in a fixed order and stop at the first failure with one toast: empty
			// name, forbidden character, empty gender, empty birth date, unchecked agreement. Only
			// when all five pass is the request sent.
			if (realName.getText().toString().equals("")) {
				Toast.makeText(WriteInfoActivity.this, "姓名不能为空，请重新输入",
						Toast.LENGTH_SHORT).show();
			} else {
				// find() matches anywhere in the text: "Li3" is rejected for the digit and "A.
				// Smith" for the period, while "Mary Ann" passes because a space is not in the
				// class.
				Matcher m = p.matcher(realName.getText().toString());
				if (m.find()) {
					Toast.makeText(WriteInfoActivity.this,
							"请输入中文或英文姓名，不能输入数字或特殊符号！", 1).show();
				} else {
					if (sex.getText().toString().equals("")) {
						Toast.makeText(WriteInfoActivity.this, "性别不能为空，请重新选择",
								Toast.LENGTH_SHORT).show();
					} else {
						if (birth.getText().toString().equals("")) {
							Toast.makeText(WriteInfoActivity.this,
									"出生日期不能为空，请重新选择", Toast.LENGTH_SHORT).show();
						} else {
							if (!cbUserAgreement.isChecked()) {
								Toast.makeText(WriteInfoActivity.this,
										"请阅读并同意以上免责协议", Toast.LENGTH_SHORT)
										.show();
							} else {
								completRegister();
							}
						}
					}
				}
			}
			break;
		case R.id.popwindow_gender_m_ll:
			// This exact text is what completRegister turns into gender "1"; any other text is
			// sent as "0".
			sex.setText("男");
			genderPopWindow.dismiss();
			break;
		case R.id.popwindow_gender_f_ll:
			sex.setText("女");
			genderPopWindow.dismiss();
			break;
		case R.id.popwindow_gender_cancel_ll:
			genderPopWindow.dismiss();
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// The list items and the text written into the sex field both come from R.array.sex, so
		// which indexes the same array the user saw.
		case DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(getResources().getDrawable(R.drawable.ico_fenxiang))
					.setTitle("性别选择")
					.setItems(R.array.sex, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							String sexChoice = getResources().getStringArray(
									R.array.sex)[which];

							sex.setText(sexChoice);

						}
					});

			dialog = builder.create();
		}

		return dialog;
	}

	private void completRegister() {

		HttpManager http = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		SharedPreferences sharedPreferences = getSharedPreferences("register",
				Context.MODE_PRIVATE);
		// The mobile is read from the "register" preferences file and the password from the
		// intent, as httpPostLogin reads them.
		params.put("mobile", sharedPreferences.getString("mobile", "110")
				.toString());
		params.put("password", getIntent().getStringExtra("password"));

		params.put("actualName", realName.getText().toString());
		// Trimmed comparison, so "男" or "男 " gives "1"; "女", empty or any other text gives "0".
		if (sex.getText().toString().trim().equals("男")) {
			params.put("gender", "1");
		} else {
			params.put("gender", "0");
		}
		params.put("birthday", birth.getText().toString());
		params.put("userType", "2");
		params.put("inviteCode", inviteCode);
		count++;
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(
				this, false, http) {
			@Override
			public void onSuccess(String arg2) {
				super.onSuccess(arg2);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg2);
					String message = jsonObject.getString("message");
					String code = jsonObject.getString("code");
					// Both the message text and the code must match before the handler is
					// triggered; an exception while parsing is only printed and shows no toast.
					if (message.equals("操作成功") && code.equals("10000")) {

						Toast.makeText(WriteInfoActivity.this, "您已经成功注册成为上品专医医生！",
								Toast.LENGTH_SHORT).show();
						// The handler does the follow-up login, so control leaves this network
						// callback before any activity is finished.
						handler.sendEmptyMessage(0);

					} else if (code.equals("10003")) {
						Toast.makeText(WriteInfoActivity.this, "手机号码已经注册",
								Toast.LENGTH_SHORT).show();

					} else {
						Toast.makeText(WriteInfoActivity.this, "操作失败", 0)
								.show();

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, String code,
					String msg, String json) {

				super.onFailure(statusCode, code, msg, json);

				// Toast duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(WriteInfoActivity.this, "网络错误，请稍后重试", 0).show();

			}
		};

		http.post(completeRegisterURL, params, httpResponseHandler);
	}

	/**
	 * dialog选择初始日期
	 */
	private void initDatePickerDialog() {
		LayoutInflater layoutInflater = getLayoutInflater();
		LinearLayout dateTimeLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker) dateTimeLayout
				.findViewById(R.id.datepicker);
		// The same formatter seeds the picker and formats the chosen date, so the birth field
		// always gets the yyyy-MM-dd shape.
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			// If parsing fails, the stack trace is printed and the calendar keeps the current date
			// as the starting value.
			calendar.setTime(sdf.parse(initStartDateTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Calendar.MONTH and DatePicker months are both zero-based, so January is passed as 0
		// without adjustment.
		datePicker.init(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);

		new AlertDialog.Builder(this)
				.setTitle("选择出生日期").setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Calendar calendar = Calendar.getInstance();
						// Example: year 1985, month 4, day 9 on the picker gives a calendar in
						// May, formatted as "1985-05-09".
						calendar.set(datePicker.getYear(),
								datePicker.getMonth(),
								datePicker.getDayOfMonth());
						String dateTime = sdf.format(calendar.getTime());
						birth.setText(dateTime);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 关闭登录注册界面
	 */
	private void closeLoginAndRegisterActivity() {
		// The loop also matches WriteInfoActivity instances, so this screen is finished along with
		// the login and register screens.
		for (int i = 0; i < allActivityList.size(); i++) {
			if (allActivityList.get(i) instanceof Login_New_Activity
					|| allActivityList.get(i) instanceof RegisterActivity
					|| allActivityList.get(i) instanceof WriteInfoActivity) {
				allActivityList.get(i).finish();

			}
		}

	}

	private void httpPostLogin() {

		HttpManager http = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		SharedPreferences sharedPreferences = getSharedPreferences("register",
				Context.MODE_PRIVATE);
		// Same mobile and password as the registration request, so the account just created is the
		// one logged in.
		params.put("mobile", sharedPreferences.getString("mobile", "110")
				.toString());
		params.put("password", getIntent().getStringExtra("password"));
		params.put("userType", "" + 2);
		// The push SDK's client id for this device is sent with the login.
		params.put("clientId", PushManager.getInstance().getClientid(context));

		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this,
				false, http) {
			@Override
			public void onSuccess(String arg2) {
				super.onSuccess(arg2);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg2);
					// A JSONException anywhere in this branch skips every later step, including
					// the commit, the AccountInfo calls and the switch to MainActivity.
					if (jsonObject.getString("code").equals("10000")
							&& jsonObject.getString("message").equals("操作成功")) {

						// Receivers listening for the "update_all_main" action are notified before
						// the new profile is stored.
						Intent intent1 = new Intent("update_all_main");
						WriteInfoActivity.this.sendBroadcast(intent1);

						SharedPreferences sharedPreferences = WriteInfoActivity.this.getSharedPreferences(
								"doctor", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();

						JSONObject doctor = jsonObject
								.getJSONObject("result")
								.getJSONObject(
										"doctor");
						JSONObject baseUser = jsonObject
								.getJSONObject("result")
								.getJSONObject(
										"baseUser");
						// isNull is true both for a missing key and for JSON null; either way
						// "未设置" is stored instead of a value.
						if (!doctor.isNull("selfIntrodution")) {

							editor.putString(
									"selfIntrodution",
									doctor.getString("selfIntrodution"));

						} else {
							editor.putString("selfIntrodution", "未设置");
						}
						if (!doctor.isNull("clinicSign")) {
							editor.putString("clinicSign",
									doctor.getString("clinicSign"));

						} else {
							editor.putString("clinicSign", "未设置");
						}

						if (!doctor.isNull("educationBgr")) {
							editor.putString("educationBgr",
									doctor.getString("educationBgr"));

						} else {
							editor.putString("educationBgr", "未设置");
						}
						if (!doctor.isNull("rewards")) {
							editor.putString("rewards",
									doctor.getString("rewards"));

						} else {
							editor.putString("rewards", "未设置");
						}

						// baseId, tokenId and doctorId are read with getString, so a missing key
						// throws and the rest of this branch is skipped.
						editor.putString("baseId",
								baseUser.getString("baseId"));

						editor.putString("tokenId",
								baseUser.getString("tokenId"));

						editor.putString("doctorId",
								doctor.getString("doctorId"));

						// Birthday and gender are written only when present, so otherwise any
						// earlier value in the "doctor" preferences stays.
						if (!baseUser.isNull("birthday")) {
							editor.putString("birthday",
									baseUser.getString("birthday"));
						}
						if (!baseUser.isNull("gender")) {
							editor.putString("gender",
									baseUser.getString("gender"));
						}
						// commit writes synchronously, so the stored values are in place before
						// MainActivity starts.
						editor.commit();
						// The clean call comes before saveUserInfoCookie is called with the new
						// tokenId.
						AccountInfo.cleanUserInfoCookie(WriteInfoActivity.this);
						AccountInfo.setUserName(WriteInfoActivity.this,
								baseUser.optString("actualName"));
						AccountInfo
						.savePriceDoctor(jsonObject.getJSONObject("result")
								.getJSONObject("doctor")
								.optInt("isPrivateDoctor"));

						AccountInfo
								.saveUserInfoCookie(
										WriteInfoActivity.this,
										jsonObject
												.getJSONObject("result")
												.getJSONObject(
														"baseUser")
												.getString("tokenId"));
						AccountInfo.setbseId(
								WriteInfoActivity.this,
								jsonObject.getJSONObject("result").getJSONObject("baseUser").getString("baseId"));
						// optInt yields 0 when doctorId is missing or not numeric, whereas the
						// preferences copy above uses getString.
						AccountInfo.setDocId(WriteInfoActivity.this,
										jsonObject.getJSONObject("result").getJSONObject("doctor").optInt("doctorId"));
						Intent intent = new Intent(WriteInfoActivity.this,
								MainActivity.class);
						// MainActivity receives "check" as 3 and the progress indicator is
						// cancelled before this screen finishes.
						intent.putExtra("check", 3);
						ProgressManager.getInstance().cancelProgress();
						WriteInfoActivity.this.startActivity(intent);
						WriteInfoActivity.this.finish();

					} else if (jsonObject.getString("code").equals("10002")) {
						ProgressManager.getInstance().cancelProgress();
						Toast.makeText(WriteInfoActivity.this,
								"密码错误，请重新输入", Toast.LENGTH_SHORT).show();
					} else if (jsonObject.getString("code").equals("10001")) {
						ProgressManager.getInstance().cancelProgress();
						Toast.makeText(WriteInfoActivity.this, "账号尚未注册",
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					// Parse errors are only printed, so a malformed reply leaves the user on the
					// current screen with no message.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, String code,
					String msg, String json) {

				super.onFailure(statusCode, code, msg, json);
				// On a network failure the progress indicator is cancelled and a short error toast
				// is shown.
				ProgressManager.getInstance().cancelProgress();
				Toast.makeText(WriteInfoActivity.this, "网络错误，请稍后重试", 0).show();

			}
		};

		http.post(ApiConstants.loginURL, params, httpResponseHandler);
	}
}
