/*
 * Shows the account balance and links to the deposit, withdraw and bill screens. Each onResume
 * fetches the balance with the user token, calls MainActivity.getRZStatu() and re-enables both
 * action buttons. onClick disables a button as it starts a screen, so further taps do nothing
 * until the user returns. Withdrawal is gated in order: first on Global.isHaveTransPwd, which
 * leads to PasswordSettingActivity, then on Global.isRealName, which leads to
 * CertificationActivity. The title's right text opens MBillActivity.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.activity.MainActivity;
import com.belnetro.shangpinhealth.doctor.activity.certification.CertificationActivity;
import com.belnetro.shangpinhealth.doctor.activity.settings.PasswordSettingActivity;
import com.belnetro.shangpinhealth.doctor.config.AccountInfo;
import com.belnetro.shangpinhealth.doctor.config.Global;
import com.belnetro.shangpinhealth.doctor.http.HttpManager;
import com.belnetro.shangpinhealth.doctor.http.HttpManagerFactory;
import com.belnetro.shangpinhealth.doctor.http.HttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Reused by the deposit and bill branches; the withdraw branch declares its own local instead.
     */
    private Intent intent;
    private String title = "余额";
    private TextView tv_totalMoney, tv_WeiJieSuan, tv_KeTiXian;
    private Context context;
    private SharedPreferences sharedPreferences;
    private TextView tv_withdrawFrozen; //提现冻结金额

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypage_my_balance);
        context = this;
        sharedPreferences = getSharedPreferences("doctor", Context.MODE_PRIVATE);
        initView();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the figures are fetched again after returning from the deposit
        // or withdraw screens.
        getAccountBalance();
        MainActivity.getRZStatu();
        // Undoes the setEnabled(false) done in onClick, so a button blocked by an earlier tap
        // works again once this screen is back in front.
        findViewById(R.id.my_balance_deposit_btn).setEnabled(true);
        findViewById(R.id.my_balance_withdraw_btn).setEnabled(true);
        super.onResume();
    }

    /**
     * Static entry point that lets a caller open this screen with only a Context.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyBalanceActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        findViewById(R.id.my_balance_deposit_btn).setOnClickListener(this);
        findViewById(R.id.my_balance_withdraw_btn).setOnClickListener(this);
        tv_totalMoney = (TextView) findViewById(R.id.tv_all_money);
        tv_KeTiXian = (TextView) findViewById(R.id.tv_tixian);
        tv_WeiJieSuan = (TextView) findViewById(R.id.tv_weijiesuan);
        tv_withdrawFrozen = (TextView) findViewById(R.id.tv_withdraw_frozen);
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText(title);
        setTitleBackground(getResources().getColor(R.color.title_bg_color));
        setRightText("账单");
        // onClick handles the title_right_layout id as the entry to the bill screen.
        setRightClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_balance_deposit_btn:
                findViewById(R.id.my_balance_deposit_btn).setEnabled(false);
                intent = new Intent(this, MyBalanceDepositActivity.class);
                startActivity(intent);
                break;
            case R.id.my_balance_withdraw_btn:
                findViewById(R.id.my_balance_withdraw_btn).setEnabled(false);
                // Checked before the real-name flag, so an account lacking both is sent to
                // password setup first; the early return leaves the button disabled until onResume
                // re-enables it.
                if (!Global.isHaveTransPwd) {
                    Toast.makeText(this, "请先设置交易密码", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, PasswordSettingActivity.class);
                    intent.putExtra("type", 200);
                    startActivity(intent);
                    return;
                }
                if (Global.isRealName) {
                    startActivity(new Intent(this, MyBalanceWithdrawActivity.class));
                } else {
                    Toast.makeText(this, "请先通过实名认证", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, CertificationActivity.class));
                }
                break;
            case R.id.title_right_layout:
                intent = new Intent(this, MBillActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void getAccountBalance() {
        RequestParams params = new RequestParams();
        params.put("tokenId", AccountInfo.getUesrInfoCookie(context));
        HttpManager http = HttpManagerFactory.getInstance().getHttpManager();
        HttpResponseHandler httpResponseHandler = new HttpResponseHandler(context, false, http) {
            @Override
            public void onSuccess(String jsonStr) {
                super.onSuccess(jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    if ("10000".equals(jsonObject.optString("code"))) {
                        // Reparses the reply from its own string form, giving a separate object
                        // with the same data to read from.
                        JSONObject jo = new JSONObject(jsonObject.toString());
                        JSONObject result = jo.optJSONObject("result");
                        JSONObject withdrawLimits = result.optJSONObject("withdrawLimits");
                        // The pattern always prints two decimals and at least one integer digit:
                        // 1234.5 shows as 1234.50, 0.056 as 0.06 and 0 as 0.00.
                        DecimalFormat df = new DecimalFormat("######0.00");
                        tv_totalMoney.setText(df.format(result.optDouble("balance")));
                        tv_WeiJieSuan.setText(df.format(result.optDouble("unsettledMoney")));
                        // Not passed through df: 12.5 shows as 12.5 and 100 as 100.0, while zero
                        // or a negative value shows 0. optDouble yields NaN for a missing key, and
                        // because NaN <= 0 is false, the text becomes NaN.
                        double aDouble = withdrawLimits.optDouble("realCandrawMoney");
                        if (aDouble <= 0) {
                            tv_KeTiXian.setText("0");
                        } else {
                            tv_KeTiXian.setText(aDouble + "");
                        }
                        tv_withdrawFrozen.setText(df.format(withdrawLimits.optDouble("withdrawFrozen")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, String errString,
                                  String errType) {
                // Only the base handling runs; the balance fields keep whatever text they showed
                // before.
                super.onFailure(errorNo, strMsg, errString, errType);
            }
        };
        // The endpoint is written inline here, so it does not come from ApiConstants.
        http.post("http://203.0.113.10/shangpin/common/my/getAccountBalance.do", params, httpResponseHandler);
    }
}
