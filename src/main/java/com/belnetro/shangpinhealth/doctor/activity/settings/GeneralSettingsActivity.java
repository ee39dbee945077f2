/*
 * Hub for account settings. Rows open message settings, the login-password and payment-password
 * editors (PasswordSettingActivity with type 100 or 200), feedback, about, and a version check.
 * Actions that need an account first check that AccountInfo.getUesrInfoCookie is non-empty;
 * otherwise they show the login prompt. The exit button posts a logout request. On success,
 * ECDevice.logout performs the local cleanup in its callback while this screen opens
 * Login_New_Activity and finishes. Both the title's left button and the back key finish every
 * GeneralSettingsActivity held in BaseActivity's shared allActivityList.
 */
package com.belnetro.shangpinhealth.doctor.activity.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.sign.Login_New_Activity;
import com.belnetro.shangpinhealth.doctor.bean.CheckVersion;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.belnetro.shangpinhealth.doctor.utils.ExDownloadService;
import com.belnetro.shangpinhealth.doctor.utils.JsonParseUtil;
import com.belnetro.shangpinhealth.doctor.utils.ToastUtil;
import com.belnetro.shangpinhealth.doctor.utils.Tools;
import com.belnetro.shangpinhealth.doctor.widgets.DialogManage;
import com.loopj.android.http.RequestParams;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.kitsdk.db.ConversationSqlManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralSettingsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout leftLayout;
    private Button existBtn;
    /**
     * Refers to this activity. Helpers that need a Context or Activity receive it from inside the
     * anonymous handlers.
     */
    private Activity context;
    private TextView tv_version;
    private static String TAG="GeneralSettingsActivity";

    public static void launch(Context context){
        Intent intent=new Intent(context,GeneralSettingsActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_settings);
        context = this;
        initView();
    }

    /**
     * Registers this activity as the click listener for every row, so onClick dispatches by view
     * id. The version label shows "V" followed by the installed version name.
     */
    private void initView() {
        leftLayout = (RelativeLayout) findViewById(R.id.title_left_layout);
        leftLayout.setOnClickListener(this);
        existBtn = (Button) findViewById(R.id.general_settings_exit_btn);
        existBtn.setOnClickListener(this);
        findViewById(R.id.general_settings_new_message_rl).setOnClickListener(this);
        findViewById(R.id.general_settings_edit_payment_password_rl).setOnClickListener(this);
        findViewById(R.id.general_settings_edit_password_rl).setOnClickListener(this);
        findViewById(R.id.general_settings_about_shangpin_doctor_rl).setOnClickListener(this);
        findViewById(R.id.general_settings_help_feedback_rl).setOnClickListener(this);
        tv_version=(TextView) findViewById(R.id.general_settings_Veresion);
        tv_version.setText("V"+Tools.getAppVersionName(context));
        findViewById(R.id.general_settings_version_rl).setOnClickListener(this);
    }


    @Override
    public void canSetTitle() {

        super.canSetTitle();
        setTitleText("设置");
        setTitleBackground(getResources().getColor(R.color.transparent));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends baseId and tokenId to the logout endpoint. All local cleanup happens only after the
     * server reports success.
     */
    private void httpPostLogOut() {
        HttpManager manager= HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params=new RequestParams();
        params.put("baseId", AccountInfo.getbaseId(context));
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, true, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    final JSONObject jsonObject = new JSONObject(jsonStr);
                    // Success requires both code "10000" and the exact message "操作成功"; any other
                    // combination shows the failure toast. A missing key makes get throw
                    // JSONException, which is only printed, so no toast appears.
                    if(jsonObject.get("code").equals("10000")&&jsonObject.get("message").equals("操作成功")){
                        Toast.makeText(GeneralSettingsActivity.this, "注销成功", 0).show();
                        // The login screen below is started right after the logout call returns.
                        // Its timing does not depend on when onLogout fires, so the cleanup inside
                        // the callback can run after this activity has finished.
                        ECDevice.logout(new ECDevice.OnLogoutListener() {
                            @Override
                            public void onLogout() {
                                Log.i("YJ","容联登出成功");
                                // Clears the stored cookie, closes the conversation database
                                // manager, and then wipes the "doctor" preferences. commit writes
                                // synchronously, so the re-read that follows should log the "0000"
                                // defaults.
                                AccountInfo.cleanUserInfoCookie(GeneralSettingsActivity.this);
                                ConversationSqlManager.getInstance().destroy();
                                SharedPreferences pref = getSharedPreferences("doctor",
                                        Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.clear().commit();
                                SharedPreferences pref1 = getSharedPreferences("doctor",
                                        Context.MODE_PRIVATE);
                                Log.i("YJ",pref1.getString("tokenId", "0000"));
                                Log.i("YJ",pref1.getString("baseId", "0000"));
                                Log.i("YJ","现在allActivityList的长度：："+allActivityList.size()+"**");
                                // get(size - 1) throws IndexOutOfBoundsException if
                                // allActivityList is empty when the callback runs.
                                Log.i("YJ","现在的allActivityList最后一个activity：："+allActivityList.get(allActivityList.size()-1).toString()+"**");
                            }
                        });
                        Intent intent=new Intent(GeneralSettingsActivity.this,Login_New_Activity.class);
                        // The "activity" extra tells the login screen which screen opened it.
                        intent.putExtra("activity", "GeneralSettingsActivity");
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(GeneralSettingsActivity.this, "注销失败", 0).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                Toast.makeText(GeneralSettingsActivity.this, "网络错误，请稍后重试", 0).show();
            }
        };
        manager.post(ApiConstants.loginoutURL, params, httpResponseHandler);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_left_layout:
                // Finishes every GeneralSettingsActivity in the shared list, not just this
                // instance, so stacked copies close together.
                for(int i=0;i<allActivityList.size();i++){
                    if(allActivityList.get(i) instanceof GeneralSettingsActivity){
                        allActivityList.get(i).finish();
                    }
                }
                break;
            case R.id.general_settings_exit_btn:
                // Logout is only attempted with a non-empty cookie. Without one, the user gets the
                // login prompt and no request is sent.
                if (!AccountInfo.getUesrInfoCookie(this).equals("")) {
                    httpPostLogOut();
                }
                else {
                    Global.showLoginToast(context);
                }
                break;
            case R.id.general_settings_new_message_rl:
                forward(MessageSettingActivity2.class);
                break;
            case R.id.general_settings_edit_password_rl:
                if (!AccountInfo.getUesrInfoCookie(this).equals("")){
                    Intent intent=new Intent(this,PasswordSettingActivity.class);
                    intent.putExtra("type", 100);//设置登录密码模式为100
                    startActivity(intent);
                }
                else {
                    Global.showLoginToast(context);
                }
                break;
            case R.id.general_settings_edit_payment_password_rl:

                if (!AccountInfo.getUesrInfoCookie(this).equals("")){
                    Intent intent=new Intent(this,PasswordSettingActivity.class);
                    intent.putExtra("type", 200);//设置支付密码模式为200
                    startActivity(intent);
                }
                else {
                    Global.showLoginToast(context);
                }
                break;

            case R.id.general_settings_help_feedback_rl:
                FeedBackActivity.launch(this);
                break;

            case R.id.general_settings_about_shangpin_doctor_rl:
                AboutUsActivity.launch(this);
                break;

            case R.id.general_settings_version_rl://版本
                getVersion();
                break;

            default:
                break;
        }
    }

    /**
     * 查看更新*
     */
    private void getVersion() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("os", 2);
        requestParams.put("osVersion", Build.VERSION.RELEASE);
        requestParams.put("appVersion", Tools.getAppVersionName(context));
        requestParams.put("appType", 2);
        requestParams.put("tokenId", AccountInfo.getUesrInfoCookie(context));

        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, true, manager) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // An invalid response shows the server's message instead of parsing a
                // CheckVersion.
                if (JsonParseUtil.isValidate(json)) {
                    final CheckVersion checkVersion = JsonParseUtil.getCheckVersion(json);
                    // Compares the integer version codes. For example, local 12 against server
                    // "13" opens the update dialog, while 13 against "13" shows the already-latest
                    // toast. A non-numeric server code makes Integer.valueOf throw
                    // NumberFormatException.
                    if (Tools.getAppVersionNameCodeEX(GeneralSettingsActivity.this) < Integer.valueOf(checkVersion.getVersionCode())) {
                        //有新版本可用，是否更新
                        String msg;
                        // Uses the server's release notes as the dialog text when present,
                        // otherwise a generic prompt to update.
                        if (!Tools.isEmpty(checkVersion.getMemo())) { //是否有更新的内容
                            msg = "更新内容：" + checkVersion.getMemo();
                        } else {
                            msg = "请更新版本，更好的体验上品";
                        }
                        DialogManage.showAlertDialogVersion(Tools.getRootView(GeneralSettingsActivity.this),
                                R.string.version_title, msg, checkVersion.getPublishDate(), R.string.version_ok, R.string.version_cancel, false, new DialogManage.AlertBtnClickListener() {
                                    @Override
                                    public void buttonClick(boolean isPositiveClick) {
                                        // The positive button dismisses the dialog and starts
                                        // ExDownloadService, passing the download address from the
                                        // response in the "path" extra. Cancel only dismisses.
                                        DialogManage.dismiss();
                                        Intent intent_exe = new Intent(GeneralSettingsActivity.this, ExDownloadService.class);
                                        intent_exe.putExtra("path", checkVersion.getUrl());
                                        startService(intent_exe);
                                    }

                                    @Override
                                    public void cancelClick(boolean isCancelClick) {
                                        DialogManage.dismiss();
                                    }
                                }
                        );

                    } else {
                        //已经是最新版本
                        ToastUtil.showLongToast(GeneralSettingsActivity.this, "已经是最新版本");
                    }
                } else {
                    ToastUtil.showLongToast(GeneralSettingsActivity.this, JsonParseUtil.getMessage(json));
                }
            }
            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
                Global.showNetWorrry(context);
            }
        };
        manager.post(ApiConstants.CHECKVERSION, requestParams, httpResponseHandler);
    }

    /**
     * Does not call super. Instead it finishes every GeneralSettingsActivity in the shared list,
     * the same as the title's left button.
     */
    public void onBackPressed() {
        for(int i=0;i<allActivityList.size();i++){
            if(allActivityList.get(i) instanceof GeneralSettingsActivity){
                allActivityList.get(i).finish();
            }
        }
    }
}
