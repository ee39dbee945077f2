/*
 * Runs a sign-up screen that collects a phone number, a password typed twice, an SMS code and an
 * optional invite code, and keeps the next-step button enabled only while the field lengths fit.
 * Tapping get-code checks the phone format, starts a 60-second countdown on that button and posts
 * the number with a stamp derived from it. Tapping next-step checks the format, that the passwords
 * match and that the code is not empty, then posts phone and code to nextURL. On success the phone
 * is saved in the "register" preferences and the password and invite code go on to
 * WriteInfoActivity. The countDownTimeUtils field is shared between the click handler and the
 * code-request callback, which stops the countdown when the user already exists.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private EditText phone;
    private EditText password;
    private EditText surePassword;
    private EditText phoneCode;
    private EditText inviteCode;
    private Button getPhoneCode;
    private Button next_step;
    private CountDownTimeUtils countDownTimeUtils;
    private Context context;
    /**
     * Read from ApiConstants when the activity is constructed; nextStep posts to this field rather
     * than to the constant directly.
     */
    private String nextURL = ApiConstants.nextURL;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;
        initView();

    }

    private void initView() {
        next_step = (Button) findViewById(R.id.btn_next_step);
        next_step.setOnClickListener(this);
        // One filter array is shared by the phone and invite fields, capping each at 11
        // characters, the exact length of a full mobile number.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        phone = (EditText) findViewById(R.id.et_phone);
        phone.setFilters(filters);
        // The activity is the watcher for four fields, so any edit in them re-runs onTextChanged,
        // which re-checks all four; inviteCode is not watched and never affects the button.
        phone.addTextChangedListener(this);

        password = (EditText) findViewById(R.id.et_password);
        password.addTextChangedListener(this);

        surePassword = (EditText) findViewById(R.id.et_sure_password);
        surePassword.addTextChangedListener(this);

        phoneCode = (EditText) findViewById(R.id.et_phone_code);
        phoneCode.addTextChangedListener(this);
        inviteCode = (EditText) findViewById(R.id.et_invite_code);
        inviteCode.setFilters(filters);
        getPhoneCode = (Button) findViewById(R.id.btn_get_phone_code);
        getPhoneCode.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title_text);
        title.setText("注册");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_phone_code:
                // The number must be 11 digits: a 1, then a digit from 3 to 9, then nine more;
                // 13812345678 passes, 12812345678 fails.
                if( !(phone.getText().toString().matches("[1][3456789]\\d{9}")) ||TextUtil.isEmpty(phone.getText().toString())){
                    Toast.makeText(this, "手机号码格式不合法，请重新输入", Toast.LENGTH_SHORT).show();
                }else{
                    // A new countdown is made on each valid tap, 60000 ms long and ticking every
                    // 1000 ms, and it starts before the request is sent.
                    countDownTimeUtils = new CountDownTimeUtils(getPhoneCode, 60000, 1000);
                    countDownTimeUtils.start();
                    getPhoneCode();
                }
                break;
            case R.id.btn_next_step:
                // Checks run in order (phone, password match, non-empty code) and only the first
                // failure is reported; a bad phone also clears the field.
                if ( !(phone.getText().toString().matches("[1][3456789]\\d{9}"))||phone.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号码格式不合法，请重新输入", Toast.LENGTH_SHORT).show();
                    phone.setText("");
                } else if (!password.getText().toString().equals(surePassword.getText().toString())) {
                    Toast.makeText(this, "二次输入的密码不匹配", Toast.LENGTH_SHORT).show();
                    surePassword.setText("");
                    surePassword.setFocusable(true);
                } else if (TextUtil.isEmpty(phoneCode.getText().toString())) {
                    Toast.makeText(this, "短信验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    nextStep();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // State is rebuilt from all four fields on every change; e.g. an 11-char phone, both
        // passwords 8 chars and a 5-digit code leave p4 false, so the button is gray and disabled.
        boolean p1 = false;
        boolean p2 = false;
        boolean p3 = false;
        boolean p4 = false;
        if (phone.getText().length() == 11) {
            p1 = true;
        }
        // Bounds are inclusive, so lengths 6 and 16 both qualify.
        if (password.getText().length() >= 6 && password.getText().length() <= 16) {
            p2 = true;
        }
        if (surePassword.getText().length() >= 6 && surePassword.getText().length() <= 16) {
            p3 = true;
        }
        if (phoneCode.getText().length() == 6) {
            p4 = true;
        }
        if (p1 && p2 && p3 && p4) {
            next_step.setEnabled(true);
            next_step.setBackground(getResources().getDrawable(R.drawable.shape_regist_blue));
        } else {
            next_step.setEnabled(false);
            next_step.setBackground(getResources().getDrawable(R.drawable.shape_regist_gray));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void getPhoneCode() {
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("mobile", phone.getText().toString());
        // Sent as the int 2 here, while nextStep sends the string "2".
        params.put("userType", 2);
        // The stamp is computed by HashUtil from the same phone text sent under "mobile".
        params.put("stamp", HashUtil.getMobileStamp(phone.getText().toString()));
        HttpResponseHandler handler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The success toast needs both code 10000 and the exact message text; any
                    // other code besides 10003 gives no feedback and leaves the countdown running.
                    if (jsonObject.getString("code").equals("10000") && jsonObject.getString("message").equals("操作成功")) {
                        Toast.makeText(RegisterActivity.this, "已发送验证码短信到您的手机，请注意查看", Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.getString("code").equals("10003")) {
                        // Calls the timer's finish handler directly, then cancels it so no more
                        // ticks arrive; this relies on onClick having set countDownTimeUtils
                        // before the request was sent.
                        countDownTimeUtils.onFinish();
                        countDownTimeUtils.cancel();
                        Toast.makeText(RegisterActivity.this, "用户已存在", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing code or message key only prints the trace, and
                    // the user sees nothing.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, String s, String s1, String s2) {
                super.onFailure(i, s, s1, s2);
                Toast.makeText(RegisterActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        };
        httpManager.post(ApiConstants.phoneCodeURl, params, handler);
    }

    private void nextStep() {
        HttpManager httpManager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        // The phone is trimmed here and when saved, unlike in getPhoneCode.
        params.put("mobile", phone.getText().toString().trim());
        params.put("userType", "2");
        params.put("validateCode", phoneCode.getText().toString());
        HttpResponseHandler handler = new HttpResponseHandler(this, false, httpManager) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.getString("message");
                    String code = jsonObject.getString("code");
                    // Both message and code must match for success; 10008 is reported as a wrong
                    // SMS code, and any other result shows nothing.
                    if (message.equals("操作成功") && code.equals("10000")) {
                        // The number is stored under "mobile" in the private "register"
                        // preferences; commit writes it synchronously before the next screen
                        // starts.
                        SharedPreferences sharedPreferences = getSharedPreferences("register", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("mobile", phone.getText().toString().trim());
                        editor.commit();

                        Intent intent = new Intent(RegisterActivity.this, WriteInfoActivity.class);
                        // The trimmed password and the invite code travel as extras; this activity
                        // is not finished, so pressing back returns here.
                        intent.putExtra("password", password.getText().toString().trim());
                        intent.putExtra("inviteCode", inviteCode.getText().toString());
                        startActivity(intent);
                    } else if (code.equals("10008")) {
                        Toast.makeText(RegisterActivity.this, "短信验证码错误", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, String s1, String s2) {
                super.onFailure(i, s, s1, s2);
                // Network failures show Global.showNetWorrry, while getPhoneCode shows its own
                // toast.
                Global.showNetWorrry(context);
            }
        };
        httpManager.post(nextURL, params, handler);
    }

}
