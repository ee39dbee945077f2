/*
 * Shows the doctor's four certification states (real name, bank card, head photo and medical
 * licence) and routes each tap to a matching screen. The states are stored as strings in the
 * "doctor" SharedPreferences. initView reads them once to set the labels, while onClick rereads
 * preferences on every tap. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, sets a status to "1" in both the label and preferences when a sub-flow reports
 * completion. Each onResume posts three requests whose responses fill the rejection reasons passed
 * on to the rejected-state screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.certification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.AuditingActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationRActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSubmitActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.CertificationSuccessActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.MyBankCardActivity;
import com.belnetro.shangpinhealth.doctor.activity.mypage.UploadHeadActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.ApiConstants;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Used only as a log tag; nothing in this class reads it yet.
     */
    private static String TAG=CertificationActivity.class.getSimpleName();
    private RelativeLayout realNameRL,bankCardRL,headRL,yihuRL,contact_phone,contact_qq;
    private SharedPreferences sharedPreferences;

    private TextView realNameTV,bankCardTV,yihuTV,headTV,phoneTV,qqTV;
    private Context context;
    /**
     * Taken from the "changeHead" extra, which defaults to 0 when the extra is absent.
     */
    private int head=0;
    private String statusRealName,statusBindingBankCard,statusYiHu,statusPortrait;
    /**
     * Filled asynchronously by the onResume requests. Each stays null until a successful response
     * with a non-empty result arrives, and otherwise keeps its last value.
     */
    private String realName_reason,HeadPhoto_reason,YH_reason;

    /**
     * Starts this screen from any context. A non-activity context would need
     * FLAG_ACTIVITY_NEW_TASK, which this helper does not add.
     */
    public static void launch(Context context){
        Intent intent=new Intent(context,CertificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here because BaseActivity's onStart, which runs next, looks up
        // the title views in it.
        setContentView(R.layout.activity_doctor_certification);
        // broadcastReceiver is a field initializer, so it already exists here even though it is
        // declared further down.
        registerBoradcastReceiver();
        context=this;
        sharedPreferences=getSharedPreferences("doctor", Context.MODE_PRIVATE);
        head=getIntent().getIntExtra("changeHead",0);
        initView();
        // Also sent from onResume and onBackPressed, so "update_my" listeners are notified
        // whenever this screen opens, resumes or closes.
        sendBroadcast(new Intent("update_my"));

    }

    private void initView(){
        contact_phone= (RelativeLayout) findViewById(R.id.contact_phone);
        phoneTV= (TextView) findViewById(R.id.doctor_certification_phone);
        contact_phone.setOnClickListener(this);
        contact_qq= (RelativeLayout) findViewById(R.id.contact_qq);
        qqTV= (TextView) findViewById(R.id.doctor_certification_qq);

        contact_qq.setOnClickListener(this);
        //获取判断数据
        statusBindingBankCard = sharedPreferences.getString("hasBankAuthStatus", "0");
        statusRealName = sharedPreferences.getString("realnameAuthStatus","0");
        statusYiHu = sharedPreferences.getString("doctorAuthStatus","0");
        statusPortrait = sharedPreferences.getString("photoAuthStatus", "0");
        //实名认证
        realNameRL = (RelativeLayout) findViewById(R.id.doctor_certification_real_name_rl);
        realNameRL.setOnClickListener(this);
        realNameTV = (TextView) findViewById(R.id.doctor_certification_real_name_status_tv);
        // Status codes map to labels: "0" not certified, "1" under review, "2" certified, "3"
        // rejected. Any other value leaves the label as it is in the layout.
        if (statusRealName.equals("0")) {
            realNameTV.setText("未认证");
        } else if(statusRealName.equals("1")) {
            realNameTV.setText("审核中");
        } else if(statusRealName.equals("2")){
            realNameTV.setText("已认证");
        }else if(statusRealName.equals("3")){
            realNameTV.setText("未通过");
        }

        //绑定银行卡
        bankCardRL = (RelativeLayout) findViewById(R.id.doctor_certification_bank_card_rl);
        bankCardRL.setOnClickListener(this);
        bankCardTV = (TextView) findViewById(R.id.doctor_certification_bank_card_status_tv);
        // The bank card has only two states: "0" shows unbound and "1" shows bound.
        if (statusBindingBankCard.equals("0")) {
            bankCardTV.setText("未绑定");
        } else if(statusBindingBankCard.equals("1")) {
            bankCardTV.setText("已绑定");
        }
        //头像认证
        headRL = (RelativeLayout) findViewById(R.id.doctor_certification_headpic_rl);
        headRL.setOnClickListener(this);
        headTV = (TextView) findViewById(R.id.doctor_certification_headpic_status_tv);

        if (statusPortrait.equals("0")) {
            headTV.setText("未认证");
        } else if(statusPortrait.equals("1")) {
            headTV.setText("审核中");
        } else if(statusPortrait.equals("2")){
            headTV.setText("已认证");
        }else if(statusPortrait.equals("3")){
            headTV.setText("未通过");
        }
        //医护认证
        yihuRL = (RelativeLayout) findViewById(R.id.doctor_certification_doctor_licence_rl);
        yihuRL.setOnClickListener(this);
        yihuTV = (TextView) findViewById(R.id.doctor_certification_doctor_licence_status_tv);
        if (statusYiHu.equals("0")) {
            yihuTV.setText("未认证");
        } else if(statusYiHu.equals("1")) {
            yihuTV.setText("审核中");
        } else if(statusYiHu.equals("2")){
            yihuTV.setText("已认证");
        }else if(statusYiHu.equals("3")){
            yihuTV.setText("未通过");
        }

    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("上品认证");
        setTitleBackground(getResources().getColor(R.color.title_bg_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each certification row reads its status from preferences at tap time, so a change
            // written by the receiver takes effect without rebuilding the screen. Values outside
            // the listed cases are routed like "0".
            case R.id.doctor_certification_headpic_rl:
                //头像认证
                switch (sharedPreferences.getString("photoAuthStatus", "0")){
                    case "0":
                        Intent intent =new Intent(this, UploadHeadActivity.class);
                        startActivity(intent);
                        break;
                    case "1":
                        startActivity(new Intent(this,CertificationSubmitActivity.class));
                        break;
                    case "2":
                        startActivity(new Intent(this,CertificationSuccessActivity.class));
                        break;
                    // Rejected state: AuditingActivity gets a type tag and the reason string. If
                    // the reason request has not succeeded yet, that string is null.
                    case "3":
                        Intent intent3 =new Intent(this, AuditingActivity.class);
                        intent3.putExtra("type","headPortrait");
                        intent3.putExtra("reason",HeadPhoto_reason);
                        startActivity(intent3);

                        break;
                    default :
                        Intent intent2 =new Intent(this, UploadHeadActivity.class);
                        startActivity(intent2);
                        break;
                }
                break;

            case R.id.doctor_certification_real_name_rl:
                //实名认证
                switch (sharedPreferences.getString("realnameAuthStatus", "0")){
                    case "0":
                        Intent intent =new Intent(this, CertificationRActivity.class);
                        // The "shangping" type extra is sent both on the first attempt ("0") and
                        // for unexpected status values.
                        intent.putExtra("type","shangping");
                        startActivity(intent);
                        break;
                    case "1":
                        startActivity(new Intent(context,CertificationSubmitActivity.class));
                        break;
                    case "2":
                        startActivity(new Intent(context,CertificationSuccessActivity.class));
                        break;
                    case "3":
                        Intent intent2=new Intent(context,AuditingActivity.class);
                        intent2.putExtra("type","realName");
                        intent2.putExtra("reason",realName_reason);
                        startActivity(intent2);
                        break;
                    default :
                        Intent intent3 =new Intent(this, CertificationRActivity.class);
                        intent3.putExtra("type","shangping");
                        startActivity(intent3);
                        break;
                }
                break;

            case R.id.doctor_certification_doctor_licence_rl:
                //医护人员执业认证
                switch (sharedPreferences.getString("doctorAuthStatus", "0")){
                    case "0":
                        CertificationDoctorActivity.launch(context);
                        break;
                    case "1":
                        startActivity(new Intent(context,CertificationSubmitActivity.class));
                        break;
                    case "2":
                        startActivity(new Intent(context,CertificationSuccessActivity.class));
                        break;
                    case "3":
                        Intent intent3=new Intent(context,AuditingActivity.class);
                        intent3.putExtra("type","YH");
                        intent3.putExtra("reason",YH_reason);
                        startActivity(intent3);
                        break;
                    default :
                        CertificationDoctorActivity.launch(context);
                }
                break;

            case R.id.doctor_certification_bank_card_rl:
                //绑定银行卡
                switch (sharedPreferences.getString("hasBankAuthStatus", "0")){
                    case "0":
                        CertificationBankActivity.launch(context);
                        break ;
                    case "1":
                        startActivity(new Intent(this, MyBankCardActivity.class));
                        break;
                    default :
                        CertificationBankActivity.launch(context);
                }
                break;
            case R.id.contact_phone:
                Intent intent=new Intent(Intent.ACTION_VIEW);
                // Builds a tel: URI from the label text, skipping the character at index 3. For
                // example, "400-12345678" becomes "tel:40012345678". The text must be at least 12
                // characters long.
                Uri uri=Uri.parse("tel:"+phoneTV.getText().toString().substring(0,3)+
                        phoneTV.getText().toString().substring(4, 12));
                // ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather
                // than placing the call.
                intent.setData(uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public  void registerBoradcastReceiver(){
        // Each action corresponds to one sub-flow finishing; onReceive maps each action to one
        // label and one preference key.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("head_portrait");
        myIntentFilter.addAction("yihu_certification");
        myIntentFilter.addAction("bank_card_certification");
        myIntentFilter.addAction("shiming_certification");

        //注册广播
        registerReceiver(broadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取SharedPreferences对象
            Context ctx = CertificationActivity.this;
            // The activity's own context is used to open the same "doctor" preferences that
            // initView and onClick read.
            SharedPreferences sp = ctx.getSharedPreferences("doctor", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();

            String action = intent.getAction();
            if(action.equals("head_portrait")){
                headTV.setText("审核中");
                // commit writes synchronously, so the next onClick already reads the new value.
                // Head photo, licence and real name move to "1" (under review), while the bank
                // card moves to "1" (bound).
                editor.putString("photoAuthStatus", "1");
                editor.commit();
            }else if(action.equals("yihu_certification")){
                yihuTV.setText("审核中");
                editor.putString("doctorAuthStatus", "1");
                editor.commit();
            }else if(action.equals("bank_card_certification")){
                bankCardTV.setText("已绑定");
                editor.putString("hasBankAuthStatus", "1");
                editor.commit();
            }else if(action.equals("shiming_certification")){
                realNameTV.setText("审核中");
                editor.putString("realnameAuthStatus", "1");
                editor.commit();
            }
        }


    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered would throw.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and the broadcast is still sent afterwards.
        sendBroadcast(new Intent("update_my"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent("update_my"));
        // The three reason requests are sent on every resume, so returning from a sub-screen
        // refreshes any rejection reasons.
        getRealNameStatu();
        getYHStatu();
        getHeadPhoto();
    }
    //获取实名认证审核未通过的理由
    private void getRealNameStatu(){
        RequestParams params=new RequestParams();
        // Sends the session token and the base id. The doctor-licence and head-photo requests send
        // the doctor id instead.
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("baseId", AccountInfo.getbaseId(context));
        HttpManager manager= HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler=new HttpResponseHandler(this,true,manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject=new JSONObject(jsonStr);
                    // A reason is stored only when code is "10000", result is an object and
                    // result.result is non-empty. An empty string, a missing field or another code
                    // leaves the previous reason untouched.
                    if (jsonObject.optString("code").equals("10000")){
                        JSONObject obj=jsonObject.optJSONObject("result");
                        if(obj!=null){
                            String result=obj.optString("result");
                            if(result!=null&&!result.equals("")){
                                realName_reason=result;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                // Failures are left entirely to the base handler; no state in this activity
                // changes.
                super.onFailure(statusCode, code, msg, json);
            }
        };
        manager.post(ApiConstants.GET_REALNAME,params,httpResponseHandler);
    }

    //获取医护人员认证审核未通过的理由
    private void getYHStatu(){
        RequestParams params=new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("doctorId", AccountInfo.getDocId(context));
        HttpManager manager= HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler=new HttpResponseHandler(this,true,manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject=new JSONObject(jsonStr);
                    // Same parsing rule as the real-name request; a success here updates
                    // YH_reason, which the licence row passes on when its status is "3".
                    if (jsonObject.optString("code").equals("10000")){
                        JSONObject obj=jsonObject.optJSONObject("result");
                        if(obj!=null){
                            String result=obj.optString("result");
                            if(result!=null&&!result.equals("")){
                                YH_reason=result;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
            }
        };
        // Same request pattern, posted to the licence-certification endpoint named in
        // ApiConstants.
        manager.post(ApiConstants.getYHRUL,params,httpResponseHandler);
    }

    //获取医生头像认证审核未通过的理由
    private void getHeadPhoto(){
        RequestParams params=new RequestParams();

        // This request sends the doctor id and the session token, in that order.
        params.put("doctorId",AccountInfo.getDocId(context));
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        HttpManager manager= HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler=new HttpResponseHandler(this,true,manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject=new JSONObject(jsonStr);
                    // Same parsing rule again; the result fills HeadPhoto_reason, which the
                    // head-photo row passes on when its status is "3".
                    if (jsonObject.optString("code").equals("10000")){
                        JSONObject obj=jsonObject.optJSONObject("result");
                        if(obj!=null){
                            String result=obj.optString("result");
                            if(result!=null&&!result.equals("")){
                                HeadPhoto_reason=result;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
            }
        };
        // Same request pattern, posted to the head-photo endpoint named in ApiConstants.
        manager.post(ApiConstants.GET_HEADPHOTO,params,httpResponseHandler);
    }

}
