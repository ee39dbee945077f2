/*
 * Shows the doctor's account assets: balance, points, coupons and bank-card count. Cached values
 * from the "doctor" preferences appear at once. Each onResume then posts tokenId and baseId to the
 * server, and a "10000" reply updates balance, points and coupons on screen and in the
 * preferences. The card count is only read from preferences, again whenever a "bank_card_count"
 * broadcast arrives; the receiver is registered in onCreate and unregistered in onDestroy. Tapping
 * a row opens that asset's detail screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资产界面
 */
public class MyCountActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Endpoint posted to by getJsonDataForHeader for the user's details.
     */
    private String getDoctorInfoURL = "http://203.0.113.10/shangpin/common/account/getUserDetail.do";
    /**
     * Opened in onCreate and also read by the broadcast receiver for the card count.
     */
    private SharedPreferences sharedPreferences;

    private TextView moneyTV, pointTV, couponTV, redPacketTV, cardTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_count);
        context = this;
        // Registration here is paired with unregistration in onDestroy.
        registerBoradcastReceiver();
        sharedPreferences = getSharedPreferences("doctor", Context.MODE_PRIVATE);
        moneyTV = (TextView) findViewById(R.id.my_count_my_balance);
        // Cached values show until the request returns; a key never saved shows as an empty
        // string.
        moneyTV.setText(sharedPreferences.getString("checkoutBalance", ""));//账户余额
        pointTV = (TextView) findViewById(R.id.my_count_my_point);
        pointTV.setText(sharedPreferences.getString("point", ""));//我的积分
        couponTV = (TextView) findViewById(R.id.my_count_my_coupon);
        couponTV.setText(sharedPreferences.getString("coupon", ""));//我的优惠券
        cardTV = (TextView) findViewById(R.id.my_count_my_card);
        // bankCardCount is not written in this class; it is only read from the preferences.
        cardTV.setText(sharedPreferences.getString("bankCardCount", ""));//我的银行卡

        findViewById(R.id.my_count_balance_rl).setOnClickListener(this);
        findViewById(R.id.my_count_point_rl).setOnClickListener(this);
        findViewById(R.id.my_count_coupon_rl).setOnClickListener(this);
        findViewById(R.id.my_count_card_rl).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the figures after returning from a detail screen.
        getJsonDataForHeader();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("我的账户");
        setTitleBackground(getResources().getColor(R.color.title_bg_color));
    }

    @Override
    public void onClick(View v) {
        // Balance and card screens open through their launch helpers, points and coupons through
        // explicit intents.
        switch (v.getId()) {
            case R.id.my_count_balance_rl:
                MyBalanceActivity.launch(this);
                break;
            case R.id.my_count_point_rl:
                Intent intent1 = new Intent(this, MyPointDetailActivity.class);
                startActivity(intent1);
                break;
            case R.id.my_count_coupon_rl:
                Intent intent3 = new Intent(this, MyCouponsActivity.class);
                startActivity(intent3);
                break;
            case R.id.my_count_card_rl:
                MyBankCardActivity.launch(this);
                break;
        }
    }

    public void getJsonDataForHeader() {
        HttpManager manager = HttpManagerFactory.getInstance().getHttpManager();
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        params.put("baseId", AccountInfo.getbaseId(context));
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(this, false, manager) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String code = jsonObject.getString("code");
                    // Only code "10000" changes anything; any other code leaves the cached values
                    // on screen.
                    if (code.equals("10000")) {
                        SharedPreferences.Editor editor = MyCountActivity.this.getSharedPreferences("doctor", Context.MODE_PRIVATE).edit();
                        // optJSONObject gives null for a missing key, so a reply without "result"
                        // or "baseUser" updates nothing.
                        JSONObject result = jsonObject.optJSONObject("result");
                        if (result != null) {
                            JSONObject doctorUser = result.optJSONObject("doctor");
                            JSONObject baseUser = result.optJSONObject("baseUser");
                            if (baseUser != null) {
                                // Two decimals with at least one integer digit: 12.5 becomes
                                // "12.50" and 0.456 becomes "0.46".
                                DecimalFormat df = new DecimalFormat("######0.00");
                                String s = df.format(baseUser.optDouble("checkoutBalance"));//账户余额
                                moneyTV.setText(s);
                                pointTV.setText(baseUser.optString("point"));//我的积分
                                couponTV.setText(baseUser.optString("coupon"));//我的优惠券
                                // The formatted string is stored so the next onCreate shows the
                                // same format.
                                editor.putString("checkoutBalance", s);
                                editor.putString("point", baseUser.optString("point"));
                                editor.putString("coupon", baseUser.optString("coupon"));
                                editor.apply();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the views keep their earlier values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String code, String msg, String json) {
                super.onFailure(statusCode, code, msg, json);
            }
        };
        manager.post(getDoctorInfoURL, params, httpResponseHandler);
    }

    /**
     * 注册广播
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("bank_card_count");
        //注册广播
        registerReceiver(broadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("bank_card_count")) {
                // The broadcast carries no value used here; the count is re-read from preferences.
                cardTV.setText(sharedPreferences.getString("bankCardCount", ""));
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (broadcastReceiver != null) {
            // Unregistering before super.onDestroy matches the registration in onCreate.
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }
}
