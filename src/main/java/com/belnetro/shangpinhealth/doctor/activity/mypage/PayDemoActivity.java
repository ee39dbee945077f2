/*
 * Takes order details from the intent extras, shows the name, description and price, and starts
 * payment at once from onCreate. pay builds an order string from those extras and runs the SDK's
 * blocking PayTask.pay on a background thread. The raw result is posted to mHandler on the main
 * thread. The handler extracts resultStatus, shows a toast, broadcasts Global.PAY_SUCCESS only for
 * "9000" and Global.PAY_ERROR for every other status, then closes the screen.
 */
package com.belnetro.shangpinhealth.doctor.activity.mypage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belnetro.shangpinhealth.doctor.R;
import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.Global;

/**
 * 支付宝支付：extras name、describe、price、orderNumber。
 * 结果 resultStatus 9000 广播 pay_success，其余广播 pay_error，然后关闭。
 */
public class PayDemoActivity extends BaseActivity {
    /**
     * The message what value that identifies a payment result. The handler ignores any other what
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;

    private String name, describe, price, orderNumber;

    /**
     * Created during construction on the main thread, so its callback runs there. This lets the
     * background payment thread touch the UI through it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // For example, "resultStatus={6001};memo={};result={}" yields "6001", which shows
                // the cancel toast and broadcasts PAY_ERROR.
                String resultStatus = getResultStatus((String) msg.obj);
                if ("9000".equals(resultStatus)) {
                    Toast.makeText(PayDemoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent(Global.PAY_SUCCESS));
                } else if ("8000".equals(resultStatus)) {
                    Toast.makeText(PayDemoActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent(Global.PAY_ERROR));
                } else if ("6001".equals(resultStatus)) {
                    Toast.makeText(PayDemoActivity.this, "支付已取消", Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent(Global.PAY_ERROR));
                } else {
                    Toast.makeText(PayDemoActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    sendBroadcast(new Intent(Global.PAY_ERROR));
                }
                // Runs after every status, including an empty one, so each payment attempt ends
                // this screen.
                finish();
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_demo);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        describe = intent.getStringExtra("describe");
        price = intent.getStringExtra("price");
        orderNumber = intent.getStringExtra("orderNumber");
        ((TextView) findViewById(R.id.tv_pay_name)).setText(name);
        ((TextView) findViewById(R.id.tv_pay_describe)).setText(describe);
        ((TextView) findViewById(R.id.tv_pay_price)).setText("¥" + price);
        // Payment starts immediately on creation, with no user action.
        pay();
    }

    @Override
    public void canSetTitle() {
        super.canSetTitle();
        setTitleText("支付宝支付");
    }

    private void pay() {
        final String orderInfo = getOrderInfo();
        // PayTask.pay blocks until the payment UI returns, so it must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayDemoActivity.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result string goes back through the handler because the UI cannot be changed
                // from this thread.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private String getOrderInfo() {
        // Builds key="value" pairs joined by "&", inserting each extra as given; for example,
        // orderNumber "A1" gives out_trade_no="A1". A missing extra becomes the text "null".
        return "out_trade_no=\"" + orderNumber + "\""
                + "&subject=\"" + name + "\""
                + "&body=\"" + describe + "\""
                + "&total_fee=\"" + price + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }

    /**
     * 从 "resultStatus={9000};memo={};result={}" 中取出 resultStatus
     */
    private String getResultStatus(String result) {
        // A null or empty result returns "", which reaches the failure branch.
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        // Splits on ";" and returns the first part that starts with "resultStatus=", with its
        // braces removed. If no part matches, the method returns "".
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus=")) {
                return part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
            }
        }
        return "";
    }
}
