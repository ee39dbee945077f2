// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): there is no Alipay here, so every payment comes back cancelled (resultStatus 6001), unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers in the form "resultStatus={code};memo={text};result={}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Log.i("PayTask", activity.getClass().getSimpleName() + ": order " + orderInfo + " not paid: Alipay is not installed");
        return "resultStatus={6001};memo={未安装支付宝，支付已取消};result={}";
    }
}
