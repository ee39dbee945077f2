/*
 * Runs a phone-number login screen with two modes, a password and an SMS verification code,
 * switched by two tab labels that show one input panel and hide the other. Every click goes
 * through onClick: the login button checks the phone number against an 11-digit pattern, then
 * calls loginAccount_pwd or loginAccount_sms depending on isPwdLogin. Both login calls post the
 * form to the server, and on a response code of "10000" they copy the doctor and base-user profile
 * into the "doctor" SharedPreferences and AccountInfo. They then open MainActivity, finish this
 * screen and send three broadcasts. Intent extras read in initView can also trigger an automatic
 * password login as soon as the screen is created.
 */
package com.belnetro.shangpinhealth.doctor.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.CountDownTimeUtils;
import com.belnetro.shangpinhealth.doctor.utils.ExitUtils;
import com.belnetro.shangpinhealth.doctor.utils.HashUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.kitsdk.utils.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Login_New_Activity extends BaseActivity {

    /**
     * Starts as false, so the login button uses the SMS-code path until the password tab is
     * tapped.
     */
    private boolean isPwdLogin = false;
    @Bind(R.id.tv_YzmLogin)
    TextView tvYzmLogin;
    @Bind(R.id.tv_PwdLogin)
    TextView tvPwdLogin;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.img_delete)
    ImageView imgDelete;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.rl_pwdLogin)
    RelativeLayout rlPwdLogin;
    @Bind(R.id.et_password_2)
    EditText etPassword2;
    @Bind(R.id.tv_getYZMa)
    TextView tvGetYZMa;
    @Bind(R.id.rl_yzmLogin)
    RelativeLayout rlYzmLogin;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forget)
    TextView tvForget;
    private String lastActivity;
    private Drawable drawable;
    private Context context;
    /**
     * Filled from the "phoneNum" and "psw" intent extras and read only by initLogin, which puts
     * them into the input fields.
     */
    private String phoneNum, psw;
    /**
     * loginType comes from the "type" extra and defaults to 0; only the value 100 starts the
     * automatic login in initLogin.
     */
    private int loginType, first = 0;

    /**
     * The order matters here: ButterKnife.bind must fill the view fields before initView touches
     * etPhone, and initView must read the extras before initLogin checks loginType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
        PushManager.getInstance().initialize(this);
        setContentView(R.layout.login_new_activity);

        ButterKnife.bind(this);
        context = this;
        initView();

        initLogin();
    }
    /**
     * Starts the screen without extras, so loginType stays 0 and no automatic login happens.
     */
    public static void launch(Context mContext){
        Intent intent = new Intent(mContext,Login_New_Activity.class);
        mContext.startActivity(intent);
    }

    /**
     * With type 100, copies the passed phone number and password into the fields and calls
     * loginAccount_pwd straight away, skipping the phone-format and empty-password checks that the
     * login button applies.
     */
    private void initLogin() {
        if (loginType == 100) {
            etPhone.setText(phoneNum);
            etPassword.setText(psw);
            loginAccount_pwd();
        }
    }

    /**
     * Reads all intent extras into fields; missing int extras fall back to 0 and missing string
     * extras come back as null.
     */
    private void initView() {
        first = getIntent().getIntExtra("first", 0);
        lastActivity = getIntent().getStringExtra("activity");
        loginType = getIntent().getIntExtra("type", 0);
        psw = getIntent().getStringExtra("psw");
        phoneNum = getIntent().getStringExtra("phoneNum");
        Tools.closeKeyboard(etPhone, context);
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set once
        // here; without them the tab marker would not show when a tab is selected.
        drawable = getResources().getDrawable(R.drawable.login_icon_sanxuan);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());

    }

    /**
     * Dispatches every bound click by view id; ids not listed in the switch are ignored.
     */
    @OnClick({R.id.tv_getYZMa, R.id.img_delete, R.id.tv_YzmLogin, R.id.tv_PwdLogin, R.id.btn_login,
            R.id.tv_register, R.id.tv_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            // 获取验证码
            case R.id.tv_getYZMa:
                // The whole string must match: "13812345678" passes (a 1, then a 3, then 9
                // digits), while "12812345678" fails on the second digit and a 10-digit number
                // fails on length.
                if (etPhone.getText().toString().matches("[1][3456789]\\d{9}") && !TextUtil.isEmpty(etPhone.getText().toString())) {
                    // The countdown is given 60,000 ms in total with a 1,000 ms step and is
                    // started before the request is sent, whether or not that request later
                    // succeeds.
                    CountDownTimeUtils countDownTimeUtils = new CountDownTimeUtils(tvGetYZMa, 60 * 1000, 1000);
                    countDownTimeUtils.start();
                    sendLoginSms();
                } else {
                    Toast.makeText(context, "手机号码格式不合法，请重新输入", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_delete:
                // Clears only the phone field; the password and code fields keep their text.
                etPhone.setText("");
                break;
            case R.id.tv_YzmLogin:
                // Moves the marker drawable under the SMS tab, shows the code panel and hides the
                // password panel; the password-tab case below is its mirror image.
                tvYzmLogin.setCompoundDrawables(null, null, null, drawable);
                tvPwdLogin.setCompoundDrawables(null, null, null, null);
                rlYzmLogin.setVisibility(View.VISIBLE);
                rlPwdLogin.setVisibility(View.GONE);
                isPwdLogin = false;
                break;
            case R.id.tv_PwdLogin:
                tvPwdLogin.setCompoundDrawables(null, null, null, drawable);
                tvYzmLogin.setCompoundDrawables(null, null, null, null);
                rlYzmLogin.setVisibility(View.GONE);
                rlPwdLogin.setVisibility(View.VISIBLE);
                isPwdLogin = true;
                break;
            case R.id.btn_login:
                // The same phone check as the code button; it runs before the mode check, so an
                // invalid number never reaches either login request.
                if (etPhone.getText().toString().matches("[1][3456789]\\d{9}") && !TextUtil.isEmpty(etPhone.getText().toString())) {
                    // Chooses the path by isPwdLogin alone; text left in the hidden panel's field
                    // is ignored.
                    if (isPwdLogin) {
                        if (!TextUtil.isEmpty(etPassword.getText().toString())) {
                            Tools.closeKeyboard(etPassword, context);
                            loginAccount_pwd();
                        } else {
                            Toast.makeText(this, "密码为空，请重新输入", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (!TextUtil.isEmpty(etPassword2.getText().toString())) {
                            Tools.closeKeyboard(etPassword2, context);
                            loginAccount_sms();
                        } else {
                            Toast.makeText(this, "验证码为空，请重新输入", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(context, "手机号码格式不合法，请重新输入", Toast.LENGTH_SHORT).show();
                    // Unlike the code button, an invalid number here also clears the phone field.
                    etPhone.setText("");
                }
                break;
            case R.id.tv_register:
                Intent intent = new Intent(context,Register_First_Activity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget:
                Intent i = new Intent(context,ForgetPassWordActivity.class);
                startActivity(i);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Hands the back press to ExitUtils instead of the default behaviour of finishing the
        // activity.
        ExitUtils.getInstance().exit(this);
    }

    /**
     * Requests an SMS verification code for the number currently in etPhone; its only visible
     * effect is a toast, either the confirmation or the server's message.
     */
    private void sendLoginSms() {
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        RequestParams params = new RequestParams();
        params.put("mobile", etPhone.getText().toString());
        params.put("userType", 2);
        // The stamp is computed by HashUtil from the same phone number that is sent as "mobile",
        // so both must come from the same text.
        params.put("stamp", HashUtil.getMobileStamp(etPhone.getText().toString()));
        HttpResponseHandler responseHandler = new HttpResponseHandler(context,
                false, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Any code other than the string "10000", including a missing code, shows the
                    // server's message; a body that is not JSON is only printed as a stack trace.
                    if ("10000".equals(jsonObject.optString("code"))) {
                        Toast.makeText(Login_New_Activity.this, "请注意查收短信", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(Login_New_Activity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse,
                                  String errorResponse, String messsage) {
                super.onFailure(statusCode, rawJsonResponse, errorResponse,
                        messsage);
                // On a transport failure, after the base handler has run, a network-error notice
                // is shown through Global.
                Global.showNetWorrry(Login_New_Activity.this.context);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/api/v2/common/account"
                + "/getCommonSms.do", params, responseHandler);
    }

    /**
     * Logs in with the phone number and the SMS code from etPassword2, along with the push client
     * id and device and app details. Its response handling is the same as in loginAccount_pwd.
     */
    private void loginAccount_sms() {
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        RequestParams params = new RequestParams();
        params.put("mobile", etPhone.getText().toString());
        params.put("userType", 2);
        params.put("validateCode", etPassword2.getText().toString());
        // The push client id comes from PushManager, which onCreate initialises before this screen
        // can send any request.
        params.put("clientId", PushManager.getInstance().getClientid(context));
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // deviceId is added only when Tools.isNullData(id) returns false; otherwise the request is
        // sent without that key.
        String id = tm.getDeviceId();
        if (!Tools.isNullData(id)) {
            params.put("deviceId", id);
        }
        params.put("os", 2);
        params.put("osVersion", android.os.Build.VERSION.RELEASE);
        params.put("appVersion", Tools.getAppVersionName(context));

        HttpResponseHandler responseHandler = new HttpResponseHandler(context,
                true, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if ("10000".equals(jsonObject.optString("code"))) {
                        SharedPreferences sharedPreferences = getSharedPreferences(
                                "doctor", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences
                                .edit();
                        // getJSONObject throws if "result", "doctor" or "baseUser" is missing; the
                        // catch below only prints it, so nothing is saved and no navigation
                        // happens.
                        JSONObject doctorJsonObject = jsonObject.getJSONObject(
                                "result").getJSONObject("doctor");
                        JSONObject baseUserJsonObject = jsonObject
                                .getJSONObject("result").getJSONObject(
                                        "baseUser");
                        // A null or missing profile field is stored as the placeholder text "未设置",
                        // so these four keys are always overwritten on success.
                        if (!doctorJsonObject.isNull("selfIntrodution")) {
                            editor.putString("selfIntrodution",
                                    doctorJsonObject
                                            .getString("selfIntrodution"));
                        } else {
                            editor.putString("selfIntrodution", "未设置");
                        }

                        if (!doctorJsonObject.isNull("clinicSign")) {
                            editor.putString("clinicSign",
                                    doctorJsonObject.getString("clinicSign"));
                        } else {
                            editor.putString("clinicSign", "未设置");
                        }

                        if (!doctorJsonObject.isNull("educationBgr")) {
                            editor.putString("educationBgr",
                                    doctorJsonObject.getString("educationBgr"));
                        } else {
                            editor.putString("educationBgr", "未设置");
                        }

                        if (!doctorJsonObject.isNull("rewards")) {
                            editor.putString("rewards",
                                    doctorJsonObject.getString("rewards"));
                        } else {
                            editor.putString("rewards", "未设置");
                        }

                        // baseId, tokenId and doctorId use the throwing getters, so a missing
                        // value stops the whole success path before commit.
                        editor.putString("baseId",
                                baseUserJsonObject.getString("baseId"));
                        editor.putString("tokenId",
                                baseUserJsonObject.getString("tokenId"));
                        // doctorId is read as an int and stored as a string; for example, 57 is
                        // saved as "57".
                        editor.putString("doctorId", doctorJsonObject.getInt("doctorId") + "");
                        // A null birthday or gender leaves any value saved by an earlier login
                        // unchanged, because the key is not written.
                        if (!baseUserJsonObject.isNull("birthday")) {
                            editor.putString("birthday",
                                    baseUserJsonObject.getString("birthday"));
                        }
                        if (!baseUserJsonObject.isNull("gender")) {
                            editor.putString("gender",
                                    baseUserJsonObject.getString("gender"));
                        }
                        // commit writes synchronously, so the preferences are saved before
                        // MainActivity is started below.
                        editor.commit();

                        // Clears the stored cookie first, then saves the new token, user name,
                        // base id and doctor id; the optional getters store "" or 0 if a value is
                        // absent.
                        AccountInfo.cleanUserInfoCookie(Login_New_Activity.this.context);
                        AccountInfo.setUserName(Login_New_Activity.this.context,
                                baseUserJsonObject.optString("actualName"));
                        AccountInfo.saveUserInfoCookie(Login_New_Activity.this.context,
                                baseUserJsonObject.optString("tokenId"));
                        AccountInfo.setbseId(Login_New_Activity.this.context,
                                baseUserJsonObject.optString("baseId"));
                        AccountInfo.setDocId(Login_New_Activity.this.context,
                                doctorJsonObject.optInt("doctorId"));

                        // Opens the main screen with the extra "check" set to 4 and finishes this
                        // screen so it leaves the back stack.
                        Intent intent = new Intent(Login_New_Activity.this.context
                                , MainActivity.class);
                        intent.putExtra("check", 4);
                        Login_New_Activity.this.startActivity(intent);
                        Login_New_Activity.this.finish();
                        // Three broadcasts with fixed action strings are sent after the profile is
                        // stored, so any receivers registered for them can read the new login
                        // data.
                        Login_New_Activity.this.sendBroadcast(new Intent("update_all_main"));
                        Login_New_Activity.this
                                .sendBroadcast(new Intent("register_rong_lian"));
                        Login_New_Activity.this.sendBroadcast(new Intent("rly_update_statu"));

                    } else {
                        // A non-success code shows the server's "message"; optString returns ""
                        // when it is missing.
                        Toast.makeText(Login_New_Activity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse,
                                  String errorResponse, String messsage) {
                super.onFailure(statusCode, rawJsonResponse, errorResponse,
                        messsage);
                Global.showNetWorrry(Login_New_Activity.this.context);
            }
        };
        httpManager.post("http://203.0.113.10/shangpin/common/account"
                + "/smsLogin.do", params, responseHandler);
    }

    /**
     * Logs in with the phone number and the password exactly as typed, plus the push client id and
     * device and app details, and posts the form to ApiConstants.loginURL. Its success handling
     * matches loginAccount_sms step for step, so a change to the saved keys or the navigation must
     * be made in both methods.
     */
    private void loginAccount_pwd() {
        HttpManager httpManager = HttpManagerFactory.getInstance()
                .getHttpManager();
        RequestParams params = new RequestParams();
        params.put("mobile", etPhone.getText().toString());
        params.put("password", etPassword.getText().toString());
        params.put("userType", 2);
        params.put("clientId", PushManager.getInstance().getClientid(context));
        params.put("os", 2);
        params.put("osVersion", android.os.Build.VERSION.RELEASE);
        params.put("appVersion", Tools.getAppVersionName(context));
        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String id = tm.getDeviceId();
        if (!Tools.isNullData(id)) {
            params.put("deviceId", id);
        }

        // The handler is built with this activity as its context and true as its second argument,
        // the same as in loginAccount_sms and unlike sendLoginSms, which passes false.
        HttpResponseHandler responseHandler = new HttpResponseHandler(this,
                true, httpManager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String code = jsonObject.optString("code");
                    // The code is compared as a string, so a numeric 10000 in the JSON also
                    // matches, because optString converts it.
                    if ("10000".equals(code)) {
                        SharedPreferences sharedPreferences = getSharedPreferences(
                                "doctor", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences
                                .edit();
                        JSONObject doctorJsonObject = jsonObject.getJSONObject(
                                "result").getJSONObject("doctor");
                        JSONObject baseUserJsonObject = jsonObject
                                .getJSONObject("result").getJSONObject(
                                        "baseUser");
                        if (!doctorJsonObject.isNull("selfIntrodution")) {
                            editor.putString("selfIntrodution",
                                    doctorJsonObject
                                            .getString("selfIntrodution"));
                        } else {
                            editor.putString("selfIntrodution", "未设置");
                        }

                        if (!doctorJsonObject.isNull("clinicSign")) {
                            editor.putString("clinicSign",
                                    doctorJsonObject.getString("clinicSign"));
                        } else {
                            editor.putString("clinicSign", "未设置");
                        }

                        if (!doctorJsonObject.isNull("educationBgr")) {
                            editor.putString("educationBgr",
                                    doctorJsonObject.getString("educationBgr"));
                        } else {
                            editor.putString("educationBgr", "未设置");
                        }

                        if (!doctorJsonObject.isNull("rewards")) {
                            editor.putString("rewards",
                                    doctorJsonObject.getString("rewards"));
                        } else {
                            editor.putString("rewards", "未设置");
                        }

                        editor.putString("baseId",
                                baseUserJsonObject.getString("baseId"));
                        editor.putString("tokenId",
                                baseUserJsonObject.getString("tokenId"));
                        editor.putString("doctorId", doctorJsonObject.getInt("doctorId") + "");
                        if (!baseUserJsonObject.isNull("birthday")) {
                            editor.putString("birthday",
                                    baseUserJsonObject.getString("birthday"));
                        }
                        if (!baseUserJsonObject.isNull("gender")) {
                            editor.putString("gender",
                                    baseUserJsonObject.getString("gender"));
                        }
                        // As in the SMS path, a JSONException before this line leaves the
                        // preferences unchanged, since the editor is never committed.
                        editor.commit();

                        AccountInfo.cleanUserInfoCookie(Login_New_Activity.this.context);
                        AccountInfo.setUserName(Login_New_Activity.this.context,
                                baseUserJsonObject.optString("actualName"));
                        AccountInfo.saveUserInfoCookie(Login_New_Activity.this.context,
                                baseUserJsonObject.optString("tokenId"));
                        AccountInfo.setbseId(Login_New_Activity.this.context,
                                baseUserJsonObject.optString("baseId"));
                        AccountInfo.setDocId(Login_New_Activity.this.context,
                                doctorJsonObject.optInt("doctorId"));

                        Intent intent = new Intent(Login_New_Activity.this.context
                                , MainActivity.class);
                        intent.putExtra("check", 4);
                        Login_New_Activity.this.startActivity(intent);
                        // finish is called before the broadcasts; they are still sent in the same
                        // callback.
                        Login_New_Activity.this.finish();
                        Login_New_Activity.this.sendBroadcast(new Intent("update_all_main"));
                        Login_New_Activity.this
                                .sendBroadcast(new Intent("register_rong_lian"));
                        Login_New_Activity.this.sendBroadcast(new Intent("rly_update_statu"));
                    } else {
                        // Shows the server's message for any code other than "10000"; the typed
                        // fields are left as they are so the user can retry.
                        Toast.makeText(Login_New_Activity.this.context, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String rawJsonResponse,
                                  String errorResponse, String messsage) {
                super.onFailure(statusCode, rawJsonResponse, errorResponse,
                        messsage);
                Global.showNetWorrry(Login_New_Activity.this.context);
            }
        };


        // The only login request whose address comes from ApiConstants; the other two requests
        // build their addresses inline.
        httpManager.post(ApiConstants.loginURL, params, responseHandler);
    }

}
