/*
 * Base activity that turns the UnionPay control's result into an app broadcast: PAY_YL_SUCCESS
 * when pay_result is "success" (case ignored) and PAY_YL_ERROR for any other value. Subclasses
 * supply only the plugin launch.
 */
package com.belnetro.shangpinhealth.doctor.bankcardpay;

import android.app.Activity;
import android.content.Intent;

import com.belnetro.shangpinhealth.doctor.activity.BaseActivity;
import com.belnetro.shangpinhealth.doctor.config.Global;

/**
 * 银联支付页的基类：子类用 doStartUnionPayPlugin 打开银联控件，
 * 控件结果("pay_result": success / fail / cancel)在这里转成广播。
 */
public abstract class BankPayActivit extends BaseActivity {

	public abstract void doStartUnionPayPlugin(Activity activity, String tn, String mode);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data, extras or pay_result send no broadcast at all.
		if (data == null || data.getExtras() == null || !data.hasExtra("pay_result")) {
			return;
		}
		if ("success".equalsIgnoreCase(data.getStringExtra("pay_result"))) {
			sendBroadcast(new Intent(Global.PAY_YL_SUCCESS));
		} else {
			sendBroadcast(new Intent(Global.PAY_YL_ERROR));
		}
	}
}
