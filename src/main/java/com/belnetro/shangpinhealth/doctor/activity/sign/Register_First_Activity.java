/*
 * Runs the first registration step: phone number, SMS code, optional invite code and an agreement
 * checkbox. The get-code tap checks the phone format, starts a 60-second countdown on its text
 * view and posts the number with a HashUtil stamp. The next tap checks the format, a non-empty
 * code and the checkbox, then posts to REGISTER with step 2. On success the response's result
 * object gives a generated password and a baseId; a dialog shows the password, and confirming
 * passes these with the phone and code to Register_Thrid_Activity and closes this screen. Code
 * 10003 from either request opens a dialog that leads to Login_New_Activity.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.utils.WebViewActivity;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.CountDownTimeUtils;
import com.belnetro.shangpinhealth.doctor.utils.HashUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Register_First_Activity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private Context context;
    /**
     * tv is used only as a focus target at start-up; tvGetYZMa acts as the get-code button and
     * tvXieYi opens the agreement.
     */
    TextView tv, tvGetYZMa, tvXieYi;
    EditText etPhoneNum, etYzMa, etInviteCode;
    CheckBox cbxRead;
    private CountDownTimeUtils countDownTimeUtils;
    Button btnNext;
    private String title = "注册";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first_);
        context = this;
        initView();
    }

    private void initView() {
        tv = (TextView) findViewById(R.id.tv_phoneNum);
        tvGetYZMa = (TextView) findViewById(R.id.tv_getYZMa);
        etPhoneNum = (EditText) findViewById(R.id.et_phoneNum);
        etYzMa = (EditText) findViewById(R.id.et_yzMa);
        etInviteCode = (EditText) findViewById(R.id.et_inviteCode);
        cbxRead = (CheckBox) findViewById(R.id.cbx_read);
        tvXieYi = (TextView) findViewById(R.id.tv_xieYi);
        btnNext = (Button) findViewById(R.id.btn_next);
        etPhoneNum.addTextChangedListener(this);
        etYzMa.addTextChangedListener(this);
        // Making the label focusable in touch mode and requesting focus moves initial focus to it
        // rather than to an edit field.
        tv.setFocusable(true);
        tv.setFocusableInTouchMode(true);
        tv.requestFocus();
        tvXieYi.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvGetYZMa.setOnClickListener(this);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
    }

    public void getPhoneCode() {
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("mobile", etPhoneNum.getText().toString());
        params.put("userType", 2);
        params.put("stamp", HashUtil.getMobileStamp(etPhoneNum.getText().toString()));
        HttpResponseHandler handler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String de = jsonObject.getString("code");
                    // Comparing with "10000".equals tolerates a null code, and a missing key
                    // throws JSONException, which is caught. The countdown keeps running in every
                    // branch, including 10003.
                    if ("10000".equals(de)) {
                        Toast.makeText(context, "请注意查收短信", Toast.LENGTH_LONG).show();
                    } else if ("10003".equals(de)) {
                        showLoginDialog();
                    } else {
                        // Any other code shows the server's message; optString gives an empty
                        // string when it is absent.
                        Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, String s1, String s2) {
                super.onFailure(i, s, s1, s2);
                Global.showNetWorrry(context);
            }
        };
        httpManager.post(ApiConstants.phoneCodeURl, params, handler);
    }

    private void nextStep() {
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("mobile", etPhoneNum.getText().toString());
        // Step is fixed at 2, and the invite code is added only when non-empty, so a blank field
        // sends no inviteCode key.
        params.put("userType", 2);
        params.put("step", 2);
        params.put("validateCode", etYzMa.getText().toString());
        String ina = etInviteCode.getText().toString();
        if (!TextUtil.isEmpty(ina)) {
            params.put("inviteCode", ina);
        }
        HttpResponseHandler handler = new HttpResponseHandler(this, true, httpManager) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    final JSONObject jsonObject = new JSONObject(s);
                    // optString returns an empty string for a missing code, which falls through to
                    // the final else and toasts the server message.
                    String de = jsonObject.optString("code");
                    if ("10000".equals(de)) {
                        SharedPreferences sharedPreferences = getSharedPreferences("register", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("mobile", etPhoneNum.getText().toString());
                        editor.commit();
                        // The server generates the initial login password and returns it here
                        final JSONObject result = jsonObject.optJSONObject("result");
                        final String msg = result.optString("password");
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("温馨提示").setMessage("注册成功！" + "欢迎您加入上品专医平台，" + "您的登录密码为：" + msg + "，可以在 “我的-设置” 中修改。").
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The click handler reads the phone and code fields when
                                        // the user confirms, not when the response arrived; optInt
                                        // gives 0 if baseId is missing. The phone is sent twice,
                                        // under phoneNum and mobile.
                                        Intent intent = new Intent(context, Register_Thrid_Activity.class);
                                        intent.putExtra("baseId", result.optInt("baseId"));
                                        intent.putExtra("phoneNum", etPhoneNum.getText().toString());
                                        intent.putExtra("psw", msg);
                                        intent.putExtra("validateCode", etYzMa.getText().toString());
                                        intent.putExtra("mobile", etPhoneNum.getText().toString());
                                        startActivity(intent);
                                        // Finishing removes this screen, so back from the next
                                        // step does not return here.
                                        finish();
                                    }
                                });
                        builder.create().show();
                    } else if ("10008".equals(de)) {
                        Toast.makeText(context, "验证码错误，请重新输入", Toast.LENGTH_SHORT).show();
                        // A wrong code clears only the code field and keeps the phone.
                        etYzMa.setText("");
                        etYzMa.setFocusable(true);
                    } else if ("10003".equals(de)) {
                        showLoginDialog();
                    } else {
                        Toast.makeText(context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, String s1, String s2) {
                super.onFailure(i, s, s1, s2);
                Global.showNetWorrry(context);
            }
        };
        httpManager.post(ApiConstants.REGISTER, params, handler);
    }

    /**
     * Used by both requests on code 10003. Cancel has a null listener and only dismisses; Login
     * opens the login screen and finishes this one.
     */
    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示").setMessage("该手机号已注册，可直接登录")
                .setNegativeButton("取消", null)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, Login_New_Activity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        builder.create().show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the background changes, not the enabled state, so the button stays clickable and
        // onClick's checks are the real guard; etInviteCode is not watched.
        if (!Tools.isEmpty(etYzMa.getText().toString()) && !Tools.isEmpty(etPhoneNum.getText().toString())) {
            btnNext.setBackgroundResource(R.drawable.shape_regist_blue);
        } else {
            btnNext.setBackgroundResource(R.drawable.shape_regist_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        String str_phoneNum = etPhoneNum.getText().toString();
        switch (v.getId()) {
            case R.id.tv_getYZMa:
                // Same pattern as the register screen: 13812345678 passes, 12812345678 fails. A
                // new 60000/1000 ms countdown starts before the request.
                if ((str_phoneNum.matches("[1][3456789]\\d{9}")) && !TextUtil.isEmpty(str_phoneNum)) {
                    countDownTimeUtils = new CountDownTimeUtils(tvGetYZMa, 60000, 1000);
                    countDownTimeUtils.start();
                    getPhoneCode();
                } else {
                    Toast.makeText(context, "请输入正确格式手机号", Toast.LENGTH_SHORT).show();
                    etPhoneNum.setFocusable(true);
                }
                break;
            case R.id.btn_next:
                // Checks are nested in order (phone, code, checkbox), so only the first failure is
                // reported.
                if ((str_phoneNum.matches("[1][3456789]\\d{9}")) && !TextUtil.isEmpty(str_phoneNum)) {
                    if (!TextUtil.isEmpty(etYzMa.getText().toString())) {
                        if (cbxRead.isChecked()) {
                            nextStep();
                        } else {
                            Toast.makeText(this, "请同意《上品专医用户协议》", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                        etYzMa.setFocusable(true);

                    }
                } else {
                    Toast.makeText(context, "请输入正确格式手机号", Toast.LENGTH_SHORT).show();
                    etPhoneNum.setFocusable(true);
                }
                break;
            case R.id.tv_xieYi:
                // The agreement page opens in WebViewActivity, with the title and address passed
                // as extras.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "上品专医用户协议");
                intent.putExtra("url", "http://www.app-vendor.example/userprotocol.html");
                startActivity(intent);
                break;
        }
    }
}
