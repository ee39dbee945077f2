/*
 * Lets a user reset a forgotten password by phone: it requests an SMS code for the entered number,
 * then posts the number, code and new password to the change-password endpoint. onCreate binds the
 * four inputs and two confirm views, and one shared TextChange watcher on all four inputs decides
 * which confirm view shows. Taps run local checks before any request is sent. Both requests read
 * the field values at send time and report results through toasts. A change whose response carries
 * code 10000 with the expected message opens the login screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.CountDownTimeUtils;
import com.belnetro.shangpinhealth.doctor.utils.HashUtil;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener
{

	private Button mGetCode;
	/**
	 * The grey and blue confirm views take turns: TextChange keeps exactly one visible, and only
	 * the blue one gets a click listener here.
	 */
	private TextView mSureGray;
	private TextView mSureBlue;
	private EditText mPhoneNum;
	private EditText mCode;
	private EditText mPassword;
	private EditText mRePassword;
	/**
	 * Endpoint for the reset request, read from ApiConstants when the activity object is
	 * constructed.
	 */
	private String changePasswordURL=ApiConstants.changePasswordURL;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// initView must run before initData, because initData attaches watchers to the EditText
		// fields that initView looks up.
		initView();
		initData();
	}

	private void initView()
	{
		mPhoneNum = (EditText) findViewById(R.id.et_input_phone);
		mCode = (EditText) findViewById(R.id.et_input_code);
		mPassword = (EditText) findViewById(R.id.et_input_password);
		mRePassword = (EditText) findViewById(R.id.et_input_repassword);
		mGetCode = (Button) findViewById(R.id.tv_get_code);
		mGetCode.setOnClickListener(this);
		mSureGray = (TextView) findViewById(R.id.tv_sure_gray);
		mSureBlue = (TextView) findViewById(R.id.tv_sure_blue);
		mSureBlue.setOnClickListener(this);
	}

	private void initData()
	{

		// One watcher instance is shared by all four fields; it re-checks every field on each
		// change, so which field fired does not matter.
		TextChange tc = new TextChange();
		mPhoneNum.addTextChangedListener(tc);
		mCode.addTextChangedListener(tc);
		mPassword.addTextChangedListener(tc);
		mRePassword.addTextChangedListener(tc);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_get_code:// 获取验证码
			if (TextUtil.isEmpty(mPhoneNum.getText().toString()))
			{
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!isMobileNO(mPhoneNum.getText().toString()))
			{
				mPhoneNum.setFocusable(true);
				Toast.makeText(this, "手机号码格式不合法，请重新输入", Toast.LENGTH_SHORT).show();
				break;
			}

			// The countdown is built with 60000 ms total and 1000 ms steps and started before the
			// SMS request is sent, regardless of how that request ends.
			CountDownTimeUtils countDownTimeUtils = new CountDownTimeUtils(mGetCode, 60000, 1000);
			countDownTimeUtils.start();
			getPhoneCode();
			break;
		case R.id.tv_sure_blue:// 提交
			String pwd_str = mPassword.getText().toString();
			String repeat_pwd_str = mRePassword.getText().toString();
			String code_str = mCode.getText().toString();

			int pwd_length = pwd_str.length();
			int repeat_pwd_length = mRePassword.length();
			int code_length = code_str.length();

			String mobiles_str = mPhoneNum.getText().toString();

			// These checks repeat TextChange's length rules and add the phone pattern and the
			// password match. The first failing check shows its toast and breaks, so a tap gives
			// at most one message.
			if (TextUtil.isEmpty(mobiles_str))
			{
				Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!isMobileNO(mobiles_str))
			{
				Toast.makeText(this, "手机格式不对，请重新输入", Toast.LENGTH_SHORT).show();
				break;
			}
			// The code must be exactly 6 characters; any other length also clears the field.
			if (TextUtil.isEmpty(code_str) || code_length != 6)
			{
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				mCode.setText("");
				mCode.setFocusable(true);
				break;
			}
			if (TextUtil.isEmpty(pwd_str))
			{
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
				mPassword.setFocusable(true);
				break;
			}
			if (TextUtil.isEmpty(repeat_pwd_str))
			{
				Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
				mRePassword.setFocusable(true);
				break;
			}
			if (!pwd_str.equals(repeat_pwd_str))
			{
				Toast.makeText(this, "二次输入的密码不匹配", Toast.LENGTH_SHORT).show();
				mRePassword.setText("");
				mRePassword.setFocusable(true);
				break;
			}
			// The 6–16 range is tested after the equality check, so "abc" typed twice passes the
			// match and is rejected here.
			if (pwd_length < 6 || pwd_length > 16 || repeat_pwd_length < 6 || repeat_pwd_length > 16)
			{
				Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
				break;
			}

			changePassword();

			break;

		default:
			break;
		}
	}

	@Override
	public void canSetTitle()
	{
		super.canSetTitle();
		setTitleText("找回密码");
	}

	/**
	 * 判断手机号码格式
	 */
	public static boolean isMobileNO(String mobiles)
	{
		// The whole string must match: a '1', a digit 3–9, then nine digits, 11 characters in all.
		// For example, 13000000000 passes, 12000000000 fails on its second digit, and any 12-digit
		// string fails because matches() needs the full input.
		Pattern p = Pattern.compile("[1][3-9]\\d{9}");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	// 网络获取验证码并发送
	public void getPhoneCode()
	{

		HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
		RequestParams params = new RequestParams();
		params.put("mobile", mPhoneNum.getText().toString());
		params.put("userType", "2");
		// The stamp is derived from the same phone number by HashUtil and is sent alongside it.
		params.put("stamp", HashUtil.getMobileStamp(mPhoneNum.getText().toString()));
		HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager)
		{
			@Override
			public void onSuccess(String jsonStr)
			{
				super.onSuccess(jsonStr);
				try
				{
					JSONObject jsonObject = new JSONObject(jsonStr);
					// Code "10000" shows an SMS notice, and any other code echoes the server
					// message. A body that is not JSON only prints a stack trace, with no toast.
					if ("10000".equals(jsonObject.optString("code")))
					{
						Toast.makeText(ForgetPassWordActivity.this, "请注意查收短信", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(ForgetPassWordActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
					}

				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String code, String msg, String json)
			{
				super.onFailure(statusCode, code, msg, json);
				// A transport failure is handed to Global.showNetWorrry instead of a toast.
				Global.showNetWorrry(ForgetPassWordActivity.this);
			}
		};
		manager.post("http://203.0.113.10/service/api/v2/common/account/getCommonSms.do", params, httpResponseHandler);

	}

	// 更换密码
	private void changePassword()
    {
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        SharedPreferences sharedPreferences = getSharedPreferences("doctor", MODE_PRIVATE);
        params.put("mobile", mPhoneNum.getText().toString());
        params.put("userType", "2");
        params.put("password", mPassword.getText().toString());
        params.put("validateCode", mCode.getText().toString());
        // tokenId is read from the "doctor" preferences, falling back to "00000" when none is
        // stored.
        params.put("tokenId", sharedPreferences.getString("tokenId", "00000"));
        HttpResponseHandler responseHandler = new HttpResponseHandler(this, true, manager)
        {
            @Override
            public void onSuccess(String jsonStr)
            {
                super.onSuccess(jsonStr);
                try
                {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Login opens only when code is 10000 and the message is exactly 操作成功. Code
                    // 10000 with another message falls through to the last branch, and 10001 gets
                    // the not-registered toast. getString throws if either key is missing, so that
                    // case ends in the catch with no toast.
                    if (jsonObject.getString("code").equals("10000") && jsonObject.getString("message").equals("操作成功"))
                    {
                        Intent intent1 = new Intent(ForgetPassWordActivity.this, Login_New_Activity.class);
                        ForgetPassWordActivity.this.startActivity(intent1);
                        Toast.makeText(ForgetPassWordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("code").equals("10001"))
                    {
                        Toast.makeText(ForgetPassWordActivity.this, "用户未注册", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        Toast.makeText(ForgetPassWordActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json)
            {
                super.onFailure(statusCode, code, msg, json);
                Toast.makeText(ForgetPassWordActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        };
        manager.post(changePasswordURL, params, responseHandler);
    }

	public class TextChange implements TextWatcher
	{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// All four fields are read instead of s, because one watcher serves them all. The
			// phone is only length-checked here (11), not pattern-matched, so the blue view can
			// appear for a number that onClick still rejects.
			String moblie_str = mPhoneNum.getText().toString();
			String code_str = mCode.getText().toString();
			String pwd_str = mPassword.getText().toString();
			String repeate_pwd_str = mRePassword.getText().toString();

			if (TextUtil.isEmpty(moblie_str) || TextUtil.isEmpty(code_str) || TextUtil.isEmpty(pwd_str) || TextUtil.isEmpty(repeate_pwd_str) || moblie_str.length() != 11
					|| code_str.length() != 6 || pwd_str.length() < 6 || pwd_str.length() > 16 || repeate_pwd_str.length() < 6 || repeate_pwd_str.length() > 16)
			{

				mSureGray.setVisibility(View.VISIBLE);
				mSureBlue.setVisibility(View.GONE);

			}
			else
			{
				mSureBlue.setVisibility(View.VISIBLE);
				mSureGray.setVisibility(View.GONE);
			}

		}

		@Override
		public void afterTextChanged(Editable s)
		{
		}

	}

}
